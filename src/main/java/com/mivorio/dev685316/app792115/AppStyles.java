package com.mivorio.dev685316.app792115;

public final class AppStyles {

    public static final class AspectRatioStyleable {
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
