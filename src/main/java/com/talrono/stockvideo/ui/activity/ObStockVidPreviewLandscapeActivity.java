package com.talrono.stockvideo.ui.activity;

/**
 * Landscape preview of a single stock video, opened by the list when the design is landscape. It
 * is the portrait preview's screen and behaviour under its own activity, which the manifest fixes
 * to landscape.
 */
public class ObStockVidPreviewLandscapeActivity extends ObStockVidPreviewPortraitActivity {
}
