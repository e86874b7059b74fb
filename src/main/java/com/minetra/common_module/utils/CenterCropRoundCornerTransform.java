/*
 * Glide transformation that centre-crops a bitmap to the requested size and then rounds its
 * corners by a fixed pixel radius. The radius is its only state. equals, hashCode and the disk
 * cache key are all built from the ID string plus that radius, so Glide keeps separate cache
 * entries for each radius and for a plain CenterCrop.
 */
package com.minetra.common_module.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop, then round the corners by radius px.
 */
public class CenterCropRoundCornerTransform extends CenterCrop {
    private static final String ID = "com.minetra.common_module.utils.CenterCropRoundCornerTransform";

    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // super.transform crops first, so the rounding is applied to the corners of the cropped
        // output, not to those of the source image.
        return TransformationUtils.roundedCorners(pool, super.transform(pool, toTransform, outWidth, outHeight), radius);
    }

    // equals, hashCode and the cache key tell this apart from a plain CenterCrop and from other radii

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The radius follows the ID bytes as four big-endian bytes; radius 12, for example, adds
        // 00 00 00 0C.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
