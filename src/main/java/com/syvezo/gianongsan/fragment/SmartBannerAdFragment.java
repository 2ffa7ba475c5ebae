/*
 * Supplies the AdFragment base with the gns_fragment_ad_smart layout and the Facebook
 * BANNER_HEIGHT_90 banner size through its two overrides.
 */
package com.syvezo.gianongsan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.syvezo.gianongsan.R;

public class SmartBannerAdFragment extends AdFragment {
    /**
     * The container is passed only for layout params; attachToRoot false leaves the attaching to
     * the fragment manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.gns_fragment_ad_smart, container, false);
    }

    @Override
    protected AdSize fbBannerAdSize() {
        return AdSize.BANNER_HEIGHT_90;
    }
}
