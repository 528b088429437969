/*
 * Follows a fresh install from the welcome screen, through the guide's last page, to the main
 * screen. It then checks that the bottom bar holds four tabs with the expected labels in order.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ixdaro.activity.GuideActivity;
import com.ixdaro.activity.WelcomeActivity;

import org.junit.Test;

public class MainScreenTest extends AppTest {

	@Test
	public void startReachesMainScreenWithFourTabs() {
		freshInstall();
		WelcomeActivity welcome = Drive.open(WelcomeActivity.class);
		assertTrue(Drive.until(welcome::isFinishing));
		Activity guide = Drive.next();
		assertTrue(guide instanceof GuideActivity);
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
		Drive.run(500);
		guide.findViewById(R.id.textView_open).performClick();
		Activity main = Drive.next();
		assertTrue(main instanceof MainFragment);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottomRg);
		assertEquals(4, tabs.getChildCount());
		assertEquals("买车 | 走势 | 找车 | 我的", Drive.texts(tabs));
	}
}
