/*
 * Launches SplashAct and advances the main looper by three seconds, then checks where the app goes
 * next. On the first run a device user is registered and the guide opens; the guide's button leads
 * to MainActivity. A later splash on the same app state goes straight to main. A second test lists
 * the car brands of the shipped database.
 */
package com.ixdator.cbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ixdator.cbt.bean.SortModel;

public class LaunchTest extends AppTest {

	private Intent splash() throws Exception {
		SplashAct splash = launch(SplashAct.class, null);
		// Idling the main looper for three seconds of virtual time runs the splash's delayed work
		// without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return nextStarted(splash);
	}

	@Test
	public void firstLaunchRegistersATemporaryUserAndShowsTheGuideThenLaterLaunchesGoStraightToMain() throws Exception {
		Intent next = splash();
		waitFor("temporary registration", () -> pref("info_sp", "token") != null && pref("info_sp", "uuid") != null);
		assertEquals(GuideAct.class.getName(), next.getComponent().getClassName());

		GuideAct guide = launch(GuideAct.class, next);
		((ViewPager) guide.findViewById(R.id.guide_main_vp)).setCurrentItem(4);
		click(guide, R.id.guide_cell_btn);
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// This second splash runs after the guide was passed, so it must open MainActivity
		// directly.
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void brandsOfTheShippedDatabaseAreListedByLetterWithTheirLogos() throws Exception {
		splash();
		SelBrandAct brands = launch(SelBrandAct.class, null);
		ListView list = (ListView) brands.findViewById(R.id.selbrand_main_lv);
		// There are eight brands, sorted by letter. Joining their sort letters gives ABBDFFRX,
		// which shows the order and that equal letters sit next to each other.
		assertEquals(8, list.getAdapter().getCount());
		SortModel first = (SortModel) list.getAdapter().getItem(0);
		assertEquals("奥迪", first.getName());
		assertEquals("A", first.getSortLetters());
		assertEquals(R.drawable.a_aodi, first.getIcon());
		String letters = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			letters += ((SortModel) list.getAdapter().getItem(i)).getSortLetters();
		assertEquals("ABBDFFRX", letters);
		assertNotNull(((android.widget.ImageView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.selband_cell_bandIv)).getDrawable());
	}
}
