package com.ixdaro;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.ixdaro.activity.GuideActivity;
import com.ixdaro.activity.WelcomeActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): brings up the backend stand-in, opens WelcomeActivity and lets the app go on as a user sees it, printing what each
 * screen shows and writing a screenshot of it under target/screens/. Not part of the plain test run.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend.start();
		Activity screen = Drive.open(WelcomeActivity.class);
		for (int n = 1; screen != null; n++) {
			if (screen instanceof WelcomeActivity) {
				Drive.until(screen::isFinishing); // the splash ends after its DB check with the server (3 s at least)
			} else {
				Drive.run(4000);
			}
			System.out.println("[" + screen.getClass().getSimpleName() + "] " + Drive.texts(screen.getWindow().getDecorView()));
			System.out.println("  screenshot: " + Drive.screenshot(screen, n + "-" + screen.getClass().getSimpleName()));
			if (screen instanceof GuideActivity) {
				// a user swipes to the last guide page and taps its "open" text
				ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_pager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				Drive.run(500);
				screen.findViewById(R.id.textView_open).performClick();
			}
			screen = Drive.next();
		}
	}
}
