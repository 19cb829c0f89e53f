/*
 * Builds a bottom-anchored dialog from a vertical column of text rows, with the cancel row created
 * first and always kept last. builder() must be called before any other method, because it creates
 * the dialog and the column that the other methods use. Each added item gets a number equal to the
 * count of rows at the time it is added, and that number is passed to its listener. A click on any
 * row calls the row's listener, if it has one, and then dismisses the dialog.
 */
package com.example.zhibaoteacher.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list of choices shown from the bottom of the screen, with a cancel row below them. */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Hex colour strings, turned into colour ints by Color.parseColor when a row is made.
         */
        Blue("#037BFF"), Gray("#555555");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and the column; setCancelable, setCanceledOnTouchOutside, addSheetItem
     * and show all throw NullPointerException if they run before this.
     */
    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The cancel row has no listener and the number 0, so tapping it only dismisses the
        // dialog.
        content.addView(row("取消", SheetItemColor.Gray, null, 0));
        dialog = new Dialog(context);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pins the window to the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Items are numbered from 1, in the order they are added; each stands above the cancel row. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // The cancel row is always present, so the first item gets 1; after two items have been
        // added, the next one gets 3.
        int which = content.getChildCount();
        // Inserting at which - 1 puts the new row just above cancel: the first item goes in at
        // index 0, the second at index 1, and cancel stays at the end.
        content.addView(row(text, color, listener, which), which - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, SheetItemColor color, final OnSheetItemClickListener listener, final int which) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(18);
        row.setTextColor(Color.parseColor(color.color));
        row.setGravity(Gravity.CENTER);
        // Padding is given in pixels, so the row height changes with screen density.
        row.setPadding(0, 36, 0, 36);
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(which);
            }
            // Runs after the listener on every click, whether or not a listener was given.
            dialog.dismiss();
        });
        return row;
    }
}
