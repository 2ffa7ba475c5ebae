/*
 * Shows a list of rates and opens ConvertRateActivity for the tapped rate; every row uses
 * TyGiaPriceItem and every fragment gets the same click listener.
 */
package com.syvezo.gianongsan.activity;

import android.content.Intent;

import com.syvezo.gianongsan.activity.base.ListActivity;
import com.syvezo.gianongsan.api.model.Rate;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.TyGiaPriceItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.ListFragment;
import com.syvezo.gianongsan.fragment.RateFragment;

public class TyGiaActivity extends ListActivity {

    @Override
    protected RateFragment initListFragment() {
        // A plain RateFragment is created, with no arguments such as the category id.
        return new RateFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("TyGia");
    }

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass) {
        return onItemClickListener;
    }

    @Override
    public IItemFactory getItemFactory(Class<?> fragmentClass) {
        return ItemFactory.createInstance(TyGiaPriceItem.class);
    }

    private ListFragment.OnItemClickListener onItemClickListener = new ListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(Object item) {
            Rate r = (Rate) item;
            Intent intent = new Intent(TyGiaActivity.this, ConvertRateActivity.class);
            // The transfer rate fills the buy slot, so the converter's first selected price is the
            // transfer rate; sell, code and name pass straight through.
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_BUY, r.getTransfer());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_SELL, r.getSell());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_CODE, r.getCurrencyCode());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_NAME, r.getCurrencyName());
            TyGiaActivity.this.startActivity(intent);
        }
    };
}
