/*
 * Renders one PriceDetails as a compact row: the place as the title, the formatted price, and the
 * change with a background color set by its sign.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.PriceDetails;

public class CommonPriceItem extends BaseItem<PriceDetails> {

	public class CommonPriceViewHolder extends ViewHolder {
		public TextView txtTitle;
		public TextView txtPrice;
		public TextView txtChanged;

	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		CommonPriceViewHolder holder = new CommonPriceViewHolder();
		holder.txtTitle = view
				.findViewById(R.id.gcp_listItemPrice_txtTitle);
		holder.txtPrice = view
				.findViewById(R.id.gcp_listItemPrice_txtPrice);
		holder.txtChanged = view
				.findViewById(R.id.gcp_listItemPrice_txtChanged);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			PriceDetails data, int position) {

		CommonPriceViewHolder holder = (CommonPriceViewHolder) viewHolder;
		// The title shows the place, not the name; the name is not displayed in this row.
		holder.txtTitle.setText(data.getPlace());
		holder.txtPrice.setText(NumberUtils
				.formatDecimal(data.getPrice(), context));

		double changed = data.getChanged();
		int colorId;
		// Same coloring rule as the other price rows: positive is green, negative is red and zero
		// is gray, so a change of 0.0 stays gray.
		if (changed > 0) {
			colorId = R.color.gns_green;
		} else if (changed < 0) {
			colorId = R.color.gns_red_700;
		} else {
			colorId = R.color.gns_gray;
		}
		holder.txtChanged
				.setBackgroundColor(context.getResources().getColor(colorId));

		holder.txtChanged.setText(NumberUtils.formatDecimalWithSign(changed,
				context));

	}

	@Override
	protected int getLayoutId() {
		// The three ids looked up in onCreateViewHolder must exist in this layout.
		return R.layout.gns_list_item_price;
	}

}
