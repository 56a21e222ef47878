/*
 * Plays out the app's start as a user would see it. It builds the launcher activity,
 * BeginActivyty, from the manifest's launch intent, and advances the main looper 1.5 s so that
 * activity's pending start of the next screen fires. It then builds that intent's target as
 * MainActivity and prints the launch chain, the tab labels and the home grid's items, marking with
 * (新) those whose zuixin view is visible.
 */
package com.taldano.nanning;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import court.CourtService;

/**
 * The README's start command: Robolectric hosts the app, starts the manifest's launcher, lets its
 * 1.5 s pass and prints what MainActivity shows. Not a test (surefire runs it only by name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Gives MainActivity a service to fetch from; start does nothing if one is already
		// running.
		CourtService.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		BeginActivyty begin = Robolectric.buildActivity(BeginActivyty.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(begin).getNextStartedActivity();
		// Robolectric only records the intent BeginActivyty started, so the next activity is built
		// here from that intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder shown = new StringBuilder("\n" + launch.getComponent().getShortClassName() + " -> "
				+ next.getComponent().getShortClassName() + "\ntabs:");
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			shown.append(' ').append(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText());
		}
		RecyclerView grid = AppTest.grid(main);
		shown.append("\nhome:");
		// Only the grid's attached child views are listed, so items not laid out are not printed.
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			shown.append(' ').append(((TextView) item.findViewById(R.id.textView)).getText())
					.append(item.findViewById(R.id.zuixin).getVisibility() == View.VISIBLE ? "(新)" : "");
		}
		System.out.println(shown);
	}
}
