/*
 * Runs once at process start: initializes the push SDK with its debug log routed to Logcat under
 * the tag PUSH, then starts the X5 web kernel setup, whose callback only logs whether view
 * initialization finished.
 */
package com.example.zhibaoteacher.activity;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.QbSdk;

public class AppApplication extends Application {

    public static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.e("PUSH", s);
            }
        });
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app"," onViewInitFinished is "+arg0);

            }
            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
