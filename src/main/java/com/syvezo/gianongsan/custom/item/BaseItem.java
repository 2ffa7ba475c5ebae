/*
 * Base for list row renderers. onCreateView inflates the layout from getLayoutId and stores the
 * subclass's holder as the view's tag. onBindingData later reads that tag and fills it from the
 * model field, so setModel must come before binding; the position is only passed through.
 */
package com.syvezo.gianongsan.custom.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItem<Model> {

	protected Model model;

	protected abstract int getLayoutId();

	protected abstract ViewHolder onCreateViewHolder(View view);

	protected abstract void onBindingData(Context context,
			ViewHolder viewHolder, Model data, int position);

	public int getViewType() {
		return 0;
	}

	protected View inflateView(Context context, ViewGroup parent) {
		// Passing parent with false gives the row the parent's layout params without attaching it.
		return ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				getLayoutId(), parent, false);
	}

	public View onCreateView(Context context, ViewGroup parent) {

		View view = inflateView(context, parent);
		view.setTag(onCreateViewHolder(view));
		return view;
	}

	@SuppressWarnings("unchecked")
	public void onBindingData(Context context, View view, int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		// Views not made by onCreateView carry no holder and are left unbound.
		if (viewHolder != null) {
			onBindingData(context, viewHolder, model, position);
		}
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public Model getModel() {
		return model;
	}

	protected abstract class ViewHolder {

	}

}
