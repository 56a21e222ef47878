/*
 * Plays a panoramic video whose address arrives in the launching intent, and drives the player's
 * controls. onCreate builds the player, wires the play, view-mode and seek controls, and then
 * starts loading. The player calls back through the listener methods, which keep videoplugin,
 * playerStatus and the progress bar in step with playback. The play button acts on whatever status
 * the last status callback stored, and the seek listener and the progress callback share
 * isSeekBarDragging so that updates pause while the user drags. onDestroy releases the player and
 * any dialogs still open.
 */
package com.taldano.nanning;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.player.data.panoramas.PanoramaData;
import com.player.panoplayer.IPanoPlayerListener;
import com.player.panoplayer.IPanoPlayerVideoPluginListener;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.PanoPlayerUrl;
import com.player.panoplayer.Plugin;
import com.player.panoplayer.ViewMode;
import com.player.panoplayer.plugin.VideoPlugin;
import com.player.renderer.PanoPlayerSurfaceView;

public class Video extends Activity implements IPanoPlayerListener, IPanoPlayerVideoPluginListener {
    /**
     * Created with the activity on the main thread, so runnables posted to it update the time
     * labels on that thread.
     */
    private Handler handler = new Handler();
    private PanoPlayerSurfaceView panoPlayerSurfaceView;
    private LinearLayout mLinearLayout;
    private PanoPlayer panoPlayer_render;
    private Button buttonPlay;
    private Button buttonVR;
    private SeekBar sb_progress;
    private TextView maxtimelable;
    private TextView curtimelable;
    private VideoPlugin videoplugin;
    private DisplayMetrics displayMetrics;
    /**
     * Starts as STOP and is replaced on every PluginVideoOnStatusChanged call; a click on the play
     * button chooses its action from it.
     */
    private PanoPlayer.PanoVideoPluginStatus playerStatus = PanoPlayer.PanoVideoPluginStatus.VIDEO_STATUS_STOP;

    private RelativeLayout relativeLayout;
    /**
     * True from the start to the end of a drag on the seek bar; while it is set,
     * PluginVideoOnProgressChanged skips all updates so the thumb stays where the user holds it.
     */
    private boolean isSeekBarDragging;
    private boolean isGyroEnable = false;

    private ProgressDialog progressDialog;
    private ImageButton button1,button2,button3,button4,button5;

