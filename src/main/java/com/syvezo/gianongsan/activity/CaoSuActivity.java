/*
 * Shows one price list for the activity's categoryId, built by initListFragment. Every row is made
 * as a CaoSuPriceItem, and no click listener is offered. The screen name is tracked on each
 * resume.
 */
package com.syvezo.gianongsan.activity;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.ListActivity;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.CaoSuPriceItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.ListFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;

public class CaoSuActivity extends ListActivity {

    @Override
    protected PriceFragment initListFragment() {
        return PriceFragment.newInstance(
            categoryId,
            R.string.gns_capheActivity_formatFooterPrice,
            R.layout.gns_view_header_price);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("CaoSu");
    }

    @Override
    public IItemFactory getItemFactory(Class<?> clazz) {
        // The requested class is ignored, so any fragment that asks gets the same factory.
        return ItemFactory.createInstance(CaoSuPriceItem.class);
    }

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> clazz) {
        // Every fragment class gets null here, so no click listener is supplied.
        return null;
    }
}
