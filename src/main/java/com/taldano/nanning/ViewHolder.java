/*
 * Holds one row view for CommonAdapter and looks each child view up by id on every call, with no
 * caching. setText and setImage cast the view they find, so the id must name a TextView or an
 * ImageView.
 */
package com.taldano.nanning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: finds the row's views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

	public ViewHolder(View itemView) {
		super(itemView);
	}

	public void setText(int viewId, String text) {
		((TextView) itemView.findViewById(viewId)).setText(text);
	}

	public void setImage(int viewId, int resId) {
		getImageView(viewId).setImageResource(resId);
	}

	public ImageView getImageView(int viewId) {
		return (ImageView) itemView.findViewById(viewId);
	}
}
