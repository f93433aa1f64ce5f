/*
 * Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.api.RefreshLayout
 * (not served by any registry): the layout as the listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh started by a pull down or autoRefresh(). */
    RefreshLayout finishRefresh();

    /** Ends the load-more started by a pull up. */
    RefreshLayout finishLoadmore();
}
