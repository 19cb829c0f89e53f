/* Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served SmartRefreshLayout 2.x. */
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Scale = com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;
}
