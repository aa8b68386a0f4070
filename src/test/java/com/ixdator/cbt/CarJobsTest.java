/*
 * Drives the app's car screens end to end under Robolectric and checks that three records of the
 * user's cars agree: the rows behind CarInfoProvider, the car_uuid default in the set_sp
 * preferences, and the list the server returns for queryCarList. Every test begins with
 * firstLaunch, and most sign in with PHONE, whose server account holds car-0001 and car-0002. Work
 * that depends on the server is awaited with waitFor rather than asserted at once, since replies
 * arrive later. Holding the server's monitor pauses its answer so that short-lived local state can
 * be checked first.
 */
package com.ixdator.cbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.adapter.DeleteAdapter;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.view.ListItemDeleteLayout;
import com.ixdator.cbt.view.SideBar;

public class CarJobsTest extends AppTest {

	/** The local cars, one "car_uuid brand model emissions year" a row. */
	private static List<String> localCars() {
		List<String> l = new ArrayList<String>();
		// Null projection, selection and order ask for every row with every column, in the
		// provider's own order, which the tests rely on when they read get(0).
		Cursor c = context().getContentResolver().query(CarInfoProvider.URI, null, null, null, null);
		while (c.moveToNext())
			l.add(c.getString(c.getColumnIndex("car_uuid")) + " " + c.getString(c.getColumnIndex("brand_id")) + " "
					+ c.getString(c.getColumnIndex("model_id")) + " " + c.getString(c.getColumnIndex("emissions_id"))
					+ " " + c.getString(c.getColumnIndex("produce_date_id")));
		c.close();
		return l;
	}

	/** What the server holds for the signed-in user. */
	private static JSONArray serverCars() throws Exception {
		// The cars sit under data.car in the reply, in server order, so tests can index them by
		// position.
		return call("car.action", "m", "queryCarList").getJSONObject("data").getJSONArray("car");
	}

