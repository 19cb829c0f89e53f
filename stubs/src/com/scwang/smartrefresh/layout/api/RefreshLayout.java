/* Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served SmartRefreshLayout 2.x. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
