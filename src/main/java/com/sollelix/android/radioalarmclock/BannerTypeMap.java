package com.sollelix.android.radioalarmclock;

import com.sollelix.android.banner.BannerType;

// Maps each banner type to its case index in a switch
final class BannerTypeMap {
    /**
     * Types without an entry stay 0.
     */
    static final int[] TYPE_INDEX = new int[BannerType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at runtime does not stop the
        // other one from being set.
        try {
            TYPE_INDEX[BannerType.CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TYPE_INDEX[BannerType.OTHER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
