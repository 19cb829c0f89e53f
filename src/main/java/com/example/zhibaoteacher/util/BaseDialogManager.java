/*
 * Each call builds and returns a fresh BaseDialog; no instance is kept or reused.
 */
package com.example.zhibaoteacher.util;

import android.content.Context;

public class BaseDialogManager {

    public static BaseDialog getInstance(Context context) {
        return new BaseDialog(context);
    }
}
