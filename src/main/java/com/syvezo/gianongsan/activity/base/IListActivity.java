package com.syvezo.gianongsan.activity.base;

import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.fragment.ListFragment;

/**
 * A host of list fragments. Each fragment asks it, by the fragment's own class, for the factory of
 * its rows and for the listener of row taps (null: rows are not clickable).
 */
public interface IListActivity {
    IItemFactory getItemFactory(Class<?> fragmentClass);

    ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass);
}
