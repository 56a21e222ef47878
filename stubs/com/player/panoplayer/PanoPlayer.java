// Stand-in of the panorama player (a renderer, not served anywhere): it decodes and draws nothing,
// but finds the video to play, makes its VideoPlugin and reports to the listeners on the main
// thread as a player would.
package com.player.panoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.player.panoplayer.plugin.VideoPlugin;
import com.player.renderer.PanoPlayerSurfaceView;

public class PanoPlayer {
	public enum PanoVideoPluginStatus {
		VIDEO_STATUS_UNPREPARED, VIDEO_STATUS_PLAYING, VIDEO_STATUS_PAUSE, VIDEO_STATUS_STOP,
		VIDEO_STATUS_BUFFER_EMPTY, VIDEO_STATUS_FINISH
	}

	public enum PanoPlayerErrorCode {
		/** The url holds neither a video nor a description with one. */
		PANO_PLAYER_NO_VIDEO
	}

	/** No player error is reported by this stand-in. */
	public enum PanoPlayerErrorStatus {
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IPanoPlayerListener listener;
	private IPanoPlayerVideoPluginListener videoPluginListener;
	private ViewMode viewMode = ViewMode.VIEWMODE_DEF;
	private boolean gyroEnable;
	private VideoPlugin plugin;

	public PanoPlayer(PanoPlayerSurfaceView view, Context context) {
		view.setRender(this);
	}

	public void setListener(IPanoPlayerListener listener) {
		this.listener = listener;
	}

	public void setVideoPluginListener(IPanoPlayerVideoPluginListener videoPluginListener) {
		this.videoPluginListener = videoPluginListener;
	}

	public IPanoPlayerVideoPluginListener getVideoPluginListener() {
		return videoPluginListener;
	}

	public void Play(final PanoPlayerUrl url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.PanoPlayOnLoading();
				String video = url.video();
				if (video == null) {
					listener.PanoPlayOnError(PanoPlayerErrorCode.PANO_PLAYER_NO_VIDEO);
					return;
				}
				Log.i("PanoPlayer", "playing " + video);
				plugin = new VideoPlugin(PanoPlayer.this, handler);
				videoPluginListener.PluginVideoOnInit();
				plugin.start();
				listener.PanoPlayOnLoaded();
				videoPluginListener.PluginVideoOnStatusChanged(plugin.getStatus());
			}
		});
	}

	public void setGyroEnable(boolean gyroEnable) {
		this.gyroEnable = gyroEnable;
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	public void setViewMode(ViewMode viewMode) {
		this.viewMode = viewMode;
	}

	public Plugin getCurPlugin() {
		return plugin;
	}

	public void release() {
		if (plugin != null) {
			plugin.stop();
			plugin = null;
		}
	}
}
