package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.1.x's RefreshLayout (not served by Maven Central): the layout
 * handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {
}
