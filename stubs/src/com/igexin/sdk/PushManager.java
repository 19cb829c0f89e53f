/* Stand-in for the Getui push SDK (not served; a push service is not rebuilt): initialisation is logged through the given logger. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private boolean initialized;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        // Unlike the Getui SDK, this starts no push service and only sets a flag.
        initialized = true;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        logger.log("push " + (initialized ? "initialized" : "not initialized") + " for " + context.getPackageName() + "; no push service here");
    }
}
