/*
 * Lists videos page by page from HttpRequest and lets the user open one or switch to a live
 * stream. onCreate reads the page count, loads page 0 into the adapter under a footer view, and
 * registers this activity as the scroll listener. onScroll tracks the last visible position and
 * removes the footer on the last page, while onScrollStateChanged loads the next page once
 * scrolling stops with the footer in view. The live button asks HttpRequest for a live address and
 * either opens PlayLive or shows the placeholder image, and a tapped item opens Video with its
 * address and a flag.
 */
package com.taldano.nanning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.nanning.Personal.HttpRequest;
import com.taldano.nanning.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class ShowVideoActivity extends Activity implements AbsListView.OnScrollListener

{
	private Button buttonDianbo;
	private Button buttonZhibo;
	private ImageButton buttonBack;
	private ListView listView;
	private ImageView imageView;
	private ListViewAdapter adapter;
	private View loadMoreView;
	private TextView textView;
	/**
	 * Total number of pages for pageSize rows, set by getCount and compared with pageIndex in
	 * onScroll.
	 */
	private int count;						  
	private int visibleItemCount;
	private List<VideoBean> videoList;
	private int pageIndex = 0;                //页数
	private int pageSize = 10;                //行数
	/**
	 * List position of the last visible row, set by onScroll. It equals the video count when the
	 * footer is the last visible row.
	 */
	private int visibleLastIndex = 0;
	private Handler handler = new Handler(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.showvideo);
		// The thread policy logs disk and network access on this thread, and the VM policy ends
		// the process when a SQLite object leaks.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		// Runs before any scroll callback, because onScroll compares pageIndex with count.
		getCount();
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		textView = (TextView) loadMoreView.findViewById(R.id.textViewPage);
		buttonDianbo = (Button) findViewById(R.id.dianbo);
		buttonZhibo = (Button) findViewById(R.id.zhibo);
		buttonBack = (ImageButton) findViewById(R.id.button);
		listView = (ListView) findViewById(R.id.listView);
		// Added before setAdapter, so the footer takes the position just after the last video.
		listView.addFooterView(loadMoreView);  
		imageView = (ImageView) findViewById(R.id.imageViewShowNO);
		videoList = getVideo(0 ,pageSize);
		adapter = new ListViewAdapter(this,videoList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		buttonDianbo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buttonZhibo.setBackgroundResource(R.color.white);
				buttonDianbo.setBackgroundResource(R.color.button_blue);
				buttonDianbo.setTextColor(getResources().getColor(R.color.white));
				buttonZhibo.setTextColor(getResources().getColor(R.color.button_blue));
				// Starts over from page 0, so paging goes on from page 1 with the footer back.
				pageIndex = 0;
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(loadMoreView);
				}
				videoList = getVideo(0, pageSize);
				adapter.updateListView(videoList);
			}
		});
		buttonZhibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buttonZhibo.setBackgroundResource(R.color.button_blue);
				buttonDianbo.setBackgroundResource(R.color.white);
				buttonDianbo.setTextColor(getResources().getColor(R.color.button_blue));
				buttonZhibo.setTextColor(getResources().getColor(R.color.white));
				String result = HttpRequest.getLiveUri();
				System.out.println("result=" + result);
				// The string "false" from getLiveUri means no live stream, and null no answer, so
				// the placeholder image replaces the list.
				if (result == null || result.equals("false")) {
					imageView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					Intent i = new Intent(ShowVideoActivity.this, PlayLive.class);
					i.putExtra("uri", result);
					startActivity(i);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShowVideoActivity.this, Video.class);
				// The footer sits at position videoList.size() and opens nothing.
				if (position < videoList.size()) {
					// A null url falls back to getThreeUrl with flag "0". Otherwise url is sent
					// with flag "1".
					if (videoList.get(position).getUrl() == null) {
						intent.putExtra("url", videoList.get(position).getThreeUrl());
						intent.putExtra("flag","0");
					} else {
						intent.putExtra("url", videoList.get(position).getUrl());
						intent.putExtra("flag","1");
					}
					startActivity(intent);
				}
			}
		});
	}

	private void getCount() { 
		count = HttpRequest.getPageCount(pageSize);
	}

	/**
	 * Shows the list and hides the placeholder before each fetch. No answer gives an empty page.
	 */
	private List<VideoBean> getVideo(int pageindex, int pagesize) {
		listView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		List<VideoBean> videoBeanList = HttpRequest.getVideo("GetInfos",pageindex, pagesize);
		if (videoBeanList == null) {
			return new ArrayList<VideoBean>();
		}
		return videoBeanList;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 videos loaded, lastIndex is 10, which is the footer's position. onScroll gives
		// visibleLastIndex 10 only when the footer is the last visible row, so loading starts only
		// when scrolling stops there.
		int itemLastIndex = adapter.getCount() - 1;
		int lastIndex = itemLastIndex + 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			textView.setText("正在加载中...");
			// The load waits one second on the handler created with the activity, and each
			// qualifying stop schedules one more load.
			handler.postDelayed(new Runnable() {
				public void run() {
					loadMoreData();
					adapter.notifyDataSetChanged();
					textView.setText("");
				}
			}, 1000);
		}
	}

	private void loadMoreData() {
			// pageIndex advances even when the fetch returns an empty page.
			pageIndex = pageIndex + 1;
			List<VideoBean> listVideoBean = getVideo(pageIndex, pageSize);
			// New rows are appended to the list the adapter already holds, and that same list is
			// passed to it again.
			videoList.addAll(listVideoBean);				
			adapter.updateListView(videoList);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// Once the page just fetched is the last one, for example pageIndex 2 with count 3, the
		// footer is removed. visibleLastIndex can then never reach lastIndex, so loading stops.
		// With a count of 0 or less pageIndex never matches, and the footer stays.
		if (pageIndex == count - 1) {
			listView.removeFooterView(loadMoreView);
		}

	}

}
