package com.syvezo.gianongsan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.ad.AdListProvider;
import com.syvezo.gianongsan.custom.item.BaseItem;
import com.syvezo.gianongsan.fragment.NativeAdFragment;

import java.util.List;

/**
 * The items with the provider's loaded ads mixed in: one ad after every AD_INTERVAL items, while
 * ads last. Before the ads load it shows the items alone. Ad rows are disabled, so a tap on one
 * never reaches the list's item click listener (the ad view handles its own clicks); getItem
 * maps every other position to its item.
 */
public class AdAdapter extends ItemAdapter {
    static final int AD_INTERVAL = 5;
    private final AdListProvider provider;

    public AdAdapter(AdListProvider provider, Context context, List<? extends BaseItem> items) {
        super(context, items);
        this.provider = provider;
    }

    private int getAdCount() {
        return Math.min(provider.getAds().size(), super.getCount() / AD_INTERVAL);
    }

    /**
     * Positions AD_INTERVAL, 2 * AD_INTERVAL + 1, ... hold ads, as many as getAdCount.
     */
    private boolean isAd(int position) {
        return position % (AD_INTERVAL + 1) == AD_INTERVAL
                && position / (AD_INTERVAL + 1) < getAdCount();
    }

    @Override
    public int getCount() {
        return super.getCount() + getAdCount();
    }

    /**
     * The item at a non-ad position; null at an ad position.
     */
    @Override
    public BaseItem getItem(int position) {
        if (isAd(position)) {
            return null;
        }
        int adsBefore = Math.min(position / (AD_INTERVAL + 1), getAdCount());
        return super.getItem(position - adsBefore);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isAd(position);
    }

    /**
     * Ad rows take the view type after the items' own ones.
     */
    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? super.getViewTypeCount() : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isAd(position)) {
            return super.getView(position, convertView, parent);
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.gns_list_item_fbad, parent, false);
        // The ad last bound to a reused view is kept in its tag and unregistered first.
        if (view.getTag() instanceof NativeAd) {
            ((NativeAd) view.getTag()).unregisterView();
        }
        NativeAd nativeAd = provider.getAds().get(position / (AD_INTERVAL + 1));
        NativeAdFragment.bindFbAd(view, nativeAd);
        view.setTag(nativeAd);
        return view;
    }
}
