/*
 * Renders one PriceDetails as a title, a place and a price line, where the price line shows text
 * rather than a formatted number.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.PriceDetails;

public class LTTPPriceItem extends BaseItem<PriceDetails> {

	public class LTTPPriceViewHolder extends ViewHolder {
		public TextView txtTitle;
		public TextView txtPlace;
		public TextView txtPrice;
	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		// The three lookups run once per created view; binding only sets text.
		LTTPPriceViewHolder holder = new LTTPPriceViewHolder();
		holder.txtTitle = view
				.findViewById(R.id.gns_listItemPriceLTTP_txtTitle);
		holder.txtPlace = view
				.findViewById(R.id.gns_listItemPriceLTTP_txtPlace);
		holder.txtPrice = view
				.findViewById(R.id.gns_listItemPriceLTTP_txtPrice);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			PriceDetails data, int position) {

		LTTPPriceViewHolder holder = (LTTPPriceViewHolder) viewHolder;
		holder.txtTitle.setText(data.getName());
		holder.txtPlace.setText(data.getPlace());
		// The price view shows the description string unchanged. getPrice is not read, so no
		// number formatting applies here.
		holder.txtPrice.setText(data.getDescription());

	}

	@Override
	protected int getLayoutId() {
		return R.layout.gns_list_item_price_lttp;
	}

}
