/*
 * Renders one PriceDetails as a row showing the name, place, formatted price and change, with the
 * change's background color chosen by its sign.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.PriceDetails;

public class CaoSuPriceItem extends BaseItem<PriceDetails> {

	public class CaoSuPriceViewHolder extends ViewHolder {
		public TextView txtName;
		public TextView txtPlace;
		public TextView txtPrice;
		public TextView txtChanged;

	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		// The four text views are looked up once here, so binding does not search the view tree
		// again.
		CaoSuPriceViewHolder holder = new CaoSuPriceViewHolder();
		holder.txtName = view
				.findViewById(R.id.gns_listItemPriceCaoSu_txtName);
		holder.txtPlace = view
				.findViewById(R.id.gns_listItemPriceCaoSu_txtPlace);
		holder.txtPrice = view
				.findViewById(R.id.gns_listItemPriceCaoSu_txtPrice);
		holder.txtChanged = view
				.findViewById(R.id.gns_listItemPriceCaoSu_txtChanged);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			PriceDetails data, int position) {

		// The cast holds because this class's onCreateViewHolder produced the holder stored in the
		// tag.
		CaoSuPriceViewHolder holder = (CaoSuPriceViewHolder) viewHolder;
		holder.txtName.setText(data.getName());
		holder.txtPlace.setText(data.getPlace());
		holder.txtPrice.setText(NumberUtils.formatDecimal(data.getPrice(),
				context));

		double changed = data.getChanged();
		int colorId;
		// The sign picks the color: for example 2.5 gives green, -1.5 gives red, and exactly 0
		// gives gray.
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
		// This layout must contain the four ids looked up in onCreateViewHolder, or findViewById
		// returns null and binding fails.
		return R.layout.gns_list_item_price_caosu;
	}

}
