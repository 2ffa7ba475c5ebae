/*
 * Renders one Rate as a row: the currency code as the title, the currency name as the description,
 * and the buy, transfer and sell rates, each formatted or replaced by a dash.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.Rate;

public class TyGiaPriceItem extends BaseItem<Rate> {

	public class TyGiaViewHolder extends ViewHolder {
		public TextView txtTitle;
		public TextView txtDescription;
		public TextView txtPriceBuy;
		public TextView txtPriceSell;
		public TextView txtPriceTransfer;

	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		TyGiaViewHolder holder = new TyGiaViewHolder();
		holder.txtTitle = view
				.findViewById(R.id.gns_listItemPriceTyGia_txtTitle);
		holder.txtDescription = view
				.findViewById(R.id.gns_listItemPriceTyGia_txtDescription);
		holder.txtPriceBuy = view
				.findViewById(R.id.gns_listItemPriceTyGia_txtPriceBuy);
		holder.txtPriceSell = view
				.findViewById(R.id.gns_listItemPriceTyGia_txtPriceSell);
		holder.txtPriceTransfer = view
				.findViewById(R.id.gns_listItemPriceTyGia_txtPriceTransfer);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			Rate data, int position) {

		TyGiaViewHolder holder = (TyGiaViewHolder) viewHolder;
		holder.txtTitle.setText(data.getCurrencyCode());
		holder.txtDescription.setText(data.getCurrencyName());
		// Each rate is shown only if it is present and positive; null, zero or negative values
		// become "-". For example, buy null, transfer 0 and sell 23.5 give "-", "-" and the
		// formatted 23.5.
		String txtBuy, txtSell, txtTransfer;
		// The null check must come first, since calling doubleValue on a null value would throw;
		// && stops before it.
		if (data.getBuy() != null && data.getBuy().doubleValue() > 0)
			txtBuy = NumberUtils.formatDecimal(data.getBuy(), context);
		else
			txtBuy = "-";

		if (data.getTransfer() != null && data.getTransfer().doubleValue() > 0)
			txtTransfer = NumberUtils
					.formatDecimal(data.getTransfer(), context);
		else
			txtTransfer = "-";

		if (data.getSell() != null && data.getSell().doubleValue() > 0)
			txtSell = NumberUtils.formatDecimal(data.getSell(), context);
		else
			txtSell = "-";
		// All three views are set on every bind, so a reused row never keeps the previous
		// currency's values.
		holder.txtPriceBuy.setText(txtBuy);
		holder.txtPriceTransfer.setText(txtTransfer);
		holder.txtPriceSell.setText(txtSell);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.gns_list_item_price_tygia;
	}

}
