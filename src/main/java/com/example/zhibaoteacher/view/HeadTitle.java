/*
 * Builds a title bar in code: the constructor adds three TextViews to a 48dp row, taking the title
 * from the layout tag's android:text attribute. The back mark finishes the hosting screen, and
 * callers reach the title and right-hand views through the getters to change their text or add
 * listeners.
 */
package com.example.zhibaoteacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The screens' title bar: a back mark that closes the screen, the title ({@code android:text}) and a text button on the right. */
public class HeadTitle extends RelativeLayout {

    private final TextView titleTextView;
    private final TextView rightTextView;

    public HeadTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 48dp in pixels, e.g. 96 at density 2.0; it is the row height of the back mark and title
        // and the back mark's minimum width, giving a square tap area.
        int height = (int) (48 * getResources().getDisplayMetrics().density);

        TextView back = new TextView(context);
        back.setText("〈");
        back.setTextSize(20);
        back.setTextColor(Color.DKGRAY);
        back.setGravity(Gravity.CENTER);
        back.setMinWidth(height);
        back.setOnClickListener(v -> {
            // Only an Activity can be finished; in any other context the tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        titleTextView = new TextView(context);
        // Reads android:text from the XML attributes; getText(0) gives null when the tag has none,
        // and the array must be recycled after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleTextView.setText(a.getText(0));
        a.recycle();
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(Color.BLACK);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, titleParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(15);
        rightTextView.setTextColor(Color.DKGRAY);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(24, 8, 24, 8);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.setMarginEnd(24);
        addView(rightTextView, rightParams);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
