/*
 * Main screen: it registers the device with the XG push service, builds four bottom tabs in a
 * FragmentTabHost that swaps fragments inside maincontent, and recolours the tab labels so only
 * the selected one is red. The three arrays are parallel by tab index. A non-empty mobile stored
 * in the "SharedPreferences" file, written by PersonalFragment after a successful login, makes the
 * personal tab show ShowFragment instead of the login form.
 */
package com.taldano.nanning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.taldano.nanning.Navigation.NavigationFragment;
import com.taldano.nanning.Option.OptionsFragment;
import com.taldano.nanning.Personal.ShowFragment;
import com.tencent.android.tpush.XGPushManager;

public class MainActivity extends FragmentActivity {
    private FragmentTabHost mTabHost;
    private String[] texts = {"首页", "个人", "设置", "导航"};
    private int[] imageButton = { R.drawable.btn_home_selector,R.drawable.btn_mine_selector,
    		R.drawable.btn_set_selector, R.drawable.btn_daohang_selector};
    /**
     * Tab classes in index order; entry 1 can be replaced below, and the change affects only this
     * activity instance.
     */
    private Class fragments[]={HomeFragment.class,PersonalFragment.class,OptionsFragment.class,NavigationFragment.class};
    private String mobile;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_main);
		//用于信鸽注册设备
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);
        mTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        // setup must come before any addTab call; maincontent is also the container that
        // PersonalFragment replaces after login.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.maincontent);

		TabWidget tabWidget = mTabHost.getTabWidget();
		SharedPreferences sharedPreferences = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
		mobile = sharedPreferences.getString("mobile","");
		sharedPreferences.getString("PasswordHash","");
		for (int i = 0; i < fragments.length; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(texts[i]).setIndicator(getView(i));	
			// An empty default means no login has been stored; the swap runs on every pass,
			// starting at i = 0, so fragments[1] is already ShowFragment when tab 1 is added.
			if(mobile.length()>0&&mobile!=null){
				fragments[1]= ShowFragment.class;
			}		
			mTabHost.addTab(tabSpec, fragments[i], null);
			// Child i is the indicator view that addTab just created for this tab.
			tabWidget.getChildAt(i).setBackgroundResource(R.color.white);  // 设置每个tab按钮的背景
		}

		mTabHost.setCurrentTab(0);  // 设置开始的tab
		// findViewById on the tab widget returns the first label, which belongs to tab 0. The
		// change listener is registered only after this point, so the starting tab is coloured
		// here instead.
		TextView textView = (TextView) mTabHost .getTabWidget().findViewById(R.id.textview);
		textView.setTextColor(getResources().getColor(R.color.nanning_red));

		/**
		 * 给tab按钮添加改变字体颜色监听
		 */
		mTabHost
				.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
						// tabId is not used; the current index matches each child's position in
						// the widget.
						int index = mTabHost.getCurrentTab();
						for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
							TextView textView = (TextView) mTabHost
									.getTabWidget().getChildAt(i)
									.findViewById(R.id.textview);
							if (index == i) {
								textView.setTextColor(getResources().getColor( R.color.nanning_red));
							} else {
								textView.setTextColor(getResources().getColor(R.color.gray));
							}
						}
					}
				});
    }
	/**
	 *
	 * 设置tab按钮的属性
	 */
	private View getView(int i) {
		// Builds a tab indicator from tabcontent, taking icon i from imageButton and label i from
		// texts.
		View view =View.inflate(this,R.layout.tabcontent,null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		imageView.setImageResource(imageButton[i]);
		textView.setText(texts[i]);
		return view;
	}
}
