/*
 * Reports the back key from an edit field: onKeyPreIme sees the key before the input method does,
 * so a set callback can act on it first.
 */
package com.example.zhibaoteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit field that tells its owner when the back key closes it. */
public class BackEditText extends AppCompatEditText {

    public interface PressBackCallBack {
        void callBack();
    }

    private PressBackCallBack callBack;

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(PressBackCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key's release, with a callback set, is taken; returning true consumes it so the
        // input method never gets it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callBack != null) {
            callBack.callBack();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
