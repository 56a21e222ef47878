/*
 * Shows a splash layout with slide transitions, then after 1.5 seconds opens MainActivity and
 * finishes itself; onDestroy cancels that pending start.
 */
package com.taldano.nanning;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.view.WindowManager;

public class BeginActivyty extends Activity {
	/**
	 * Created as a field during construction on the main thread, so the delayed runnable also runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The window transition methods exist only from API 21, so older devices skip the slide
		// animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setEnterTransition(new Slide().setDuration(500));
			getWindow().setExitTransition(new Slide().setDuration(500));
		}
		setContentView(R.layout.activity_begin);       
		//让程序先在handler中暂停1.5秒后在进入activity页面
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
			startActivity(new Intent(BeginActivyty.this,MainActivity.class));
			// Finishing removes the splash from the back stack, so pressing back on the main
			// screen does not return here.
			BeginActivyty.this.finish();
			}	        
		}, 1500);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 提前离开（如按返回键）时不再打开主页面
		handler.removeCallbacksAndMessages(null);
	}
}
