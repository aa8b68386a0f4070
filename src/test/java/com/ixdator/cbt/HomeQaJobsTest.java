/*
 * Drives the home and Q&A screens of MainActivity under Robolectric and checks what each screen
 * shows and which activity each tap starts. Most tests prepare the app through start or
 * firstLaunch. They then read the started Intent, with nextStarted or the started helper, before
 * the next tap. The banner helper makes every ad check wait until the pager holds both ads. The
 * shown helper strips the list's header and footer, so question counts and indexes refer to
 * questions only.
 */
package com.ixdator.cbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.ixdator.cbt.bean.QuesBean;
import com.ixdator.cbt.config.Config;

public class HomeQaJobsTest extends AppTest {

	/** The app's start: the splash screen registers the device, then the main screen opens (signed in or not). */
	private MainActivity start(boolean signedIn) throws Exception {
		firstLaunch();
		// Signing in only on request lets the same start serve the tests that check the signed-out
		// redirect to LoginAct.
		if (signedIn)
			signIn(PHONE);
		return main();
	}

	private static String started(Activity a) {
		Intent i = nextStarted(a);
		// A null Intent gives null rather than a NullPointerException, so assertEquals against a
		// class name fails with a readable message when nothing was started.
		return i == null ? null : i.getComponent().getClassName();
	}