    private AlertDialog alertDialog;
    /**
     * Read by PanoPlayOnLoaded and by the end-of-video branch of PluginVideoOnProgressChanged;
     * while false, both take the current VideoPlugin.
     */
    private boolean isplaylive = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        // The flag extra decides how url is used: "1" prefixes it with a fixed host, "0" uses it
        // unchanged, and any other value or a missing flag leaves the PanoPlayerUrl with no video
        // set before Play.
        String url = getIntent().getStringExtra("url");
        String flag = getIntent().getStringExtra("flag");
        buttonPlay = (Button) findViewById(R.id.btn_play);
        buttonVR = (Button)findViewById(R.id.btn_vr);
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        maxtimelable = (TextView) findViewById(R.id.lable2);
        curtimelable = (TextView) findViewById(R.id.lable1);
        mLinearLayout = (LinearLayout) findViewById(R.id.videolay);
        displayMetrics = new DisplayMetrics();
        // Screen size in pixels, read once here; dispatchTouchEvent uses its height for the tap
        // band.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        panoPlayerSurfaceView = (PanoPlayerSurfaceView) findViewById(R.id.video);
        panoPlayer_render = new PanoPlayer(panoPlayerSurfaceView, this);
        // The render object taken from the surface view replaces the one just constructed, and it
        // receives both listener registrations below.
        panoPlayer_render = panoPlayerSurfaceView.getRender();
        panoPlayer_render.setListener(Video.this);
        panoPlayer_render.setVideoPluginListener(Video.this);
        PanoPlayerUrl panoPlayerUrl = new PanoPlayerUrl();
        if(flag !=null&&flag.equals(1+"")){
            panoPlayerUrl.SetVideoUrlImage("http://203.0.113.10:772" + url, null);
        }else if(flag !=null&&flag.equals(0+"")){
            panoPlayerUrl.SetVideoUrlImage(url, null);
        }
        buttonVR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built once and reused; each click shows it again and sets its
                // layout afresh.
                if(alertDialog ==null){
				alertDialog = new AlertDialog.Builder(Video.this).create();
				}
				alertDialog.show();
				// The custom layout is set on the dialog's window after show(), and the five
				// buttons are looked up from that window because they are not part of the
				// activity's own layout.
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.model_item);
				button1 = (ImageButton)window.findViewById(R.id.button1);
				button2 = (ImageButton)window.findViewById(R.id.button2);
				button3 = (ImageButton)window.findViewById(R.id.button3);
				button4 = (ImageButton)window.findViewById(R.id.button4);
				button5 = (ImageButton)window.findViewById(R.id.button5);
	
				// Runs after the lookups, because it changes the backgrounds of the buttons just
				// found.
				showModel();
				button1.setOnClickListener(viewModeClickListener);
				button2.setOnClickListener(viewModeClickListener);
				button3.setOnClickListener(viewModeClickListener);
				button4.setOnClickListener(viewModeClickListener);
				button5.setOnClickListener(viewModeClickListener);
            }
        });

        // Loading starts only after both listeners are registered, so the loading, loaded and
        // plugin callbacks reach this activity.
        panoPlayer_render.Play(panoPlayerUrl);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click turns gyroscope control on before the play or pause action below.
                isGyroEnable = true;
                if (panoPlayer_render != null) {
                	
                	System.out.println("isGyroEnable == "+isGyroEnable);
                    panoPlayer_render.setGyroEnable(isGyroEnable);
                }

                Log.e("", "click btn_play");

                // playerStatus comes from PluginVideoOnStatusChanged. Until PluginVideoOnInit or
                // PanoPlayOnLoaded has set videoplugin, a click does nothing; so do BUFFER_EMPTY,
                // FINISH and other states.
                if (videoplugin == null) {
                    return;
                }
                // PAUSE resumes, PLAYING pauses and STOP calls replayer to start again; the
                // button's text changes only once the matching status callback arrives.
                switch (playerStatus) {
                    case VIDEO_STATUS_PAUSE:
                        videoplugin.start();
                        Log.e("", "VIDEO_STATUS_PAUSE===click btn_play to start");
                        break;
                    case VIDEO_STATUS_PLAYING:
                        videoplugin.pause();
                        Log.e("", "click btn_play to pause");
                        break;
                    case VIDEO_STATUS_STOP:
                    	videoplugin.replayer();              	
                        Log.e("", "VIDEO_STATUS_STOP==click btn_play to start");
                         break;
                }
            }
        });


        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                isSeekBarDragging = false;
                // Seeks only on release, in the same units as the maxTime given to setMax, once
                // there is a video plugin.
                if (videoplugin != null) {
                    videoplugin.seekTo(sb.getProgress());
                }
            }
        });
    }


  //设置图标显示
  	public void showModel(){
  		// Only the button for the current mode gets its selected image; the others keep the
  		// backgrounds from the layout, which is set afresh each time the dialog opens.
  		switch (panoPlayer_render.getViewMode()) {
  		case VIEWMODE_FISHEYE:
  			button1.setBackgroundResource(R.mipmap.yuyan_s);
  			break;
  		case VIEWMODE_DEF: //全景
  			button2.setBackgroundResource(R.mipmap.quanjing_s);
              break;
  		case VIEWMODE_LITTLEPLANET:   //小星星
  			button3.setBackgroundResource(R.mipmap.xiaoxingxing_s);
              break;
  		case VIEWMODE_PLANE:    //平面
  			button4.setBackgroundResource(R.mipmap.banqiu_s);
              break;
  		case VIEWMODE_VR:       //VR
  			button5.setBackgroundResource(R.mipmap.vr_s);
              break;
  		}
  	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        System.out.println("dispatchTouchEvent======");

        int screenHeight = displayMetrics.heightPixels;

        // Only a release inside a band 500 px tall, centred vertically, toggles the control bar.
        // For example, a height of 1920 gives a centre of 960 and toggles for y strictly between
        // 710 and 1210.
        int center = screenHeight / 2;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            System.out.println("x=" + ev.getX() + "    y=" + ev.getY());
            if (ev.getY() > center - 250 && ev.getY() < center + 250) {
                System.out.println("diansang ======");
                if (mLinearLayout.getVisibility() == View.VISIBLE) {
                    mLinearLayout.setVisibility(View.GONE);
                } else {
                    mLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Every event, inside the band or not, still goes on to normal dispatch, so the player
        // view keeps receiving touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示加载进度对话框
     */
    @Override
    public void PanoPlayOnLoading() {

        Log.d("PanoPlay", "PluginVideoOnStatus to PanoPlayOnLoading");
        System.out.println("PanoPlayOnLoading=========");
        // Indeterminate and not cancelable. PanoPlayOnLoaded and the two error callbacks dismiss
        // it, so they depend on this call having run first to create it.
        progressDialog = ProgressDialog.show(this, null, "加载中，请稍后...", true, false);


    }

    @Override
    public void PanoPlayOnLoaded() {
        System.out.println("PanoPlayOnLoaded=========");
        Log.d("PanoPlay", "PluginVideoOnStatus to PanoPlayOnLoaded");
        // The loaded video is paused at once, so playback waits for the play button; the pause
        // status that follows puts the button back to its play label.
        Plugin plugin = panoPlayer_render.getCurPlugin();
        if (plugin instanceof VideoPlugin) {
        	
        	if (!isplaylive) {
        		   videoplugin = (VideoPlugin) plugin;				
				videoplugin.pause();
			}   
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void PanoPlayOnEnter(PanoramaData panoramaData) {
        Log.d("PanoPlay", "PluginVideoOnStatus to PanoPlayOnEnter");

        System.out.println("PanoPlayOnEnter=========");
    }

    @Override
    public void PanoPlayOnLeave(PanoramaData panoramaData) {

        Log.d("PanoPlay", "PluginVideoOnStatus to PanoPlayOnLeave");

        System.out.println("PanoPlayOnLeave=========");
    }

    @Override
    public void PanoPlayOnError(PanoPlayer.PanoPlayerErrorCode panoPlayerErrorCode) {

        Log.d("PanoPlay", "PluginVideoOnStatus to PanoPlayOnError");
        // Shows a short load-failure message and closes the loading dialog.
        Toast.makeText(Video.this, "视频加载失败", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();

    }

    @Override
    public void PluginVideoOnStatusChanged(PanoPlayer.PanoVideoPluginStatus panoVideoPluginStatus) {
    	// Stored before the switch, so a play click sees the newest status even while the label
    	// change is still queued.
    	playerStatus = panoVideoPluginStatus;
    	
        switch (panoVideoPluginStatus) {
            case VIDEO_STATUS_PAUSE:
                // post queues the text change on the button's UI thread, whichever thread delivers
                // this callback.
                buttonPlay.post(new Runnable() {
                    @Override
                    public void run() {
                        buttonPlay.setText("播放");
                    }
                });
                Log.d("PanoPlay", "PluginVideoOnStatusChanged to pause");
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
            case VIDEO_STATUS_STOP:
                buttonPlay.post(new Runnable() {
                    @Override
                    public void run() {
                        buttonPlay.setText("播放");
                    }
                });
                Log.d("PanoPlay", "PluginVideoOnStatusChanged to stop");
                // A stop also returns the seek bar to its start.
                sb_progress.setProgress(0);
                break;
            // Buffer-empty, finish and any other status only log, and they leave the label as it
            // was.
            case VIDEO_STATUS_BUFFER_EMPTY:
                Log.d("PanoPlay", "PluginVideoOnStatusChanged to BUFFER_EMPTY");
                break;
            case VIDEO_STATUS_FINISH:
                Log.d("PanoPlay", "PluginVideoOnStatusChanged to FINISH");
                break;
            default:
                Log.d("PanoPlay", "PluginVideoOnStatusChanged to UNPREPARED;");
                break;
        }
    }

    @Override
    public void PluginVideoOnProgressChanged(final int curTime, final int bufTime, final int maxTime) {
        if(!isSeekBarDragging){
        // Max, buffered and current positions go to the seek bar in the player's own units; the
        // labels below read the same values as milliseconds.
        sb_progress.setMax(maxTime);
	    sb_progress.setSecondaryProgress(bufTime);
	    sb_progress.setProgress(curTime);
        handler.post(new Runnable() {
            @Override
            public void run() {
                maxtimelable.setText(formatDuring(maxTime));
                
                // Reaching maxTime counts as the end, so curTime 30000 with maxTime 30000 takes
                // the else branch. There the video is stopped, the control bar is shown again, the
                // view returns to the default mode and the current label reads 00 : 00 : 00.
                if(curTime<maxTime){
                curtimelable.setText(formatDuring(curTime));
                }else
                {
                	Plugin plugin = panoPlayer_render.getCurPlugin();
                	if (plugin instanceof VideoPlugin) {
                        if (!isplaylive) {
                        		   videoplugin = (VideoPlugin) plugin;				
                                videoplugin.stop();
                                
                                findViewById(R.id.videolay).setVisibility(View.VISIBLE);
                                // Returning to the default view clears any mode picked in the
                                // dialog before a replay from the stop state.
                                panoPlayer_render.setViewMode(ViewMode.VIEWMODE_DEF);
                        	}    
                       }
                	
                	curtimelable.setText(formatDuring(0));
                	
                }
                
                
            }
        });
        }

    }

    /**
     * Turns a millisecond count into "HH : mm : ss", with whole days counted as 24 hours each so
     * the hour field has no cap. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "01
     * : 02 : 05", and 90,000,000 ms gives hours 1 + 24 = 25. Zero or negative parts show as "00".
     */
    public String formatDuring(long mss) {
    	StringBuilder sb = new StringBuilder();
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)+24*days;
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        // Integer division drops leftover milliseconds, so 1,999 ms shows one second.
        long seconds = (mss % (1000 * 60)) / 1000;
        String HH;
        if(hours>0)
        	HH = String .valueOf(hours) ;
        else 
        HH ="00";
        String mm;
        if(minutes>0)
        	mm = String .valueOf(minutes);
        else 
        mm = "00";
        String ss;
        if(seconds>0)
            ss=String.valueOf(seconds);
        else
        ss = "00";
        
        // Single digits get a leading zero, so 5 becomes "05"; values of two or more digits are
        // left as they are, so 100 hours shows as "100".
        if(HH.length()==1)
        	HH="0"+HH;
        if(mm.length()==1)
        	mm="0"+mm;
        if(ss.length()==1)
        	ss="0"+ss;
        
        sb.append(HH);
        sb.append(" : ");
        sb.append(mm);
        sb.append(" : ");
        sb.append(ss);
        return sb.toString();
    }

    @Override
    public void PluginVideoOnSeekFinished() {
        System.out.println("PluginVideoOnSeekFinished=========");
        Log.d("PanoPlay", "PluginVideoOnSeekFinished");

    }

    @Override
    public void PluginVideOnPlayerError(PanoPlayer.PanoPlayerErrorStatus panoPlayerErrorStatus, String errorstr) {
        Log.d("PanoPlay", "PluginVideOnPlayerError" + errorstr);
        Toast.makeText(Video.this, "视频加载失败", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    @Override
    public void PluginVideoOnInit() {
        // Keeps the VideoPlugin as soon as the plugin initialises, so play clicks and seeks can
        // act before PanoPlayOnLoaded runs, and sets the plugin's log level to 1.
        System.out.println("加载完成。。。。");
        Plugin plugin = panoPlayer_render.getCurPlugin();
        if (plugin != null) {
            if (plugin instanceof VideoPlugin) {
                videoplugin = (VideoPlugin) plugin;
                videoplugin.setLogLevel(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources and closes any dialog still showing when the activity
        // goes away.
        if (panoPlayer_render != null) {
            panoPlayer_render.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
    /**
     * Maps each of the five dialog buttons to its view mode and closes the dialog, and ignores
     * other ids. Because it is a field, it exists before any click on the VR button hands it to
     * the buttons.
     */
    View.OnClickListener viewModeClickListener =new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_FISHEYE);
				alertDialog.dismiss();
				break;
			case R.id.button2:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_DEF); //全景
				alertDialog.dismiss();
				break;
			case R.id.button3:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_LITTLEPLANET);   //小星星
				alertDialog.dismiss();
				break;
			case R.id.button4:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_PLANE);    //平面
				alertDialog.dismiss();
				break;
			case R.id.button5:
				panoPlayer_render.setViewMode(ViewMode.VIEWMODE_VR);       //VR
				alertDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};
}
