/*
 * Generic RecyclerView adapter. onCreateViewHolder inflates the one layoutId into a ViewHolder,
 * and onBindViewHolder hands the item at each position to the subclass's convert, then wires click
 * and long-click on the row to the optional listener. The list is held by reference, so its size
 * at each getItemCount call decides how many rows there are.
 */
package com.taldano.nanning;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one item layout and a list; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
	private Context context;
	private int layoutId;
	private List<T> datas;
	private OnItemClickLitener onItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	/**
	 * The listener may be set or replaced after rows are bound, because the row listeners read
	 * this field at click time.
	 */
	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		this.onItemClickLitener = onItemClickLitener;
	}

	public abstract void convert(ViewHolder holder, T t, int position);

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		convert(holder, datas.get(position), position);
		// Listeners are reinstalled on every bind, and getLayoutPosition is read at click time, so
		// a moved row reports its current position rather than the one it was bound at.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickLitener != null) {
					onItemClickLitener.onItemClick(v, holder.getLayoutPosition());
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemClickLitener != null) {
					onItemClickLitener.onItemLongClick(v, holder.getLayoutPosition());
				}
				// The long click is consumed even when no listener is set, so no plain click
				// follows it.
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}
}
