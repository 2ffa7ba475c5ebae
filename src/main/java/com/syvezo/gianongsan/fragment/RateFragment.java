/*
 * Shows the exchange-rate list under a fixed header with a footer naming the source, loads it
 * without any arguments, and passes the rate date to the host InfoActivity.
 */
package com.syvezo.gianongsan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.InfoActivity;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.Rate;
import com.syvezo.gianongsan.service.GNSService;

import java.util.ArrayList;
import java.util.List;

public class RateFragment extends ListFragment<InfoRate, Rate> {
    private GNSService service;
    private TextView txtFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new GNSService(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        ListView lv = (ListView) super.onCreateContentView(inflater);

        // The header makes ListFragment subtract one from click positions and drop taps on the
        // header row.
        lv.addHeaderView(inflater.inflate(R.layout.gns_view_header_price_tygia, null));

        View v = inflater.inflate(R.layout.gns_view_footer_price, null);
        txtFooter = v.findViewById(R.id.gns_footerPriceView_txtContent);
        lv.addFooterView(v);

        return lv;
    }

    @Override
    protected List<Rate> getModelItemsFromData(InfoRate infoRate) {
        // A null InfoRate yields an empty list, so the adapter is built with no rows instead of
        // failing.
        if (infoRate != null)
            return infoRate.getRates();
        return new ArrayList<>();
    }

    @Override
    protected InfoRate onLoadCache() {
        return service.getCacheRate();
    }

    @Override
    protected InfoRate onLoadData() throws Exception {
        return service.getRate();
    }

    @Override
    protected void onFillData(InfoRate infoRate) {
        super.onFillData(infoRate);
        // Only non-null data updates the footer and the date. After a null fill, the earlier
        // footer text and date stay as they were.
        if (infoRate != null) {
            txtFooter.setText(getString(R.string.gns_tyGiaActivity_formatFooterPrice, infoRate.getSource()));
            ((InfoActivity) getActivity()).setDate(infoRate.getDate());
        }
    }

}
