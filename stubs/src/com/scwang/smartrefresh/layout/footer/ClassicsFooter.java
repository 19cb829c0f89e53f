/* Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served SmartRefreshLayout 2.x. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
