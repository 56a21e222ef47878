/*
 * Robolectric tests of the two player screens, driven by the main looper's clock. They cover
 * Video's paused start, play, pause, seek, end and replay, how it forms its address from the flag
 * extra, and what it does with no address. They also cover the view-mode dialog, the tap-to-toggle
 * controls, formatDuring's hour folding, and PlayLive opening already playing. The player logs
 * each address it opens under the PanoPlayer tag, which played reads back.
 */
package com.taldano.nanning;

import static com.taldano.nanning.AppTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.ViewMode;
import com.player.renderer.PanoPlayerSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	static <T extends Activity> T start(Class<T> player, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
		// The extras must come as key, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(player, intent).setup().get();
		idle();
		return activity;
	}

	static void play(int seconds) {
		// Moves the main looper's clock forward, which runs the player's timed updates as though
		// that many seconds had played.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static PanoPlayer player(Activity activity, int id) {
		return ((PanoPlayerSurfaceView) activity.findViewById(id)).getRender();
	}

	static String played() {
		// Only the first PanoPlayer log line is read, so each test checks the address of the first
		// player it starts.
		return ShadowLog.getLogsForTag("PanoPlayer").get(0).msg;
	}

	@Test
	public void videoWaitsPausedThenPlaysSeeksEndsAndReplays() {
		// flag 1 marks a server path, which the player prefixes with the server's address before
		// opening it.
		Video video = start(Video.class, "url", "/Video/2026/101.mp4", "flag", "1");
		assertEquals("playing http://203.0.113.10:772/Video/2026/101.mp4", played());
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The loading dialog is already dismissed and the button reads play, so the video opens
		// paused.
		assertFalse(loading.isShowing());
		assertEquals("播放", text(video, R.id.btn_play));
		Button play = (Button) video.findViewById(R.id.btn_play);
		SeekBar progress = (SeekBar) video.findViewById(R.id.sb_progress);

		play.performClick();
		play(5);
		assertEquals("暂停", text(video, R.id.btn_play));
		// Progress counts milliseconds, so 5 s gives 5000 and an elapsed label of 00 : 00 : 05.
		assertEquals(5000, progress.getProgress());
		assertEquals("00 : 00 : 05", text(video, R.id.lable1));
		assertEquals("00 : 01 : 05", text(video, R.id.lable2));

		play.performClick();
		play(5);
		assertEquals("播放", text(video, R.id.btn_play));
		// While paused, five more seconds leave the progress at 5000.
		assertEquals(5000, progress.getProgress());

		progress.setProgress(30000);
		// The seek takes effect in onStopTrackingTouch, not in setProgress alone.
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		idle();
		assertEquals("00 : 00 : 30", text(video, R.id.lable1));

		player(video, R.id.video).setViewMode(ViewMode.VIEWMODE_VR);
		video.findViewById(R.id.videolay).setVisibility(View.GONE);
		play.performClick();
		// Playing on from 30 s past the end stops the player, shows the controls again, returns
		// the view mode to default and resets the elapsed label.
		play(40);
		assertEquals("播放", text(video, R.id.btn_play));
		assertEquals(View.VISIBLE, video.findViewById(R.id.videolay).getVisibility());
		assertEquals(ViewMode.VIEWMODE_DEF, player(video, R.id.video).getViewMode());
		assertEquals("00 : 00 : 00", text(video, R.id.lable1));

		play.performClick();
		// A play click after the end restarts from zero, so 2 s later the label reads 00 : 00 :
		// 02.
		play(2);
		assertEquals("暂停", text(video, R.id.btn_play));
		assertEquals("00 : 00 : 02", text(video, R.id.lable1));
	}

	@Test
	public void videoPlaysAThirdPartyUrlAsGivenAndToastsWhenThereIsNone() {
		start(Video.class, "url", "https://video.court.example/trial/2026-104.mp4", "flag", "0");
		// flag 0 plays the address exactly as given.
		assertEquals("playing https://video.court.example/trial/2026-104.mp4", played());
		Video none = start(Video.class);
		// With no url extra a failure toast shows, and neither the play button nor a seek does
		// anything, so the label stays on play.
		assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
		none.findViewById(R.id.btn_play).performClick();
		SeekBar progress = (SeekBar) none.findViewById(R.id.sb_progress);
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		assertEquals("播放", text(none, R.id.btn_play));
	}

	/** Opens the mode dialog, checks that the current mode's button is highlighted, and picks another. */
	static void pickMode(Activity activity, int modeButton, ViewMode mode, int surface) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
		int[] highlighted = {R.mipmap.yuyan_s, R.mipmap.quanjing_s, R.mipmap.xiaoxingxing_s, R.mipmap.banqiu_s, R.mipmap.vr_s};
		// Only default and VR are expected as the current mode here: default highlights the second
		// button (index 1), and any other mode the fifth (index 4).
		int current = player(activity, surface).getViewMode() == ViewMode.VIEWMODE_DEF ? 1 : 4;
		View highlight = dialog.getWindow().findViewById(buttons[current]);
		// The highlighted button's background must come from its selected drawable.
		assertEquals(highlighted[current], shadowOf(highlight.getBackground()).getCreatedFromResId());
		// Clicking a mode button sets that mode and dismisses the dialog.
		dialog.getWindow().findViewById(modeButton).performClick();
		assertEquals(mode, player(activity, surface).getViewMode());
		assertFalse(dialog.isShowing());
	}

	/** A release in the middle band toggles the controls; one at the top leaves them. */
	static void toggle(Activity activity, int controls) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		View bar = activity.findViewById(controls);
		// The controls start visible, and a release 249 px below the centre hides them.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, metrics.heightPixels / 2 + 249, 0));
		assertEquals(View.GONE, bar.getVisibility());
		// A release 250 px below the centre falls outside the band, and a press never toggles, so
		// the controls stay hidden.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, metrics.heightPixels / 2 + 250, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, metrics.heightPixels / 2, 0));
		assertEquals(View.GONE, bar.getVisibility());
		// A release 249 px above the centre shows them again.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, metrics.heightPixels / 2 - 249, 0));
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void videoModeDialogAndControlToggle() {
		Video video = start(Video.class, "url", "/Video/2026/101.mp4", "flag", "1");
		video.findViewById(R.id.btn_vr).performClick();
		// Picks VR from default, then little planet from VR, each time checking that the current
		// mode's button is highlighted.
		pickMode(video, R.id.button5, ViewMode.VIEWMODE_VR, R.id.video);
		video.findViewById(R.id.btn_vr).performClick();
		pickMode(video, R.id.button3, ViewMode.VIEWMODE_LITTLEPLANET, R.id.video);
		toggle(video, R.id.videolay);
	}

	@Test
	public void formatDuringFoldsDaysIntoHours() {
		Video video = start(Video.class, "url", "/Video/2026/101.mp4", "flag", "1");
		// 3723000 ms is 3723 s, which is 1 h 2 min 3 s.
		assertEquals("01 : 02 : 03", video.formatDuring(3723000));
		// 90000000 ms is 25 h, kept as hours rather than wrapped into a day.
		assertEquals("25 : 00 : 00", video.formatDuring(90000000));
		// 360059000 ms gives 100 h and 59 s, so the hours field can take three digits.
		assertEquals("100 : 00 : 59", video.formatDuring(360059000));
		// 999 ms truncates to 0 s.
		assertEquals("00 : 00 : 00", video.formatDuring(999));
	}

	@Test
	public void liveStreamPlaysWithoutPausing() {
		PlayLive live = start(PlayLive.class, "uri", "rtmp://live.court.example/trial/1");
		// The live uri extra is played as it is given.
		assertEquals("playing rtmp://live.court.example/trial/1", played());
		// The live screen opens playing, and its button toggles between pause and play.
		assertEquals("暂停", text(live, R.id.buttonPlay));
		live.findViewById(R.id.buttonPlay).performClick();
		idle();
		assertEquals("播放", text(live, R.id.buttonPlay));
		live.findViewById(R.id.buttonPlay).performClick();
		idle();
		assertEquals("暂停", text(live, R.id.buttonPlay));
		live.findViewById(R.id.buttonVR).performClick();
		// From default, the first button picks fisheye.
		pickMode(live, R.id.button1, ViewMode.VIEWMODE_FISHEYE, R.id.playlive);
		toggle(live, R.id.relativeLayout);
	}
}
