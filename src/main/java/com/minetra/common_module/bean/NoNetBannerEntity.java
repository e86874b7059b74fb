/*
 * Immutable holder of one image resource id, fixed at construction.
 */
package com.minetra.common_module.bean;

/**
 * 无网络时首页banner的本地图片
 */
public class NoNetBannerEntity {
    private final int resId;

    public NoNetBannerEntity(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
