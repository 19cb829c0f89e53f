/* Stand-in for Android-PickerView 4.x (not served): shows the choices in a dialog and reports the one chosen. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
