/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A size in dp. */
public final class AdSize {
    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner of the given width, its height in the 320x50 ratio, 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The context is ignored here; the library derives the height from the device's screen,
        // not from this fixed ratio.
        return new AdSize(widthDp, Math.max(50, Math.min(90, widthDp * 50 / 320)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
