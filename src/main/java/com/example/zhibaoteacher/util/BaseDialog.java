/*
 * Wraps an AlertDialog.Builder so that a message and two buttons can be set before the dialog is
 * shown.
 */
package com.example.zhibaoteacher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog {

    private final AlertDialog.Builder builder;

    public BaseDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void show() {
        // AlertDialog.Builder.show creates a new dialog on each call, so calling show twice puts
        // up two dialogs.
        builder.show();
    }
}
