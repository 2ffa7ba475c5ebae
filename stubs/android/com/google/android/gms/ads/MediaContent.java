// Stand-in for Google Mobile Ads: no ad network here; the stand-in native ad has no media, so this
// type only exists for MediaView.setMediaContent(...).
package com.google.android.gms.ads;

public interface MediaContent {
}
