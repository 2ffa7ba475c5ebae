/*
 * Builds a two-tab screen of price lists, chooses the row item type for each tab, and offers no
 * item click handling.
 */
package com.syvezo.gianongsan.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.IListActivity;
import com.syvezo.gianongsan.activity.base.TabbedActivity;
import com.syvezo.gianongsan.adapter.SectionsPagerAdapter;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.DieuNhanPriceItem;
import com.syvezo.gianongsan.custom.item.DieuThoPriceItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.DieuNhanPriceFragment;
import com.syvezo.gianongsan.fragment.ListFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;

public class DieuActivity extends TabbedActivity implements IListActivity {

    @Override
    protected void initPages(ViewPager viewPager, FragmentManager fragmentManager) {
        String[] titles = getResources().getStringArray(R.array.gns_dieuActivity_tabTitles);
        // The second tab loads category categoryId + 1; both tabs share one footer format and pass
        // -1 where other screens pass a header layout.
        Fragment[] fragments = new Fragment[] {
            PriceFragment.newInstance(categoryId, R.string.gns_capheActivity_formatFooterPrice, -1),
            DieuNhanPriceFragment.newInstance(categoryId + 1, R.string.gns_capheActivity_formatFooterPrice, -1)
        };
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this, fragmentManager, titles, fragments);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 3 keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("Dieu");
    }

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass) {
        // No click listener is offered to any fragment.
        return null;
    }

    @Override
    public IItemFactory getItemFactory(Class<?> fragmentClass) {
        // Chosen by exact fragment class: DieuNhanPriceFragment gets DieuNhanPriceItem, and any
        // other class falls through to DieuThoPriceItem.
        if (fragmentClass.equals(DieuNhanPriceFragment.class))
            return ItemFactory.createInstance(DieuNhanPriceItem.class);
        return ItemFactory.createInstance(DieuThoPriceItem.class);
    }
}
