/*
 * Shows a single price list with the vang footer format and header layout, and opens
 * ConvertGoldActivity for a tapped row. Every row uses VangPriceItem and every fragment gets the
 * same listener.
 */
package com.syvezo.gianongsan.activity;

import android.content.Intent;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.ListActivity;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.VangPriceItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.ListFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;

public class VangActivity extends ListActivity {
    @Override
    protected PriceFragment initListFragment() {
        return PriceFragment.newInstance(categoryId, R.string.gns_vangActivity_formatFooterPrice, R.layout.gns_view_header_price_vang);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("Vang");
    }

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass) {
        return onItemClickListener;
    }

    @Override
    public IItemFactory getItemFactory(Class<?> fragmentClass) {
        return ItemFactory.createInstance(VangPriceItem.class);
    }

    private ListFragment.OnItemClickListener onItemClickListener = new ListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(Object item) {
            // Sends getPrice as buy and getPrice1 as sell under the ConvertRateActivity keys, with
            // the place as the name the converter shows above the prices.
            PriceDetails priceDetails = (PriceDetails) item;
            Intent intent = new Intent(VangActivity.this, ConvertGoldActivity.class);
            // "Lượng" is passed as the currency code.
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_BUY, priceDetails.getPrice());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_SELL, priceDetails.getPrice1());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_CODE, "Lượng");
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_NAME, priceDetails.getPlace());
            VangActivity.this.startActivity(intent);
        }
    };
}
