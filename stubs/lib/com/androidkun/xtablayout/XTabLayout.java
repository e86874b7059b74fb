package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for XTabLayout (not served by Maven Central): material's TabLayout already has the
 * members the callers use (setSelectedTabIndicatorColor, setTabTextColors(normal, selected),
 * setupWithViewPager: tabs from the pager's page titles, a tap selects the page).
 */
public class XTabLayout extends TabLayout {

    /**
     * Reads material's tab attributes, not XTabLayout's own xTab ones.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
