package com.syvezo.gianongsan.activity.base;

import android.os.Bundle;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.fragment.ListFragment;

/**
 * A screen showing one list fragment. categoryId comes from the extra "category_id" (-1 when
 * absent) and is set before initListFragment is called.
 */
public abstract class ListActivity extends InfoActivity implements IListActivity {
    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String TAG_CONTENT_FRAGMENT = "content_fragment";

    protected int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        // On recreation the fragment manager restores the fragment under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gns_listActivity_fltContent, initListFragment(), TAG_CONTENT_FRAGMENT)
                    .commit();
        }
    }

    /**
     * The layout must hold the date view of InfoActivity and the container
     * R.id.gns_listActivity_fltContent.
     */
    protected int getContentView() {
        return R.layout.gns_activity_list;
    }

    protected abstract ListFragment initListFragment();
}
