/*
 * Shows the user's transactions as an expandable list whose groups are always open, using the load
 * and fill hooks of BaseFragment. Cached transactions and freshly fetched ones both come from the
 * same GNSService instance. Each fill replaces the adapter and expands every group again. A scroll
 * listener turns the refresh control on only while the list sits at its very top.
 */
package com.syvezo.gianongsan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.syvezo.gianongsan.adapter.TransactionAdapter;
import com.syvezo.gianongsan.api.model.Transaction;
import com.syvezo.gianongsan.service.GNSService;

import java.util.List;

public class TransactionFragment extends BaseFragment<List<Transaction>> {
    private ExpandableListView lvContent;
    private GNSService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is created here so that the cache and network load hooks have one instance
        // to call.
        service = new GNSService(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        lvContent = new ExpandableListView(getActivity());
        // The group arrow is hidden because groups are never collapsed, so an expand indicator
        // would carry no meaning.
        lvContent.setGroupIndicator(null);
        lvContent.setOnScrollListener(onScrollListener);
        lvContent.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never collapses the group that
                // was tapped.
                return true;
            }
        });
        return lvContent;
    }

    @Override
    protected List<Transaction> onLoadCache() {
        return service.getCacheTransaction();
    }

    @Override
    protected List<Transaction> onLoadData() throws Exception {
        return service.getTransactions();
    }

    @Override
    protected void onFillData(List<Transaction> data) {
        TransactionAdapter adapter = new TransactionAdapter(getActivity(), data);
        lvContent.setAdapter(adapter);
        // A new adapter starts with its groups collapsed, so every group has to be expanded again
        // after each fill.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lvContent.expandGroup(i);
        }
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                             final int totalItemCount) {
            // This is the pixel offset of the first visible row, and it is 0 when the list is not
            // built yet or has no rows.
            int topRowVerticalPosition =
                    (lvContent == null || lvContent.getChildCount() == 0 ? 0 : lvContent.getChildAt(0).getTop());
            // Refresh is allowed only when item 0 is visible and not partly scrolled off; with
            // item 0 at top -12 it stays off, so a downward drag scrolls the list instead.
            refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        }

    };
}
