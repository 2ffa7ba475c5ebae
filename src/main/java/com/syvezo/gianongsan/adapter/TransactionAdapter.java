/*
 * Each Transaction is a group and each entry of its details a child, with positions used as ids.
 * getGroupView and getChildView reuse the convertView when one is given, inflate a row layout
 * otherwise, and then rewrite every text view in place. Child numbers are formatted through
 * NumberUtils with the adapter's context. The list is read on every call rather than copied, so
 * the adapter must be notified after the list changes.
 */
package com.syvezo.gianongsan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.Transaction;
import com.syvezo.gianongsan.api.model.TransactionDetails;
import com.telrorex.utility.NumberUtils;

import java.util.List;

/**
 * One group per exchange showing its name, one child per contract month showing the month, last
 * price, change, percent change and volume.
 */
public class TransactionAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Transaction> transactions;

    public TransactionAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.transactions = transactions;
    }

    @Override
    public int getGroupCount() {
        return transactions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every Transaction must carry a non-null details list, since its size is read without a
        // check.
        return getGroup(groupPosition).getDetails().size();
    }

    @Override
    public Transaction getGroup(int groupPosition) {
        return transactions.get(groupPosition);
    }

    @Override
    public TransactionDetails getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group. Because hasStableIds returns false, the list
        // does not rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The name is set on every call, so a recycled row shows this group and not the one it
        // last held.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.gns_list_item_transaction_group, parent, false);
        ((TextView) view.findViewById(R.id.gns_listItemTransactionGroup_txtName))
                .setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.gns_list_item_transaction_child, parent, false);
        // All five columns are rewritten, so no value from a recycled row is left behind.
        TransactionDetails details = getChild(groupPosition, childPosition);
        setText(view, R.id.gns_listItemTransactionChild_txtMonth, details.getMonth());
        setText(view, R.id.gns_listItemTransactionChild_txtLast,
                NumberUtils.formatDecimal(details.getLast(), context));
        setText(view, R.id.gns_listItemTransactionChild_txtChange,
                NumberUtils.formatDecimalWithSign(details.getChange(), context));
        // The "%" is appended after formatting, which is why ptcChange is stored without it; the
        // sign from formatDecimalWithSign comes first.
        setText(view, R.id.gns_listItemTransactionChild_txtPtcChange,
                NumberUtils.formatDecimalWithSign(details.getPtcChange(), context) + "%");
        setText(view, R.id.gns_listItemTransactionChild_txtVolume,
                NumberUtils.formatDecimal(details.getVolume(), context));
        return view;
    }

    /**
     * Finds the TextView by id inside the given row; the id must exist in the child layout.
     */
    private static void setText(View row, int textViewId, String text) {
        ((TextView) row.findViewById(textViewId)).setText(text);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows count as disabled in the list, so taps on them are not reported as clicks.
        return false;
    }
}
