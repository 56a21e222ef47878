/*
 * Runs the 个人 tab's login and register buttons, ShowVideoActivity's video list and live button,
 * and HttpRequest's calls under Robolectric, all answered by CourtService, which startService
 * starts before the first test. The tests share two things: the app's SharedPreferences file, read
 * through preferences(), and the service's static live uri, which nothingLive sets back to null
 * after each test. login goes through fill, clicks 登录 and then polls, because the service's answer
 * arrives asynchronously and must be handed to the main looper before anything is shown.
 */
package com.taldano.nanning;

import static com.taldano.nanning.AppTest.idle;
import static com.taldano.nanning.AppTest.main;
import static com.taldano.nanning.AppTest.shownUrl;
import static com.taldano.nanning.AppTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.nanning.Personal.HttpRequest;
import com.taldano.nanning.Personal.Register;
import com.taldano.nanning.Personal.ShowFragment;
import com.taldano.nanning.bean.VideoBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import court.CourtService;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	/**
	 * The login tests expect this pair to be accepted, so the service's accounts data must hold
	 * this number with the matching hash.
	 */
	static final String MOBILE = "13877001234";
	static final String PASSWORD = "nanning2026";

	@BeforeClass
	public static void startService() throws Exception {
		// CourtService.start returns at once when a server is already running, so a second call
		// does no harm.
		CourtService.start();
	}

	@After
	public void nothingLive() {
		// CourtService keeps the live uri in a static field that start does not reset, so a uri
		// set by one test would otherwise reach the next.
		CourtService.setLiveUri(null);
	}

	static SharedPreferences preferences() {
		// Reads the app's saved login under the keys mobile and PasswordHash; the file name must
		// match the one the app writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
	}

	/** Fills the 个人 tab's form, taps 登录 and waits for the account service's answer to come back. */
	static MainActivity login(String mobile, String password) throws InterruptedException {
		MainActivity activity = main();
		fill(activity, mobile, password);
		activity.findViewById(R.id.buttonLogin).performClick();
		// Polls at most 100 times, 50 ms apart, which is about 5 s. It stops early on a toast,
		// which means the details were refused, or on ShowFragment, which means they were
		// accepted.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null
				&& !(activity.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof ShowFragment); i++) {
			Thread.sleep(50);
			idle();
		}
		// One more idle runs whatever the last callback posted before the caller asserts.
		idle();
		return activity;
	}

	static void fill(MainActivity activity, String mobile, String password) {
		// Tab 1 holds the login form; idle lets the tab switch finish before the fields are looked
		// up.
		tabs(activity).setCurrentTab(1);
		idle();
		((EditText) activity.findViewById(R.id.editTextMobile)).setText(mobile);
		((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
	}

	@Test
	public void loginWithTheAccountsPasswordShowsThePersonalPage() throws Exception {
		MainActivity activity = login(MOBILE, PASSWORD);
		// The saved hash is the MD5 of mobile + password + "court"; the personal page's url
		// carries it as Password.
		String hash = MD5Util.MD5Encryption(MOBILE + PASSWORD + "court");
		assertEquals(MOBILE, preferences().getString("mobile", null));
		assertEquals(hash, preferences().getString("PasswordHash", null));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof ShowFragment);
		assertTrue(shownUrl(activity).endsWith("/Mobile/Account/ViewInfos.aspx?Mobile=" + MOBILE + "&Password=" + hash));

		// A fresh MainActivity with the saved preferences must show ShowFragment on tab 1 without
		// logging in again.
		MainActivity restarted = main();
		tabs(restarted).setCurrentTab(1);
		idle();
		assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof ShowFragment);
		assertTrue(shownUrl(restarted).endsWith("?Mobile=" + MOBILE + "&Password=" + hash));

		// The answer comes while the app is in the background: the page is there on return.
		preferences().edit().clear().commit();
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		fill(left.get(), MOBILE, PASSWORD);
		// The activity is paused and stopped before the click, so the answer arrives in the
		// background. The loop therefore waits on the preferences, since nothing can be seen on
		// screen meanwhile.
		left.pause().stop();
		left.get().findViewById(R.id.buttonLogin).performClick();
		for (int i = 0; i < 100 && !preferences().contains("mobile"); i++) {
			Thread.sleep(50);
			idle();
		}
		left.start().resume();
		idle();
		assertTrue(left.get().getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof ShowFragment);
	}

	@Test
	public void loginRefusesWrongOrMissingDetails() throws Exception {
		// Each row is mobile, password and the toast expected. The cases are a wrong password
		// refused by the service, an empty mobile, an empty password, a number beginning with 12,
		// and a 10-digit number.
		String[][] cases = {{MOBILE, "wrong", "用户名和密码错误，请重新输入"}, {"", PASSWORD, "手机号不能为空"},
				{MOBILE, "", "密码不能为空"}, {"12877001234", PASSWORD, "请输入正确的手机号"}, {"1387700123", PASSWORD, "请输入正确的手机号"}};
		for (String[] c : cases) {
			// Without this reset the previous case's toast would end login's wait at once.
			ShadowToast.reset();
			login(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertTrue(!preferences().contains("mobile"));
		}
	}

	@Test
	public void registerButtonOpensRegister() {
		MainActivity activity = main();
		tabs(activity).setCurrentTab(1);
		idle();
		activity.findViewById(R.id.buttonRegister).performClick();
		// Robolectric records the started intent instead of launching it, so only the target class
		// is checked.
		assertEquals(Register.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void videoListPagesOnScrollAndOpensTheChosenVideo() {
		ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// The adapter counts the footer row, so 11 rows means a first page of 10 videos. Position
		// 10 is the footer, and clicking it must start nothing.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertEquals(1, list.getFooterViewsCount());
		list.performItemClick(null, 10, 10);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The first visible row 5 plus 6 visible rows equals the total of 11, so the list has
		// reached its end. The idle scroll state that follows must show the loading footer.
		activity.onScroll(list, 5, 6, 11);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TextView footer = (TextView) list.getAdapter().getView(10, null, list).findViewById(R.id.textViewPage);
		assertEquals("正在加载中...", footer.getText().toString());
		// Runs the main looper's delayed work for up to 1 s, during which the second page is
		// loaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.onScroll(list, 10, 4, 14);
		assertEquals(0, list.getFooterViewsCount());
		// 10 + 4 = 14 videos, and the footer is gone because two pages of 10 cover them all.
		assertEquals(14, list.getAdapter().getCount());

		// Row 0 has its own file, so its url is that path with flag "1". Row 3 has only a
		// third-party url, so flag is "0".
		list.performItemClick(null, 0, 0);
		Intent own = shadowOf(activity).getNextStartedActivity();
		assertEquals(Video.class.getName(), own.getComponent().getClassName());
		assertEquals("/Video/2026/101.mp4", own.getStringExtra("url"));
		assertEquals("1", own.getStringExtra("flag"));
		list.performItemClick(null, 3, 3);
		Intent third = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://video.court.example/trial/2026-104.mp4", third.getStringExtra("url"));
		assertEquals("0", third.getStringExtra("flag"));

		// dianbo reloads the first page, which brings back 10 videos plus the footer.
		activity.findViewById(R.id.dianbo).performClick();
		assertEquals(10, list.getAdapter().getCount() - 1);
		activity.onScroll(list, 5, 6, 11);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Subtracting the footer count makes this hold whether or not the footer is still
		// attached.
		assertEquals(14, list.getAdapter().getCount() - list.getFooterViewsCount());
	}

	@Test
	public void liveButtonShowsNoLiveOrOpensThePlayer() throws Exception {
		ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class).setup().get();
		// With no live uri, GetLiveUri answers "false", and zhibo must then show imageViewShowNO
		// in place of the list.
		activity.findViewById(R.id.zhibo).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewShowNO).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
		activity.findViewById(R.id.dianbo).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listView).getVisibility());

		// From here GetLiveUri answers this uri, and zhibo passes it to PlayLive as the "uri"
		// extra.
		CourtService.setLiveUri("rtmp://live.court.example/trial/1");
		activity.findViewById(R.id.zhibo).performClick();
		Intent live = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayLive.class.getName(), live.getComponent().getClassName());
		assertEquals("rtmp://live.court.example/trial/1", live.getStringExtra("uri"));

		// stop makes the service unreachable and clears its data. The offline activity then holds
		// one row, and its live button falls back to imageViewShowNO.
		CourtService.stop();
		try {
			ShowVideoActivity offline = Robolectric.buildActivity(ShowVideoActivity.class).setup().get();
			assertEquals(1, ((ListView) offline.findViewById(R.id.listView)).getAdapter().getCount());
			offline.findViewById(R.id.zhibo).performClick();
			assertEquals(View.VISIBLE, offline.findViewById(R.id.imageViewShowNO).getVisibility());
		} finally {
			// start reloads the data files that stop cleared, so later tests have a service again.
			CourtService.start();
		}
	}

	@Test
	public void videosWithoutTheirOwnFileKeepOnlyTheThirdPartyUrl() {
		// Page index 1 with size 10 asks for rows 10 to 19. Four come back, so the data holds 14
		// videos, and (14 + 10 - 1) / 10 = 2 pages.
		List<VideoBean> page = HttpRequest.getVideo("GetInfos", 1, 10);
		assertEquals(4, page.size());
		assertEquals("45010220260012", page.get(1).getNumber());
		// This video's row has no own file, so the service sends no video_file element and getUrl
		// stays null.
		assertNull(page.get(1).getUrl());
		assertEquals("https://video.court.example/trial/2026-112.mp4", page.get(1).getThreeUrl());
		assertEquals(2, HttpRequest.getPageCount(10));
		// "false" is the service's answer when no uri is live. The data must give none, and
		// nothingLive clears any uri a test left.
		assertEquals("false", HttpRequest.getLiveUri());
	}
}
