/*
 * Robolectric tests of the app's screens: the launcher's delayed hand-off, the tab titles' colours
 * and push registration, and the personal tab's switch on a saved account. They also cover the
 * home grid's eleven entries, each web page activity's load and back button, the shared web
 * client's error, finish and back-key handling, and the settings and navigation tabs. The helpers
 * drain the main looper after UI steps, so posted work and fragment transactions have run before
 * anything is asserted.
 */
package com.taldano.nanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldano.nanning.Option.FeadBack;
import com.taldano.nanning.Personal.Register;
import com.taldano.nanning.Personal.ShowFragment;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Runs every task queued on the main looper; without it, tab switches and posted work would
	 * not have happened yet.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity main() {
		// setup drives create, start and resume, and idle then lets the fragments commit before
		// the caller inspects them.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static FragmentTabHost tabs(Activity activity) {
		return (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
	}

	/**
	 * Returns the last address that the page's WebView was asked to load, as its shadow recorded
	 * it; the id must name a WebView in the current layout.
	 */
	static String shownUrl(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/** The home grid, laid out tall enough to hold all its items. */
	static RecyclerView grid(Activity activity) {
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycleView);
		// A RecyclerView lays out only the children that fit, so the 5000-pixel height at 1080
		// wide makes room for all eleven items.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 5000);
		return grid;
	}

	@Test
	public void launcherOpensMainAfterOneAndAHalfSeconds() {
		BeginActivyty begin = Robolectric.buildActivity(BeginActivyty.class).setup().get();
		// At 1.4 s nothing has started; another 0.1 s reaches 1.5 s, when MainActivity starts and
		// the launcher finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertEquals(null, shadowOf(begin).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(begin).getNextStartedActivity().getComponent().getClassName());
		assertTrue(begin.isFinishing());
	}

	@Test
	public void tabsRecolourTheirTitlesAndRegisterForPush() {
		MainActivity activity = main();
		FragmentTabHost host = tabs(activity);
		// Tab titles in order; for each selected tab only its own title is red, and the other
		// three are gray.
		String[] titles = {"首页", "个人", "设置", "导航"};
		int red = activity.getResources().getColor(R.color.nanning_red);
		int gray = activity.getResources().getColor(R.color.gray);
		for (int tab = 0; tab < 4; tab++) {
			host.setCurrentTab(tab);
			idle();
			for (int i = 0; i < 4; i++) {
				TextView title = (TextView) host.getTabWidget().getChildAt(i).findViewById(R.id.textview);
				assertEquals(titles[i], title.getText().toString());
				assertEquals(i == tab ? red : gray, title.getCurrentTextColor());
			}
		}
		assertTrue(host.getCurrentTabView().isSelected());
		// The first log line under the push tag names this package, which shows that registration
		// ran during startup.
		assertTrue(ShadowLog.getLogsForTag("XGPushManager").get(0).msg.startsWith("registerPush com.taldano.nanning"));
	}

	@Test
	public void savedMobileShowsThePersonalPageInsteadOfTheLogin() {
		// commit writes synchronously, so both values are stored before MainActivity builds the
		// personal tab.
		RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
				.putString("mobile", "13877001234").putString("PasswordHash", "abc").commit();
		MainActivity activity = main();
		tabs(activity).setCurrentTab(1);
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof ShowFragment);
		// The page address carries both saved values, mobile first and then PasswordHash.
		assertTrue(shownUrl(activity).endsWith("/Mobile/Account/ViewInfos.aspx?Mobile=13877001234&Password=abc"));
	}

	@Test
	public void homeGridShowsElevenServicesAndOpensEach() {
		MainActivity activity = main();
		RecyclerView grid = grid(activity);
		// All eleven items are laid out, under the single divider decoration.
		assertEquals(11, grid.getChildCount());
		assertEquals(1, grid.getItemDecorationCount());
		Class<?>[] screens = {AboutCourt.class, ViewCase.class, LitigationCosts.class, CourtNews.class, FilingNotice.class,
				EvidenceSelect.class, Announcement.class, Reservation.class, CourtRecord.class, Contact.class, ShowVideoActivity.class};
		for (int i = 0; i < 11; i++) {
			View item = grid.getChildAt(i);
			// Only items 3 and 10 show the badge.
			int badge = i == 3 || i == 10 ? View.VISIBLE : View.GONE;
			assertEquals(badge, item.findViewById(R.id.zuixin).getVisibility());
			// Each item is narrower than half the width, so the grid holds more than one column.
			assertTrue(item.getWidth() < 1080 / 2);
			item.performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// intent started by this click.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertEquals("法院概况", ((TextView) grid.getChildAt(0).findViewById(R.id.textView)).getText().toString());
	}

	@Test
	public void courtPagesLoadTheirPageAndCloseOnBack() {
		Class<?>[] pages = {AboutCourt.class, ViewCase.class, LitigationCosts.class, CourtNews.class, FilingNotice.class,
				EvidenceSelect.class, Announcement.class, Reservation.class, CourtRecord.class, Contact.class, Register.class,
				FeadBack.class};
		// Each page activity must load an address under /Mobile/, show its title bar and finish
		// when its back button is clicked; the class name labels any failure.
		for (Class<?> page : pages) {
			// The raw Class cast lets one loop build activities of different types.
			Activity activity = (Activity) Robolectric.buildActivity((Class) page).setup().get();
			assertTrue(page.getSimpleName(), shownUrl(activity).contains("/Mobile/"));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutTitle).getVisibility());
			activity.findViewById(R.id.buttonback).performClick();
			assertTrue(page.getSimpleName(), activity.isFinishing());
		}
	}

	/** A request for the page itself, or for one of its parts such as an image. */
	static WebResourceRequest request(boolean mainFrame) {
		// Every method of the proxy answers with mainFrame, so isForMainFrame reports it.
		return (WebResourceRequest) Proxy.newProxyInstance(AppTest.class.getClassLoader(),
				new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
	}

	@Test
	public void pageClientHandlesErrorsFinishAndBack() {
		Activity activity = Robolectric.buildActivity(AboutCourt.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		MyWebViewClientNoNewWindow client = new MyWebViewClientNoNewWindow(activity);
		// Errors for sub-resources leave the page untouched and show no toast.
		client.onReceivedHttpError(webView, request(false), null);
		client.onReceivedError(webView, request(false), null);
		assertEquals(null, shadowOf(webView).getLastLoadDataWithBaseURL());
		assertEquals(null, ShadowToast.getLatestToast());
		// A main-frame error loads a failure page through loadDataWithBaseURL and toasts the same
		// text followed by the callback's name.
		client.onReceivedError(webView, request(true), null);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("数据加载失败"));
		assertEquals("数据加载失败onReceivedError", ShadowToast.getTextOfLatestToast());
		// An HTTP error on the main frame loads a different page, one that asks for the
		// information to be entered again.
		client.onReceivedHttpError(webView, request(true), null);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("请重新输入正确的信息"));
		client.onPageFinished(webView, shownUrl(activity));
		// onPageFinished hides the loading view.
		assertEquals(View.GONE, activity.findViewById(R.id.webViewLoading).getVisibility());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With no history the back key is left to the activity; once the view can go back, the
		// client consumes the key and calls goBack exactly once.
		assertTrue(!client.shouldOverrideKeyEvent(webView, back));
		shadowOf(webView).setCanGoBack(true);
		assertTrue(client.shouldOverrideKeyEvent(webView, back));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}

	@Test
	public void settingsTabOpensFeedback() {
		MainActivity activity = main();
		tabs(activity).setCurrentTab(2);
		idle();
		// The settings tab's feedback button opens FeadBack.
		activity.findViewById(R.id.buttonFeedback).performClick();
		assertEquals(FeadBack.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void navigationTabShowsTheMapPage() {
		MainActivity activity = main();
		tabs(activity).setCurrentTab(3);
		idle();
		// The navigation tab's fragment loads the Navigation.aspx page.
		assertTrue(shownUrl(activity).endsWith("/Mobile/Court/Navigation.aspx"));
	}
}
