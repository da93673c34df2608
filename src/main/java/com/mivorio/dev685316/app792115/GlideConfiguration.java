package com.mivorio.dev685316.app792115;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Shared glide configuration for glide defaults.
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public final void a(GlideBuilder builder) {
        // Decode bitmaps as ARGB_8888
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
