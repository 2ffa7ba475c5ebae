/*
 * Renders one News entry as a row with a title, date, description and remote image. The date is
 * formatted with a pattern from resources and hidden when formatting yields nothing.
 * SmartImageView loads the image from the entry's URL.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrorex.utility.DateUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.News;
import com.loopj.android.image.SmartImageView;

public class NewsItem extends BaseItem<News> {

	public class NewsViewHolder extends ViewHolder {
		public TextView txtTitle;
		public TextView txtDescription;
		public TextView txtDate;
		public SmartImageView imgImage;
	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		NewsViewHolder holder = new NewsViewHolder();
		holder.txtTitle = view
				.findViewById(R.id.gns_listItemNews_txtTitle);
		holder.txtDate = view
				.findViewById(R.id.gns_listItemNews_txtDate);
		holder.txtDescription = view
				.findViewById(R.id.gns_listItemNews_txtDescription);
		holder.imgImage = view
				.findViewById(R.id.gns_listItemNews_imgImage);
		// FIT_XY stretches the image to fill the view and ignores its aspect ratio. It is set once
		// here because it does not vary per row.
		holder.imgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		return holder;
	}

	@Override
	protected void onBindingData(Context context, ViewHolder viewHolder,
			News data, int position) {

		NewsViewHolder holder = (NewsViewHolder) viewHolder;
		holder.txtTitle.setText(data.getTitle());
		String dateStr = DateUtils.dateToString(data.getDate(), context
				.getString(R.string.gns_format_date));
		// An empty or null date string hides the view with GONE. The visible branch restores it,
		// which matters for reused rows.
		if (!TextUtils.isEmpty(dateStr)) {
			holder.txtDate.setText(dateStr);
			holder.txtDate.setVisibility(View.VISIBLE);
		} else {
			holder.txtDate.setVisibility(View.GONE);
		}
		holder.imgImage.setImageUrl(data.getImage());
		holder.txtDescription.setText(data.getDescription());

	}

	@Override
	protected int getLayoutId() {

		return R.layout.gns_list_item_news;
	}

}