	private static int resOf(ImageView v) {
		// Reads, through Robolectric's shadow, the resource id the drawable was created from, so
		// page dots can be compared with the press and normal icons.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static ViewPager banner(MainActivity main) throws Exception {
		final ViewPager pager = (ViewPager) main.findViewById(R.id.home_frag_bannerVP);
		// Waiting for a count of exactly two, and not just for an adapter, keeps the tests from
		// reading a banner that holds only part of the ads.
		waitFor("the ads", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		return pager;
	}

	@Test
	public void homeShowsTheDownloadedAdsWithPointsAndItsTilesOpenTheSendScreensOnceSignedIn() throws Exception {
		MainActivity main = start(false);
		ViewPager pager = banner(main);
		// Each ad file must exist under Config.PATH_AD with content, which shows the ads were
		// stored on disk as well as displayed.
		for (String name : new String[] { "ad1", "ad2" })
			assertTrue(name, new File(Config.PATH_AD, name).length() > 0);
		LinearLayout points = (LinearLayout) main.findViewById(R.id.home_frag_pointLayout);
		// There is one dot per ad, so two ads give two children. The first dot shows the press
		// icon while page 0 is current.
		assertEquals(2, points.getChildCount());
		assertEquals(R.drawable.home_frag_point_icon_press, resOf((ImageView) points.getChildAt(0)));
		ImageView page = (ImageView) pager.getChildAt(0).findViewById(R.id.home_frag_headerIV);
		assertNotNull(page.getDrawable());

		// Moving to page 1 swaps the dots: the first turns to the normal icon and the second to
		// the press icon.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.home_frag_point_icon_normal, resOf((ImageView) points.getChildAt(0)));
		assertEquals(R.drawable.home_frag_point_icon_press, resOf((ImageView) points.getChildAt(1)));
		assertTrue(pager.getChildAt(1).findViewById(R.id.home_frag_headerIV).performClick());
		Intent ad = nextStarted(main);
		assertEquals(AdAct.class.getName(), ad.getComponent().getClassName());
		// The tap on the second page carries the ad2 page address, so each page opens its own ad.
		assertTrue(ad.getStringExtra("ad_url").endsWith("/files/ad2.html"));

		// While signed out, a service tile leads to LoginAct instead of a send screen.
		click(main, R.id.home_frag_repairLayout);
		assertEquals(LoginAct.class.getName(), started(main));
		signIn(PHONE);
		// tiles and screens are parallel arrays: index i pairs a tile with the screen it must open
		// once the user is signed in.
		int[] tiles = { R.id.home_frag_repairLayout, R.id.home_frag_washLayout, R.id.home_frag_insuranceLayout };
		Class<?>[] screens = { SendRepairAct.class, SendWashAct.class, SendInsuranceAct.class };
		for (int i = 0; i < tiles.length; i++) {
			click(main, tiles[i]);
			assertEquals(screens[i].getName(), started(main));
		}
	}

	@Test
	public void aTabTappedBeforeTheAdsArriveLeavesThemForTheBannerOnReturnAndAScreenLeftDropsThem() throws Exception {
		firstLaunch();
		MainActivity main;
		synchronized (server) { // the stand-in answers nothing while the test holds it
			// The launch and the tab switch happen while the server lock is held, so the ad
			// request is still unanswered when the Q&A tab takes over.
			main = launch(MainActivity.class, null);
			click(main, R.id.main_answerBtn);
		}
		// Once the lock is released, tasksDone lets the held answers arrive while the Q&A tab is
		// showing. The banner must still receive the ads when home is tapped again.
		tasksDone();
		click(main, R.id.main_homeBtn);
		banner(main);

		synchronized (server) {
			// This second screen is created and destroyed while answers are held, so its answers
			// only arrive after destroy. The test passes only if running them afterwards throws
			// nothing.
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		}
		tasksDone();
	}

	@Test
	public void aBannerTapOpensTheAdPageWithTheUserAndOnePosition() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2);
		here.setLongitude(121.5);
		here.setTime(System.currentTimeMillis());
		// The GPS fix at 31.2, 121.5 is fed to the LocationManager before start, so the ad URL can
		// carry it.
		shadowOf((LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
		MainActivity main = start(true);
		assertTrue(banner(main).getChildAt(0).findViewById(R.id.home_frag_headerIV).performClick());
		Intent tap = nextStarted(main);
		assertTrue(tap.getStringExtra("ad_url").endsWith("/files/ad1.html"));
		AdAct ad = launch(AdAct.class, tap);
		ViewGroup page = (ViewGroup) ad.findViewById(R.id.ad_main_wvLayout);
		// The web view is added to the page layout after launch, so the test waits for one child
		// before reading it.
		waitFor("the ad page", () -> page.getChildCount() == 1);
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
		// The loaded URL is the ad address plus u_uuid and token from the info_sp preferences,
		// then lon and lat. With the fix above it ends in &lon=121.5&lat=31.2.
		assertEquals(tap.getStringExtra("ad_url") + "?u_uuid=" + pref("info_sp", "uuid") + "&token=" + pref("info_sp", "token")
				+ "&lon=121.5&lat=31.2", shadowOf(web).getLastLoadedUrl());
		click(ad, R.id.ad_main_backBtn);
		assertTrue(ad.isFinishing());
	}

	/** The questions the Q&A list shows now (the list's header and footer left out). */
	private static QuesBean[] shown(ListView lv) {
		// Count minus two drops the header at position 0 and the footer at the last position, and
		// items are read from position i + 1. For example, an adapter count of 12 gives 10
		// questions taken from positions 1 to 10, and a count of 2 gives an empty array.
		QuesBean[] q = new QuesBean[lv.getAdapter().getCount() - 2];
		for (int i = 0; i < q.length; i++)
			q[i] = (QuesBean) lv.getAdapter().getItem(i + 1);
		return q;
	}

	@Test
	public void qaListsAllAndMyQuestionsWithTheirShopsAndAQuestionAskedForAPickedCarShowsUnderMine() throws Exception {
		MainActivity main = start(true);
		click(main, R.id.main_answerBtn);
		final ListView lv = (ListView) main.findViewById(R.id.answer_frag_lv);
		// Questions come in pages: the first load shows 10, one footer tap brings the total to 15,
		// and a second tap only shows the end-of-list toast.
		waitFor("all questions", () -> shown(lv).length == 10);
		// The footer is the adapter's last position; building it through getView lets its click
		// handler be fired directly.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.performClick();
		waitFor("more questions", () -> shown(lv).length == 15);
		footer.performClick();
		waitFor("the end of the list", () -> "没有更多数据了".equals(toast()));
		assertEquals("速腾换挡顿挫", shown(lv)[2].getQuestion_title());
		// Adapter position 3 is question index 2, because position 0 is the header; it is the same
		// question checked just above.
		View row = lv.getAdapter().getView(3, null, lv);
		assertTrue(((TextView) row.findViewById(R.id.ask_cell_answerContentTv)).getText().length() > 0);
		TextView shop = (TextView) row.findViewById(R.id.ask_cell_answerNameTv);
		assertEquals("安顺汽车养护中心", shop.getText().toString());
		assertTrue(shop.performClick());
		Intent shopInfo = nextStarted(main);
		assertEquals(ShopInfoAct.class.getName(), shopInfo.getComponent().getClassName());
		assertEquals("m1", shopInfo.getStringExtra("shopUUID"));

		// The right title button switches to the user's own questions, three for this user.
		click(main, R.id.answer_frag_rightTitleBtn);
		waitFor("my questions", () -> shown(lv).length == 3);
		click(main, R.id.answer_frag_askBtn);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		((EditText) ask.findViewById(R.id.ask_dialog_main_titleEt)).setText("轮胎鼓包");
		((EditText) ask.findViewById(R.id.ask_dialog_main_contentEt)).setText("侧面鼓包还能开吗？");
		assertTrue(ask.findViewById(R.id.ask_dialog_main_selcarLayout).performClick());
		Intent pick = nextStarted(main);
		// The default of true makes this check fail when the extra is missing, so the picker must
		// be opened with isShowCbox set to false.
		assertFalse(pick.getBooleanExtra("isShowCbox", true));
		GarageAct garage = launch(GarageAct.class, pick);
		ListView cars = (ListView) garage.findViewById(R.id.garage_main_lv);
		// Picking position 1 finishes the garage. Its result is then handed to main by hand
		// through receiveResult, since the test drives both activities separately.
		cars.performItemClick(cars.getChildAt(1), 1, 1);
		assertTrue(garage.isFinishing());
		shadowOf(main).receiveResult(pick, shadowOf(garage).getResultCode(), shadowOf(garage).getResultIntent());
		assertEquals("宝马 3系 2.0T 自动 2014款", ((TextView) ask.findViewById(R.id.ask_dialog_main_carInfoTv)).getText().toString());
		assertTrue(ask.findViewById(R.id.ask_dialog_main_commitBtn).performClick());
		waitFor("the upload", () -> "提交成功,我们会尽快解答".equals(toast()));
		assertFalse(ask.isShowing());

		// A pull refresh reloads the user's questions. The new one comes first, and its car info
		// leaves out the engine part that the dialog showed.
		pullDown(lv);
		waitFor("my new question", () -> shown(lv).length == 4);
		assertEquals("轮胎鼓包", shown(lv)[0].getQuestion_title());
		assertEquals("侧面鼓包还能开吗？", shown(lv)[0].getQuestion_content());
		assertEquals("宝马 3系 2014款", shown(lv)[0].getCarInfo());
	}

	@Test
	public void askingNeedsASignInATitleAndAText() throws Exception {
		MainActivity main = start(false);
		click(main, R.id.main_answerBtn);
		final ListView lv = (ListView) main.findViewById(R.id.answer_frag_lv);
		waitFor("all questions", () -> shown(lv).length == 10);
		tasksDone(); // my questions (none) come last
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		waitFor("more questions", () -> shown(lv).length == 15);
		click(main, R.id.answer_frag_askBtn);
		assertEquals(LoginAct.class.getName(), started(main));
		// While signed out, the mine tab sends the user to LoginAct just as the ask button does,
		// and the all-questions button stays checked.
		click(main, R.id.answer_frag_rightTitleBtn);
		assertEquals(LoginAct.class.getName(), started(main));
		assertTrue(((RadioButton) main.findViewById(R.id.answer_frag_leftTitleBtn)).isChecked());

		signIn(PHONE);
		click(main, R.id.answer_frag_askBtn);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The commit checks the title first. With the title set, the empty text is refused next,
		// and the dialog stays open.
		assertTrue(ask.findViewById(R.id.ask_dialog_main_commitBtn).performClick());
		assertEquals("标题不能为空", toast());
		((EditText) ask.findViewById(R.id.ask_dialog_main_titleEt)).setText("轮胎鼓包");
		assertTrue(ask.findViewById(R.id.ask_dialog_main_commitBtn).performClick());
		assertEquals("内容不能为空", toast());
		assertTrue(ask.isShowing());
	}
}
