/*
 * Shows a price list and a news list in two tabs, reusing the tab titles array of the HoTieu
 * screen. Tapping a row opens ConvertGoldActivity with that row's two prices under the
 * ConvertRateActivity keys, so the converter treats the unit "Lượng" as it would a currency code.
 * Item types are chosen by fragment class.
 */
package com.syvezo.gianongsan.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.IListActivity;
import com.syvezo.gianongsan.activity.base.TabbedActivity;
import com.syvezo.gianongsan.adapter.SectionsPagerAdapter;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.NewsItem;
import com.syvezo.gianongsan.custom.item.VangPriceItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.ListFragment;
import com.syvezo.gianongsan.fragment.NewsFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;

public class NewVangActivity extends TabbedActivity implements IListActivity {
    @Override
    protected void initPages(ViewPager viewPager, FragmentManager fragmentManager) {
        String[] titles = getResources().getStringArray(R.array.gns_hoTieuActivity_tabTitles);
        // Uses the vang footer format and header layout, the same ones VangActivity uses for its
        // single list.
        PriceFragment priceFragment = PriceFragment.newInstance(categoryId, R.string.gns_vangActivity_formatFooterPrice, R.layout.gns_view_header_price_vang);
        NewsFragment newsFragment = NewsFragment.newInstance(categoryId);
        Fragment[] fragments = new Fragment[]{priceFragment, newsFragment};
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this, fragmentManager, titles, fragments);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 3 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("Vang");
    }

    private ListFragment.OnItemClickListener onItemClickListener = new ListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(Object item) {
            PriceDetails priceDetails = (PriceDetails) item;
            // "Lượng" is passed as the currency code.
            Intent intent = new Intent(NewVangActivity.this, ConvertGoldActivity.class);
            // getPrice fills the buy slot and getPrice1 the sell slot; the place goes in as the
            // name the converter shows.
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_BUY, priceDetails.getPrice());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_SELL, priceDetails.getPrice1());
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_CODE, "Lượng");
            intent.putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_NAME, priceDetails.getPlace());
            NewVangActivity.this.startActivity(intent);
        }
    };

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass) {
        // The same listener is returned for every fragment class.
        return onItemClickListener;
    }

    @Override
    public IItemFactory getItemFactory(Class<?> fragmentClass) {
        // Price rows use VangPriceItem and news rows use NewsItem; any other class gets null.
        if (fragmentClass.equals(PriceFragment.class))
            return ItemFactory.createInstance(VangPriceItem.class);
        if (fragmentClass.equals(NewsFragment.class))
            return ItemFactory.createInstance(NewsItem.class);
        return null;
    }
}
