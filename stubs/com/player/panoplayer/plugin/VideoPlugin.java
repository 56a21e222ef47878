// Stand-in of the panorama player's video plugin (a renderer, not served anywhere): it decodes
// nothing; its clip is CLIP_MS long, and while playing it reports its progress every second on the
// main thread until the clip ends.
package com.player.panoplayer.plugin;

import android.os.Handler;
import android.util.Log;

import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.PanoPlayer.PanoVideoPluginStatus;
import com.player.panoplayer.Plugin;

public class VideoPlugin extends Plugin {
	public static final int CLIP_MS = 65000;
	static final int TICK_MS = 1000;
	static final int BUFFER_MS = 10000;

	private final PanoPlayer player;
	private final Handler handler;
	private PanoVideoPluginStatus status = PanoVideoPluginStatus.VIDEO_STATUS_UNPREPARED;
	private int curTime;
	private int logLevel;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			curTime = Math.min(curTime + TICK_MS, CLIP_MS);
			progress();
			if (curTime < CLIP_MS) {
				handler.postDelayed(this, TICK_MS);
			} else {
				report(PanoVideoPluginStatus.VIDEO_STATUS_FINISH);
			}
		}
	};

	public VideoPlugin(PanoPlayer player, Handler handler) {
		this.player = player;
		this.handler = handler;
	}

	public PanoVideoPluginStatus getStatus() {
		return status;
	}

	public void start() {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, TICK_MS);
		report(PanoVideoPluginStatus.VIDEO_STATUS_PLAYING);
	}

	public void pause() {
		handler.removeCallbacks(tick);
		report(PanoVideoPluginStatus.VIDEO_STATUS_PAUSE);
	}

	public void stop() {
		handler.removeCallbacks(tick);
		curTime = 0;
		report(PanoVideoPluginStatus.VIDEO_STATUS_STOP);
	}

	public void replayer() {
		curTime = 0;
		start();
	}

	public void seekTo(int ms) {
		curTime = Math.max(0, Math.min(ms, CLIP_MS));
		progress();
		player.getVideoPluginListener().PluginVideoOnSeekFinished();
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	private void progress() {
		player.getVideoPluginListener().PluginVideoOnProgressChanged(curTime, Math.min(curTime + BUFFER_MS, CLIP_MS), CLIP_MS);
	}

	private void report(PanoVideoPluginStatus status) {
		this.status = status;
		if (logLevel > 0) {
			Log.d("VideoPlugin", status.name() + " at " + curTime);
		}
		player.getVideoPluginListener().PluginVideoOnStatusChanged(status);
	}
}
