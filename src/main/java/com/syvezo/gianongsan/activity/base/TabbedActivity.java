package com.syvezo.gianongsan.activity.base;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syvezo.gianongsan.R;

/**
 * A screen of titled tabs in a ViewPager. categoryId comes from the extra "category_id" (-1 when
 * absent) and is set before initPages is called. imgSMS starts hidden; a subclass shows it.
 */
public abstract class TabbedActivity extends InfoActivity {
    protected int categoryId;
    protected ImageView imgSMS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gns_activity_tabbed);
        categoryId = getIntent().getIntExtra(ListActivity.EXTRA_CATEGORY_ID, -1);
        imgSMS = findViewById(R.id.gns_tabbedActivity_imgSMS);
        initPages(findViewById(R.id.gns_tabbedActivity_vpgPages),
                getSupportFragmentManager());
    }

    protected abstract void initPages(ViewPager viewPager, FragmentManager fragmentManager);
}
