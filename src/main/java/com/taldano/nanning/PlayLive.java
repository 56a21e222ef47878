/*
 * Plays a panoramic video stream whose address arrives in the "uri" intent extra. onCreate wires
 * the controls, takes the renderer from the surface view, registers this activity as both player
 * listener and video-plugin listener, and calls playLive, which wraps the address in an XML scene
 * and starts playback. The player then calls back with loading, loaded and plugin events:
 * PluginVideoOnInit stores the video plugin, and PluginVideoOnStatusChanged records the latest
 * status, which the play button reads to pause, resume or replay. A second button opens a dialog
 * of five view modes, and taps near the vertical middle of the screen toggle mRelativeLayout.
 */
package com.taldano.nanning;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.player.data.panoramas.PanoramaData;
import com.player.panoplayer.IPanoPlayerListener;
import com.player.panoplayer.IPanoPlayerVideoPluginListener;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.PanoPlayerUrl;
import com.player.panoplayer.Plugin;
import com.player.panoplayer.ViewMode;
import com.player.panoplayer.plugin.VideoPlugin;
import com.player.renderer.PanoPlayerSurfaceView;

public class PlayLive extends Activity implements IPanoPlayerListener, IPanoPlayerVideoPluginListener{
	private PanoPlayerSurfaceView panoPlayerSurfaceView;
	private PanoPlayer panoPlayer_render;
	private VideoPlugin videoplugin;
	private Button buttonPlay;
	private Button buttonVR;
	private RelativeLayout mRelativeLayout;
    private AlertDialog alertDialog;
    private ImageButton button1;
    private ImageButton button2;
    private ImageButton button3;
    private ImageButton button4;
    private ImageButton button5;
	/**
	 * Set true by playLive and never cleared in this class, so PanoPlayOnLoaded does not take or
	 * pause the plugin for the stream this activity starts.
	 */
	private boolean isplaylive = false;
	private boolean isGyroEnable = false; 
	/**
	 * Mirrors the last status from PluginVideoOnStatusChanged. It starts at STOP, so a press after
	 * videoplugin is set but before any status report calls replayer.
	 */
	private PanoPlayer.PanoVideoPluginStatus playerStatus = PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_STOP;
	private DisplayMetrics displayMetrics;
	/**
	 * Created by PanoPlayOnLoading. PanoPlayOnLoaded calls isShowing on it without a null check,
	 * so that callback must come after PanoPlayOnLoading.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.playlive);		
		buttonPlay = (Button) findViewById(R.id.buttonPlay);
		buttonVR = (Button) findViewById(R.id.buttonVR);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		buttonPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every press turns the gyro on before acting on the video, even when it is
				// already on.
				isGyroEnable = true;
				if (panoPlayer_render != null) {
					System.out.println("isGyroEnable == " + isGyroEnable);
					panoPlayer_render.setGyroEnable(isGyroEnable);
				}
				Log.e("", "click btn_play");
				// Acts on the last status reported to PluginVideoOnStatusChanged, once
				// PluginVideoOnInit has set videoplugin. FINISH, BUFFER_EMPTY and other states
				// fall through with no action.
				if (videoplugin == null) {
					return;
				}
				switch (playerStatus) {
				case VIDEO_STATUS_PLAYING:
					videoplugin.pause();
					Log.e("", "click btn_play to pause");
					break;
				case VIDEO_STATUS_PAUSE:
					videoplugin.start();
					Log.e("", "VIDEO_STATUS_PAUSE===click btn_play to start");
					break;
				case VIDEO_STATUS_STOP:
					videoplugin.replayer();
					Log.e("", "VIDEO_STATUS_STOP==click btn_play to start");
					break;
				}
			}
		});
		buttonVR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built once and reused. Each press sets its content again, so the
				// five button fields are looked up again and point at the new views before
				// showModel and the listeners use them.
				if (alertDialog == null) {
					alertDialog = new AlertDialog.Builder(PlayLive.this).create();
				}
				alertDialog.show();
	            Window window = alertDialog.getWindow();
	            window.setContentView(R.layout.model_item);
	            button1 = (ImageButton) window.findViewById(R.id.button1);
	            button2 = (ImageButton) window.findViewById(R.id.button2);
	            button3 = (ImageButton) window.findViewById(R.id.button3);
	            button4 = (ImageButton) window.findViewById(R.id.button4);
	            button5 = (ImageButton) window.findViewById(R.id.button5);
	            showModel();
	            button1.setOnClickListener(viewModeClickListener);
				button2.setOnClickListener(viewModeClickListener);
				button3.setOnClickListener(viewModeClickListener);
				button4.setOnClickListener(viewModeClickListener);
				button5.setOnClickListener(viewModeClickListener);
				}
		});	
	    Intent i = getIntent();
	    String url = i.getStringExtra("uri");
	    panoPlayerSurfaceView = (PanoPlayerSurfaceView) findViewById(R.id.playlive);
		panoPlayer_render = new PanoPlayer(panoPlayerSurfaceView, this);
		// The renderer kept for every later call is the one getRender returns, and both listeners
		// are set on that object.
		panoPlayer_render = panoPlayerSurfaceView.getRender();
	    panoPlayer_render.setListener(this);
	    panoPlayer_render.setVideoPluginListener(this);
	    // Runs last, after both listeners are registered, so callbacks caused by Play find them in
	    // place.
	    playLive(url);
	}
	/**
	 * Gives only the button for the current view mode its highlighted image; for example,
	 * VIEWMODE_PLANE highlights button4. It needs the button fields already bound to the dialog's
	 * views, and any other mode leaves all five buttons unchanged.
	 */
	public void showModel() {
        switch(panoPlayer_render.getViewMode()){
        case VIEWMODE_FISHEYE:
        	button1.setBackgroundResource(R.mipmap.yuyan_s);
        	break;
        case VIEWMODE_DEF:
        	button2.setBackgroundResource(R.mipmap.quanjing_s);
        	break;
        case VIEWMODE_LITTLEPLANET:
        	button3.setBackgroundResource(R.mipmap.xiaoxingxing_s);        
        	break;
        case VIEWMODE_PLANE:
        	button4.setBackgroundResource(R.mipmap.banqiu_s);
            break;
        case VIEWMODE_VR:
        	button5.setBackgroundResource(R.mipmap.vr_s);	
        	break;
        default:
        	break;	
        }
     }
	/**
	 * Uses the same button-to-mode pairing as showModel, then closes the dialog. Ids other than
	 * the five buttons do nothing.
	 */
	Button.OnClickListener viewModeClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.button1:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_FISHEYE);
				alertDialog.dismiss();
				break;
			case R.id.button2:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_DEF);
				alertDialog.dismiss();
	        	break;
			case R.id.button3:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_LITTLEPLANET);
				alertDialog.dismiss();
	        	break;
			case R.id.button4:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_PLANE);
				alertDialog.dismiss();
		    	break;
			case R.id.button5:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_VR);
				alertDialog.dismiss();
	        	break;    
			}
		}
	}; 
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		System.out.println("dispatchTouchEvent======");
		// A tap counts when ACTION_UP lands within 250 pixels of the vertical middle. On a
		// 1920-pixel-high display center is 960, so a y strictly between 710 and 1210 switches
		// mRelativeLayout between VISIBLE and GONE.
		int center = displayMetrics.heightPixels / 2;
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("x=" + ev.getX() + "    y=" + ev.getY());
			if (ev.getY() > center - 250 && ev.getY() < center + 250) {
				System.out.println("diansang ======");
				if (mRelativeLayout.getVisibility() == View.VISIBLE) {
					mRelativeLayout.setVisibility(View.GONE);
				} else {
					mRelativeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// The event is always passed on, so the views below still receive the touch that toggled
		// the layout.
		return super.dispatchTouchEvent(ev);
	}

	public void playLive(String url) {
		// Set before Play so that PanoPlayOnLoaded already sees it as true when it checks it.
		isplaylive = true;
		
		PanoPlayerUrl panoplayerurl = new PanoPlayerUrl();        
        String PanoPlayer_Template = 
                "<DetuVr> "
                +"<settings init=\"pano1\" initmode=\"flat\" enablevr=\"false\"  title=\"\"/>"
                +"<scenes>"
                +"<scene name=\"pano1\"  title=\"\"    thumburl=\"\"   >"
                +"<image type=\"video\" url=\"%s\" rx=\"0\" ry=\"0\" rz=\"0\"/>"
                +"<view hlookat=\"0\" vlookat=\"0\" fov=\"100\" vrfov=\"95\" vrz=\"0.5\" righteye=\"0.1\" fovmax=\"130\" defovmax=\"95\" gyroEnable=\"false\"/>"
                +"</scene>"
                +"</scenes>"
                +"</DetuVr>";
			
            // The %s slot takes the url text as given, so a null url becomes the text "null" in
            // the image element.
            String xmlstring  = String.format(PanoPlayer_Template, url);
            
            panoplayerurl.setXmlContent(xmlstring);	        	      	            	        
            panoPlayer_render.setGyroEnable(true);
    	    panoPlayer_render.Play(panoplayerurl);	  

    	    System.out.println("url=" + url);
		}

		
		//开始载入
		@Override
		public void PanoPlayOnLoading() {
			// Indeterminate and not cancelable, so it stays on screen until PanoPlayOnLoaded or
			// onDestroy dismisses it.
			progressDialog = ProgressDialog.show(PlayLive.this, null,"加载中，请稍后...", true,false);
		}
		//完成载入
		@Override
		public void PanoPlayOnLoaded() {
			Plugin plugin = panoPlayer_render.getCurPlugin();
			// Takes the plugin only when it is a VideoPlugin and no live stream was started, and
			// pauses it at once.
			if (plugin instanceof VideoPlugin  && !isplaylive  ){
				videoplugin = (VideoPlugin) plugin;		
				videoplugin.pause();
			}
					
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
				
		}
		
		@Override
		public void PanoPlayOnEnter(PanoramaData panoramaData) {
			
		}
		@Override
		public void PanoPlayOnLeave(PanoramaData panoramaData) {
			
		}
		
		@Override
		public void PanoPlayOnError(PanoPlayer.PanoPlayerErrorCode panoPlayerErrorCode) {
			
		}

		
		//初始化视频插件
		@Override
		public void PluginVideoOnInit() {
			Plugin plugin = panoPlayer_render.getCurPlugin();
			// When the current plugin is missing or is not a video plugin, videoplugin keeps its
			// old value, so the play button keeps returning early while it is null.
			if (plugin == null || !(plugin instanceof VideoPlugin)) { 
				return; 
			} 
			videoplugin = (VideoPlugin) plugin;
			videoplugin.setLogLevel(1);		
		}
		@Override
		//视频状态变化
		public void PluginVideoOnStatusChanged(PanoPlayer.PanoVideoPluginStatus panoVideoPluginStatus) {
			// Stored before the switch, so the play button acts on every status, including the
			// ones that change no text.
			playerStatus = panoVideoPluginStatus;
			switch(panoVideoPluginStatus){
			case VIDEO_STATUS_PAUSE:
				// Text changes go through post so they run on the UI thread. Pause and stop both
				// show the play label, and playing shows the pause label.
				buttonPlay.post(new Runnable() {
					@Override
					public void run() {
						buttonPlay.setText("播放");
					}
				});		
				Log.d("PanoPlay", "PluginVideoOnStatusChanged to pause");
				break;
			case VIDEO_STATUS_STOP:
				buttonPlay.post(new Runnable() {
					@Override
					public void run() {
						buttonPlay.setText("播放");
					}
				});
	            Log.d("PanoPlay", "PluginVideoOnStatusChanged to stop"); 
	            break;
			// Covers only statuses without their own case. Its place among the cases has no effect
			// because every case ends in break.
			default:
				Log.d("PanoPlay", "PluginVideoOnStatusChanged to UNPREPARED;"); 
	            break;
			case VIDEO_STATUS_PLAYING:
				buttonPlay.post(new Runnable() {
					@Override
					public void run() {
						buttonPlay.setText("暂停");
					}
				});
	            Log.d("PanoPlay", "PluginVideoOnStatusChanged to play"); 
	            break;
			case VIDEO_STATUS_FINISH:
	            Log.d("PanoPlay", "PluginVideoOnStatusChanged to FINISH"); 
	            break;			
			case VIDEO_STATUS_BUFFER_EMPTY:
				Log.d("PanoPlay", "PluginVideoOnStatusChanged to BUFFER_EMPTY"); 
				break;
			}
		}
		@Override
		public void PluginVideoOnProgressChanged(int curTime, int bufTime, int maxTime) {
			
		}
		@Override
		public void PluginVideoOnSeekFinished() {
			
		}
		@Override
		public void PluginVideOnPlayerError(PanoPlayer.PanoPlayerErrorStatus panoPlayerErrorStatus,
				String errorstr) {
			
		}
	
	/**
	 * Releases the renderer and closes any dialog still showing whenever the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (panoPlayer_render != null) {
			panoPlayer_render.release();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		finish();
	}

}
