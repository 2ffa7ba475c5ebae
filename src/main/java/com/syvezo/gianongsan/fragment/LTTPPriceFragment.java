/*
 * Price screen whose factory fixes the footer format and passes -1 as the header layout.
 * onFillData sets the footer and a new ItemAdapter list, then gives the host activity the distinct
 * places of the rows.
 */
package com.syvezo.gianongsan.fragment;

import android.os.Bundle;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.LTTPActivity;
import com.syvezo.gianongsan.adapter.ItemAdapter;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.PriceDetails;

import java.util.LinkedHashSet;
import java.util.Set;

public class LTTPPriceFragment extends PriceFragment {

    public static LTTPPriceFragment newInstance(int categoryId) {
        LTTPPriceFragment fragment = new LTTPPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_CATEGORY_ID, categoryId);
        bundle.putInt(BUNDLE_KEY_FORMAT_FOOTER, R.string.gns_lltpActivity_formatFooterPrice);
        bundle.putInt(BUNDLE_KEY_LAYOUT_HEADER, -1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFillData(InfoPrice data) {
        setFooter(data);
        // A fresh adapter on each fill replaces the previous rows instead of updating them.
        itemAdapter = new ItemAdapter(getActivity(), getItemsFromData(data));
        lvContent.setAdapter(itemAdapter);
        // The host's spinner offers the places of these rows, each once, in row order.
        Set<String> places = new LinkedHashSet<>();
        for (PriceDetails price : data.getPrices())
            places.add(price.getPlace());
        ((LTTPActivity) getActivity()).setPlaces(places.toArray(new String[0]));
    }
}
