/*
 * BaseAdapter for a ListView of VideoBean rows. getView inflates listview_item only when no
 * recycled view is offered, then writes the bean's name into textViewName. updateListView swaps
 * the list reference and notifies, so the ListView asks again for the count and the rows.
 */
package com.taldano.nanning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldano.nanning.bean.VideoBean;

import java.util.List;

/**
 * Rows of the trial-video list: each shows the video's name.
 */
public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private List<VideoBean> list;

	public ListViewAdapter(Context context, List<VideoBean> list) {
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<VideoBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textViewName)).setText(list.get(position).getName());
		return convertView;
	}
}
