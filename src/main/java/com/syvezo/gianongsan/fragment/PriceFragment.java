/*
 * Shows the price list of one category, with an optional header layout and a footer that names the
 * data source, and composes a plain-text summary for sharing. newInstance packs the category id,
 * the footer format string id and the header layout id into the arguments that onCreate unpacks.
 * Each fill updates the list, the footer and the host activity's date, then keeps the InfoPrice
 * for getContentForShare.
 */
package com.syvezo.gianongsan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.InfoActivity;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.service.GNSService;

import java.util.List;

public class PriceFragment extends ListFragment<InfoPrice, PriceDetails> {
    public static final String BUNDLE_KEY_CATEGORY_ID = "category_id";
    public static final String BUNDLE_KEY_FORMAT_FOOTER = "format_footer";
    public static final String BUNDLE_KEY_LAYOUT_HEADER = "layout_header";
    private int categoryId;
    private int formatFooter;
    private int layoutHeader;
    private TextView txtFooter;
    private InfoPrice infoPrice;

    private GNSService service;

    public static PriceFragment newInstance(int categoryId, int formatFooter, int layoutHeader) {
        PriceFragment frag = new PriceFragment();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_CATEGORY_ID, categoryId);
        b.putInt(BUNDLE_KEY_FORMAT_FOOTER, formatFooter);
        b.putInt(BUNDLE_KEY_LAYOUT_HEADER, layoutHeader);
        frag.setArguments(b);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        this.categoryId = b.getInt(BUNDLE_KEY_CATEGORY_ID);
        this.formatFooter = b.getInt(BUNDLE_KEY_FORMAT_FOOTER);
        // The default of -1 marks that no header was given, and onCreateContentView then adds
        // none.
        this.layoutHeader = b.getInt(BUNDLE_KEY_LAYOUT_HEADER, -1);

        service = new GNSService(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        ListView lv = (ListView) super.onCreateContentView(inflater);

        // A header shifts click positions. ListFragment subtracts the header count and ignores
        // taps on the header, and its count check keeps the footer row from reaching the listener.
        if (layoutHeader != -1) {
            lv.addHeaderView(inflater.inflate(layoutHeader, null));
        }

        View v = inflater.inflate(R.layout.gns_view_footer_price, null);
        txtFooter = v.findViewById(R.id.gns_footerPriceView_txtContent);
        lv.addFooterView(v);

        return lv;
    }

    @Override
    protected InfoPrice onLoadCache() {
        return service.getCachePrice(categoryId);
    }

    @Override
    protected InfoPrice onLoadData() throws Exception {
        return service.getPrice(categoryId);
    }

    @Override
    protected void onFillData(InfoPrice infoPrice) {
        // The InfoPrice is stored last, so getContentForShare sees it only after the list and
        // footer show it.
        super.onFillData(infoPrice);
        setFooter(infoPrice);
        this.infoPrice = infoPrice;
    }

    @Override
    protected List<PriceDetails> getModelItemsFromData(InfoPrice infoPrice) {
        return infoPrice.getPrices();
    }

    protected void setFooter(InfoPrice infoPrice) {
        // formatFooter is a string resource id whose format takes the source as its one argument.
        // The host activity must be an InfoActivity for the cast that passes it the date.
        txtFooter.setText(getString(formatFooter, infoPrice.getSource()));
        ((InfoActivity) getActivity()).setDate(infoPrice.getDate());
    }

    public String getContentForShare() {
        // Compose result to share with friends...
        if (infoPrice == null) return null;
        StringBuilder sb = new StringBuilder();
        // Builds one date line, then one line per price row: the place, two spaces, the price, and
        // the signed change in parentheses. For example, two rows give three lines in all.
        sb.append(DateUtils.dateToString(infoPrice.getDate(),
                getString(R.string.gns_format_date)));
        for (PriceDetails item : infoPrice.getPrices()) {
            sb.append("\n" + String.format("%s  %s(%s)",
                    item.getPlace(),
                    NumberUtils.formatDecimal(item.getPrice(), getActivity()),
                    NumberUtils.formatDecimalWithSign(item.getChanged(), getActivity())));
        }
        return sb.toString();
    }
}
