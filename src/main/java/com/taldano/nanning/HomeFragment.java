/*
 * Builds the home tab as a three-column staggered grid of eleven tiles, each pairing a label from
 * init() with the icon at the same index in image, and opens a different activity for each tapped
 * position. The inflated view is kept in a field, so later onCreateView calls return the same view
 * without rebuilding the grid or adapter. The list is filled only once, and tiles 3 and 10 carry a
 * highlight badge.
 */
package com.taldano.nanning;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldano.DividerGridItemDecoration;
import com.taldano.nanning.home.AboutCourt;
import com.taldano.nanning.home.Announcement;
import com.taldano.nanning.home.Contact;
import com.taldano.nanning.home.CourtNews;
import com.taldano.nanning.home.CourtRecord;
import com.taldano.nanning.home.EvidenceSelect;
import com.taldano.nanning.home.FilingNotice;
import com.taldano.nanning.home.LitigationCosts;
import com.taldano.nanning.home.Reservation;
import com.taldano.nanning.home.ViewCase;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
	private RecyclerView recyclerView;
	private View view;
	private List<String> list = new ArrayList<String>();
	/**
	 * Parallel to the labels added in init(): convert reads image[position], so both must keep the
	 * same order and length (eleven each), or a tile shows the wrong icon or the lookup goes out
	 * of bounds.
	 */
	private int[] image = {R.mipmap.fygk,R.mipmap.alcx,R.mipmap.ssfjs,R.mipmap.fydt,R.mipmap.qsxz,R.mipmap.zjcx,R.mipmap.ktgg,		
			R.mipmap.yyla,R.mipmap.tsbl,R.mipmap.lxwo,R.mipmap.tszb};
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The first call inflates and wires everything; any later call, such as when the tab is
		// shown again, skips this block and reuses the cached view with its adapter.
		if (null == view) { 
			view = inflater.inflate(R.layout.mainfragment,container,false);
			recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);	
			// Guards against appending the eleven labels a second time, which would give 22 tiles
			// with no icons for positions 11 to 21.
			if(list.size()==0)
			init();
			StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(sgm);
			CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity(),R.layout.item,list){
				@Override
				public void convert(ViewHolder holder, String s,final int position) {
					holder.setText(R.id.textView,s);
					holder.setImage(R.id.imageView,image[position]);
					ImageView imageView = holder.getImageView(R.id.zuixin);
					// The badge is shown only on tile 3 (court news) and tile 10 (live trial); the
					// else branch hides it explicitly because a recycled holder may still have it
					// visible from an earlier tile.
					if(position==3||position==10){
						imageView.setVisibility(View.VISIBLE);
					}else{
						imageView.setVisibility(View.GONE);
					}                                             
					
				}
			};
			recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
			recyclerView.setAdapter(adapter);		
			adapter.setOnItemClickLitener(new CommonAdapter.OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {
					// Case numbers follow the label order in init(): for example, position 2 is
					// the litigation cost label and opens LitigationCosts, and position 10 opens
					// ShowVideoActivity; reordering the labels requires reordering these cases.
					switch (position){
						case 0:
							startActivity(new Intent(getActivity(),AboutCourt.class));
							break;
						case 1:
							startActivity(new Intent(getActivity(),ViewCase.class));
							break;
						case 2:
							startActivity(new Intent(getActivity(),LitigationCosts.class));
							break;
						case 3:
							startActivity(new Intent(getActivity(),CourtNews.class));
							break;
						case 4:
							startActivity(new Intent(getActivity(),FilingNotice.class));
							break;
						case 5:
							startActivity(new Intent(getActivity(),EvidenceSelect.class));
							break;
						case 6:
							startActivity(new Intent(getActivity(),Announcement.class));
							break;
						case 7:
							startActivity(new Intent(getActivity(),Reservation.class));
							break;
						case 8:
							startActivity(new Intent(getActivity(),CourtRecord.class));
							break;
						case 9:
							startActivity(new Intent(getActivity(),Contact.class));
							break;
						case 10:
							startActivity(new Intent(getActivity(),ShowVideoActivity.class));
							break;
						default:
							break;

					}
				}

				// Long presses are deliberately ignored.
				@Override
				public void onItemLongClick(View view, int position) {

				}
			});		
		}	
		return this.view;
	}

	
	/**
	 * 初始化首页列表数据
	 */
	public void init(){
		list.add("法院概况");
		list.add("案例查询");
		list.add("诉讼费计算");
		list.add("法院动态");
		list.add("起诉须知");
		list.add("证据查询");
		list.add("开庭公告");
		list.add("预约立案");
		list.add("庭审笔录");
		list.add("联系我们");
		list.add("庭审直播");
	}

	
}
