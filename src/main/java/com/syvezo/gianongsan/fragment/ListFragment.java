package com.syvezo.gianongsan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvezo.gianongsan.activity.base.IListActivity;
import com.syvezo.gianongsan.adapter.ItemAdapter;
import com.syvezo.gianongsan.custom.item.BaseItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an fragment which shows a list of data.
 *
 * @param <Data>      data type.
 * @param <ModelItem> item's model type, this is model for Item.
 */
public abstract class ListFragment<Data, ModelItem> extends BaseFragment<Data> {
    /**
     * Holds header and footer rows as well as the adapter's rows, so list positions and adapter
     * positions can differ.
     */
    protected ListView lvContent;
    protected ItemAdapter itemAdapter;

    private IItemFactory<ModelItem> itemFactory;
    private OnItemClickListener onItemClickListener;

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty or not yet created list counts as scrolled to the top (offset 0).
            int topRowVerticalPosition = (lvContent == null || lvContent.getChildCount() == 0) ?
                    0 : lvContent.getChildAt(0).getTop();
            // Pull-to-refresh is enabled only when the first row is visible and its top edge is
            // not scrolled above the list, so dragging down mid-list scrolls instead of
            // refreshing.
            refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        }
    };

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        lvContent = new ListView(getActivity());
        lvContent.setFooterDividersEnabled(false);
        lvContent.setOnScrollListener(onScrollListener);
        // The listener is looked up once, when the view is created; one that becomes available
        // later is never attached here.
        if (getOnItemClickListener() != null) {
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                        long id) {
                    // Taps on header rows are ignored. Otherwise the position is shifted to an
                    // adapter index: with 1 header, list position 3 is adapter item 2.
                    if (position <= lvContent.getHeaderViewsCount() - 1)
                        return;
                    position -= lvContent.getHeaderViewsCount();
                    // Positions past the adapter's rows belong to footer views and are ignored.
                    if (position < itemAdapter.getCount()) {
                        BaseItem item = itemAdapter.getItem(position);
                        getOnItemClickListener().onItemClick(item.getModel());
                    }
                }
            });
        }
        return lvContent;
    }

    @Override
    protected void onFillData(Data data) {
        // Each fill builds a fresh adapter and replaces the previous one.
        itemAdapter = onCreateAdapter(data);
        lvContent.setAdapter(itemAdapter);
    }

    /**
     * Create adapter with data and return it.
     *
     * @param data
     * @return the adapter need to create.
     */
    protected ItemAdapter onCreateAdapter(Data data) {
        return new ItemAdapter(getActivity(), getItemsFromData(data));
    }

    /**
     * Create items from data. You might want to override.
     *
     * @param data
     * @return list of item which will show on this fragment.
     */
    protected List<? extends BaseItem> getItemsFromData(Data data) {
        List<BaseItem> result = new ArrayList<>();
        // One item per model, in the same order as the models.
        for (ModelItem model : getModelItemsFromData(data))
            result.add(getItemFactory().createItemFromModel(model));
        return result;
    }

    /**
     * This method do same behavior of getItemFromData, instead this method just return
     * model. It is used by getItemFromData.
     *
     * @param data
     * @return model of every item
     * @see ListFragment#getItemsFromData(Object)
     */
    protected abstract List<ModelItem> getModelItemsFromData(Data data);

    /**
     * Return a class must override {@link IItemFactory#createItemFromModel(Object)}.
     * You might want to override.
     *
     * @return Factory to create every item for list.
     */
    protected IItemFactory<ModelItem> getItemFactory() {
        // Looked up from the host activity by this fragment's concrete class and cached. Stays
        // null, and is asked for again on the next call, when the host is not an IListActivity or
        // returns null.
        if (itemFactory == null && getActivity() instanceof IListActivity) {
            itemFactory = ((IListActivity) getActivity()).getItemFactory(
                    this.getClass()
            );
        }
        return itemFactory;
    }

    public OnItemClickListener getOnItemClickListener() {
        // Same lookup and caching as the item factory; null means the base class attaches no click
        // handling.
        if (onItemClickListener == null && getActivity() instanceof IListActivity) {
            onItemClickListener = ((IListActivity) getActivity()).getOnItemClickListener(
                    this.getClass()
            );
        }
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object model);
    }
}
