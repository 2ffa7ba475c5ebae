/*
 * Renders one PriceDetails as a row with the place as its name and two formatted prices side by
 * side.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.PriceDetails;

public class VangPriceItem extends BaseItem<PriceDetails> {

	public class VangPriceViewHolder extends ViewHolder {
		public TextView txtName;
		public TextView txtPriceBuy;
		public TextView txtPriceSell;

	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		VangPriceViewHolder holder = new VangPriceViewHolder();
		// The name field is bound to the view whose id ends in txtTitle.
		holder.txtName = view
				.findViewById(R.id.gns_listItemPriceVang_txtTitle);
		holder.txtPriceBuy = view
				.findViewById(R.id.gns_listItemPriceVang_txtPriceBuy);
		holder.txtPriceSell = view
				.findViewById(R.id.gns_listItemPriceVang_txtPriceSell);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			PriceDetails data, int position) {

		VangPriceViewHolder holder = (VangPriceViewHolder) viewHolder;
		// The name view shows the place field, not getName.
		holder.txtName.setText(data.getPlace());
		// getPrice fills the buy column and getPrice1 fills the sell column, both through the same
		// decimal formatter.
		holder.txtPriceBuy.setText(NumberUtils
				.formatDecimal(data.getPrice(), context));
		holder.txtPriceSell.setText(NumberUtils.formatDecimal(
				data.getPrice1(), context));

	}

	@Override
	protected int getLayoutId() {
		return R.layout.gns_list_item_price_vang;
	}

}