	@Test
	public void addingACarWalksBrandTypeYearAndDisplacementAndMakesTheFirstCarTheDefault() throws Exception {
		firstLaunch();
		MainActivity main = main();
		assertEquals(View.GONE, main.findViewById(R.id.home_frag_showCarLayout).getVisibility());
		click(main, R.id.home_frag_addCarLayout);
		SelBrandAct brands = follow(main, SelBrandAct.class);

		// touching the side bar at "D" shows the letter and brings the D brands up
		SideBar bar = (SideBar) brands.findViewById(R.id.selbrand_main_sidrbar);
		ListView lv = (ListView) brands.findViewById(R.id.selbrand_main_lv);
		// For a cell height h, equal to the bar height divided by the letter count, this is 3.5h:
		// the middle of the fourth cell, which the assertions below expect to be "D".
		float y = bar.getHeight() * 3.5f / SideBar.letters.length;
		touch(bar, MotionEvent.ACTION_DOWN, 5, y);
		TextView letter = (TextView) brands.findViewById(R.id.selbrand_main_dialog);
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals("D", letter.getText().toString());
		// The first D brand is at list position 3, so the touch must scroll the list to it.
		assertEquals(3, lv.getFirstVisiblePosition());
		touch(bar, MotionEvent.ACTION_UP, 5, y);
		assertEquals(View.INVISIBLE, letter.getVisibility());

		tapRow(lv, 3);
		SelCarTypeAct types = follow(brands, SelCarTypeAct.class);
		final ListView typeLv = (ListView) types.findViewById(R.id.selcar_type_main_lv);
		waitFor("the types", () -> typeLv.getAdapter().getCount() == 2);
		tapRow(typeLv, 0);
		SelYearAct years = follow(types, SelYearAct.class);
		final ListView yearLv = (ListView) years.findViewById(R.id.selyear_main_lv);
		waitFor("the years", () -> yearLv.getAdapter().getCount() == 2);
		tapRow(yearLv, 1); // newest first
		SelDpmAct dpms = follow(years, SelDpmAct.class);
		assertEquals("大众 > 速腾 > 2013款", text(dpms, R.id.seldpm_main_carnameTv));
		final ListView dpmLv = (ListView) dpms.findViewById(R.id.seldpm_main_lv);
		waitFor("the displacements", () -> dpmLv.getAdapter().getCount() == 2);
		// While this block holds the lock, the server cannot answer addCar. The temporary uuid
		// with the "aeal" prefix therefore must still be in both the row and the preference.
		// Outside the lock, that check would race the reply.
		synchronized (server) { // the server answers once the temporary row is seen
			tapRow(dpmLv, 0);
			assertTrue(localCars().get(0).matches("aeal\\d+ 大众 速腾 1.6L 手动 2013款"));
			assertTrue(pref("set_sp", "car_uuid").startsWith("aeal"));
		}
		// One tap on a displacement closes the whole chain of pickers opened from the home tab.
		assertTrue(dpms.isFinishing() && years.isFinishing() && types.isFinishing() && brands.isFinishing());
		waitFor("the server's car uuid", () -> !pref("set_sp", "car_uuid").startsWith("aeal"));
		JSONArray cars = serverCars();
		assertEquals(1, cars.length());
		String uuid = cars.getJSONObject(0).getString("car_uuid");
		assertEquals(uuid + " 大众 速腾 1.6L 手动 2013款", localCars().get(0));
		assertEquals(uuid, pref("set_sp", "car_uuid"));
		// The first car added is marked default on the server.
		assertEquals("1", cars.getJSONObject(0).getString("isDefault"));

		// back on the home tab the new car is shown
		main = main();
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_frag_showCarLayout).getVisibility());
		assertEquals("大众速腾 1.6L 手动 2013款", text(main, R.id.home_frag_showCarTv));
	}

	@Test
	public void aRefusedAddCarRemovesItsTemporaryRowAndDefault() throws Exception {
		firstLaunch();
		server.reset(); // the session is gone: addCar is refused
		// Starting the displacement picker directly with carName and dpmUUID skips the brand, type
		// and year screens.
		Intent i = new Intent(context(), SelDpmAct.class).putExtra("carName", "宝马 > 3系 > 2014款").putExtra("dpmUUID", "y29");
		SelDpmAct dpms = launch(SelDpmAct.class, i);
		final ListView dpmLv = (ListView) dpms.findViewById(R.id.seldpm_main_lv);
		waitFor("the displacements", () -> dpmLv.getAdapter().getCount() == 2);
		synchronized (server) {
			tapRow(dpmLv, 1);
			assertTrue(localCars().get(0).matches("aeal\\d+ 宝马 3系 2.0T 自动 2014款"));
		}
		// A refusal must undo both changes. The row is deleted, and the default is set back to an
		// empty string rather than removed.
		waitFor("the row removed", () -> localCars().isEmpty() && "".equals(pref("set_sp", "car_uuid")));
		assertEquals(View.VISIBLE, main().findViewById(R.id.home_frag_addCarLayout).getVisibility());
	}

	@Test
	public void theGarageListsTheCarsSavesTheDefaultOnBackAndDeletesASwipedCar() throws Exception {
		firstLaunch();
		signIn(PHONE);
		MainActivity main = main();
		click(main, R.id.main_profileBtn);
		click(main, R.id.profile_garageLayout);
		GarageAct garage = follow(main, GarageAct.class);
		ListView lv = (ListView) garage.findViewById(R.id.garage_main_lv);
		// Two cars are on screen: car-0001 first and car-0002 second, in server order.
		assertEquals(2, lv.getChildCount());
		View row0 = lv.getChildAt(0), row1 = lv.getChildAt(1);
		assertEquals("大众 速腾", text(row0, R.id.item_delete_brandNameTv));
		assertEquals("1.6L 手动 2013款", text(row0, R.id.item_delete_infoTv));
		assertEquals(R.drawable.d_dazhong, shadowOf(((ImageView) row0.findViewById(R.id.item_delete_brandIv)).getDrawable())
				.getCreatedFromResId());
		// The ticked box marks the current default, car-0001.
		assertTrue(((CheckBox) row0.findViewById(R.id.item_delete_selCbox)).isChecked());
		assertFalse(((CheckBox) row1.findViewById(R.id.item_delete_selCbox)).isChecked());

		// the second car becomes the default when the user leaves; unticked, it leaves every car unticked
		DeleteAdapter cars = (DeleteAdapter) lv.getAdapter();
		// Trace: at k=0 the click ticks row 1 (true), at k=1 it unticks it (false), at k=2 it
		// ticks it again (true). Row 0 stays unticked throughout. Ticking therefore moves the
		// choice to one row, unticking leaves none, and the loop ends with car-0002 ticked.
		for (int k = 0; k < 3; k++) {
			((CheckBox) lv.getChildAt(1).findViewById(R.id.item_delete_selCbox)).performClick();
			// Runs the work posted by the click before the adapter's items are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(k != 1, cars.getItem(1).isCheck());
			assertFalse(cars.getItem(0).isCheck());
		}
		// showing a ticked row changes nothing
		final boolean[] changed = { false };
		// Any notifyDataSetChanged from getView would set the flag. Rebuilding a row that is
		// already ticked must not report a change.
		cars.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		cars.getView(1, null, lv);
		assertFalse(changed[0]);
		// The chosen default is written only on leaving the garage, and only then sent to the
		// server.
		garage.onBackPressed();
		assertEquals("car-0002", pref("set_sp", "car_uuid"));
		// Index 1 in the server list is car-0002.
		waitFor("the default on the server", () -> serverCars().getJSONObject(1).getString("isDefault").equals("1"));

		// swiping the first row left shows its delete button; tapping it removes the car here and there
		garage = launch(GarageAct.class, null);
		lv = (ListView) garage.findViewById(R.id.garage_main_lv);
		ListItemDeleteLayout row = (ListItemDeleteLayout) lv.getChildAt(0);
		// The touch starts 10 px inside the list's right edge, level with the middle of row 0.
		float y = row.getTop() + row.getHeight() / 2f, x = lv.getWidth() - 10;
		// A 300 px leftward drag in two moves. Afterwards the row must be scrolled by exactly the
		// delete button's width, leaving it fully shown.
		touch(lv, MotionEvent.ACTION_DOWN, x, y);
		touch(lv, MotionEvent.ACTION_MOVE, x - 100, y);
		touch(lv, MotionEvent.ACTION_MOVE, x - 300, y);
		touch(lv, MotionEvent.ACTION_UP, x - 300, y);
		View delete = row.findViewById(R.id.item_delete_btnDeleteLayout);
		assertEquals(delete.getWidth(), row.getScrollX());
		delete.performClick();
		// Lets the deletion's posted work finish before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, localCars().size());
		// The first car was swiped, so only car-0002 may remain.
		assertTrue(localCars().get(0).startsWith("car-0002 "));
		waitFor("the car deleted on the server", () -> serverCars().length() == 1);
		assertEquals("car-0002", serverCars().getJSONObject(0).getString("car_uuid"));
	}

	@Test
	public void askingAQuestionPicksTheCarFromTheGarage() throws Exception {
		firstLaunch();
		signIn(PHONE);
		MainActivity main = main();
		click(main, R.id.main_answerBtn);
		click(main, R.id.answer_frag_askBtn);
		TextView carTv = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(R.id.ask_dialog_main_carInfoTv);
		carTv.getRootView().findViewById(R.id.ask_dialog_main_selcarLayout).performClick();
		// Robolectric records started activities without running them, so the garage is launched
		// by hand from the recorded intent.
		Intent i = nextStarted(main);
		// The garage opens in picking mode, so the default checkboxes are hidden (INVISIBLE)
		// rather than offered.
		assertFalse(i.getBooleanExtra("isShowCbox", true));
		GarageAct garage = launch(GarageAct.class, i);
		ListView lv = (ListView) garage.findViewById(R.id.garage_main_lv);
		assertEquals(View.INVISIBLE, lv.getChildAt(1).findViewById(R.id.item_delete_selCbox).getVisibility());
		// In picking mode, a tap on a row returns that car and closes the garage.
		tapRow(lv, 1);
		assertTrue(garage.isFinishing());
		// Hands the garage's result back to the main activity, which fills in the dialog's car
		// text.
		shadowOf(main).receiveResult(i, shadowOf(garage).getResultCode(), shadowOf(garage).getResultIntent());
		assertEquals("宝马 3系 2.0T 自动 2014款", carTv.getText().toString());
	}

	@Test
	public void signInAndLaunchReplaceTheLocalCarsWithTheServersAndItsDefault() throws Exception {
		firstLaunch();
		ContentValues cv = new ContentValues();
		// A local row and default that the server does not know; signing in must replace both.
		cv.put("car_uuid", "stale");
		context().getContentResolver().insert(CarInfoProvider.URI, cv);
		com.ixdator.cbt.util.AppInfoUtils.setDefaultCarUUID(context(), "stale");
		signIn(PHONE);
		final List<String> expected = new ArrayList<String>();
		expected.add("car-0001 大众 速腾 1.6L 手动 2013款");
		expected.add("car-0002 宝马 3系 2.0T 自动 2014款");
		waitFor("the server's cars", () -> localCars().equals(expected));
		assertEquals("car-0001", pref("set_sp", "car_uuid"));

		// a later launch loads them again
		context().getContentResolver().delete(CarInfoProvider.URI, null, null);
		com.ixdator.cbt.util.AppInfoUtils.setDefaultCarUUID(context(), "");
		launch(SplashAct.class, null);
		waitFor("the server's cars again", () -> localCars().equals(expected));
		assertEquals("car-0001", pref("set_sp", "car_uuid"));
	}

	@Test
	public void theHomeTabShowsTheDefaultCarAndOpensTheGarage() throws Exception {
		firstLaunch();
		signIn(PHONE);
		MainActivity main = main();
		// Once cars exist, the add prompt is gone and the default car, car-0001, is shown instead.
		assertEquals(View.GONE, main.findViewById(R.id.home_frag_addCarLayout).getVisibility());
		assertEquals("大众速腾 1.6L 手动 2013款", text(main, R.id.home_frag_showCarTv));
		assertEquals(R.drawable.d_dazhong, shadowOf(((ImageView) main.findViewById(R.id.home_frag_showcarIv)).getDrawable())
				.getCreatedFromResId());
		click(main, R.id.home_frag_showCarLayout);
		// Tapping the shown car opens the garage.
		assertEquals(GarageAct.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
