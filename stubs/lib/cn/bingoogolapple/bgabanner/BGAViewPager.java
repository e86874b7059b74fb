package cn.bingoogolapple.bgabanner;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for bga-banner's BGAViewPager (the served 2.1.7 is built on the old support library):
 * the pager inside a BGABanner.
 */
public class BGAViewPager extends ViewPager {

    public BGAViewPager(Context context) {
        super(context);
    }
}
