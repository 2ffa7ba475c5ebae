/*
 * Renders one PriceDetails as a name plus a price that becomes a range when a second price is
 * present.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.PriceDetails;

public class DieuNhanPriceItem extends BaseItem<PriceDetails> {

	public class DieuNhanPriceViewHolder extends ViewHolder {
		public TextView txtName;

		public TextView txtPrice;
	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		DieuNhanPriceViewHolder holder = new DieuNhanPriceViewHolder();
		holder.txtName = view
				.findViewById(R.id.gns_listItemPriceDieuNhan_txtName);
		holder.txtPrice = view
				.findViewById(R.id.gns_listItemPriceDieuNhan_txtPrice);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			PriceDetails data, int position) {

		DieuNhanPriceViewHolder holder = (DieuNhanPriceViewHolder) viewHolder;

		holder.txtName.setText(data.getName());
		// price1 is a nullable second price. When it is present, both formatted values are joined
		// with " - ", so values formatted as 50 and 55 give "50 - 55". When it is null, only the
		// first price shows.
		String text = NumberUtils.formatDecimal(data.getPrice(), context);
		Double price2 = data.getPrice1();
		if (price2 != null) {
			text = String.format("%s - %s", text,
					NumberUtils.formatDecimal(price2, context));
		}
		holder.txtPrice.setText(text);

	}

	@Override
	protected int getLayoutId() {

		// This layout must define the name and price ids used in onCreateViewHolder.
		return R.layout.gns_list_item_price_dieu_nhan;
	}

}
