/*
 * Registered as a Glide module, it changes one default: bitmaps decode preferring ARGB_8888, which
 * keeps alpha and full colour at four bytes per pixel; no components are registered.
 */
package com.mivorio.dev685316.app792115;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Shared glide configuration for glide defaults.
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Decode bitmaps as ARGB_8888
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }

}
