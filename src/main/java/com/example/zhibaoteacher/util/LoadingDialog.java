/*
 * A dialog with a spinner and a text label. The most recently built instance is kept in a static
 * field so that setText can change its label later.
 */
package com.example.zhibaoteacher.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    /**
     * Holds only the last dialog built; calling showDialog again replaces it.
     */
    private static LoadingDialog dialog;
    private final TextView textView;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setText("加载中...");
        layout.addView(textView);
        setContentView(layout);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds and stores the dialog but does not show it; the caller must call show() on the
     * result.
     */
    public static LoadingDialog showDialog(Context context) {
        dialog = new LoadingDialog(context);
        return dialog;
    }

    public static LoadingDialog setText(String text) {
        // Throws NullPointerException if showDialog has not been called before.
        dialog.textView.setText(text);
        return dialog;
    }
}
