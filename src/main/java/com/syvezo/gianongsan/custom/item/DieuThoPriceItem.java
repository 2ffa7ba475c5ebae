/*
 * Renders one PriceDetails as a name, a place, an optional description line and a price that may
 * be a range. Unlike DieuNhanPriceItem, it also shows the place and the description.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.PriceDetails;

public class DieuThoPriceItem extends BaseItem<PriceDetails> {

	public class DieuThoPriceViewHolder extends ViewHolder {
		public TextView txtName;
		public TextView txtPlace;
		public TextView txtPrice;
		public TextView txtDescription;
	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		DieuThoPriceViewHolder holder = new DieuThoPriceViewHolder();
		holder.txtName = view
				.findViewById(R.id.gns_listItemPriceDieuTho_txtName);
		holder.txtPlace = view
				.findViewById(R.id.gns_listItemPriceDieuTho_txtPlace);
		holder.txtDescription = view
				.findViewById(R.id.gns_listItemPriceDieuTho_txtDescription);
		holder.txtPrice = view
				.findViewById(R.id.gns_listItemPriceDieuTho_txtPrice);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			PriceDetails data, int position) {

		DieuThoPriceViewHolder holder = (DieuThoPriceViewHolder) viewHolder;

		holder.txtName.setText(data.getName());
		holder.txtPlace.setText(data.getPlace());

		String description = data.getDescription();
		// An empty or null description hides the line with GONE so it takes no space. Because rows
		// are reused, the visible branch must restore visibility on each bind.
		if (!TextUtils.isEmpty(description)) {
			holder.txtDescription.setVisibility(View.VISIBLE);
			holder.txtDescription.setText(description);
		} else {
			holder.txtDescription.setVisibility(View.GONE);
		}

		String text = NumberUtils.formatDecimal(data.getPrice(), context);
		Double price2 = data.getPrice1();
		// A non-null price1 turns the text into a range: values formatted as 20 and 25 give "20 -
		// 25". A null price1 leaves the single price.
		if (price2 != null) {
			text = String.format("%s - %s", text,
					NumberUtils.formatDecimal(price2, context));
		}
		holder.txtPrice.setText(text);

	}

	@Override
	protected int getLayoutId() {

		// This layout must contain all four ids looked up in onCreateViewHolder, including the
		// description view.
		return R.layout.gns_list_item_price_dieu;
	}

}
