/* Stand-in for the Tencent X5 browser SDK (not served; a browser engine is not rebuilt): the page is shown by Android's own WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Core);
    }

    /** There is no X5 core here: the callbacks are told so, and pages use the system WebView. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
