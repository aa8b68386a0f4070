/*
 * Exercises the need flows end to end: a signed-in user opens a send screen from the main screen's
 * tiles, fills it in and sends, and the test reads back what the server stored through call. Other
 * tests cover the need list per type, a need's plans, plan details and a shop page. The helpers
 * set the order the screens need: signedIn comes before any screen, locate before a send so it can
 * attach a place, turned checks that a send screen survives recreation, and sendAndConfirm clears
 * the confirmation dialog.
 */
package com.ixdator.cbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.adapter.NeedAdapter;
import com.ixdator.cbt.db.CarInfoProvider;

/** Sending repair, wash and insurance needs; the needs list, the plans of a need, plan details and shops. */
public class NeedJobsTest extends AppTest {

	/** The app as the user starts it (shipped database copied), signed in; returns the main screen. */
	private static MainActivity signedIn(String phone) throws Exception {
		firstLaunch();
		signIn(phone);
		return main();
	}

	/** The device knows where it is: the location stand-in reports this fix. */
	private static void locate() {
		// Enabling GPS and setting its last known location to 31.19, 121.44 gives the send screens
		// a place. The repair test later checks the 0.4 km distance to the first merchant from
		// this point.
		LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.19);
		l.setLongitude(121.44);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private static JSONObject newestNeed(String type) throws Exception {
		// Asks for one need of that type since 0, so the newest one comes back as element 0 of
		// data.list. The tests use type 1 for repair, 3 for wash and 4 for insurance.
		return call("demand.action", "m", "queryNeedList", "need_type", type, "count", "1", "since", "0").getJSONObject("data")
				.getJSONArray("list").getJSONObject(0);
	}

	/** Taps the row showing that text in a panel's list (cars or upkeep items). */
	private static void pick(Activity a, int list, String text) {
		ListView lv = (ListView) a.findViewById(list);
		// Builds each row's view to read its label. The first exact match is clicked and the
		// method returns, so a duplicated label picks the earliest row. If no row matches, the
		// test fails and the message names the text.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.send_carinfo_frag_cell_tv);
			if (row.getText().toString().equals(text)) {
				row.performClick();
				return;
			}
		}
		fail("no row " + text);
	}

	/** The send screen the main screen opened, recreated as a turned device does: its panel holds one fragment. */
	private static <T extends Activity> T turned(Activity from, Class<T> cls) {
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// setup followed by recreate rebuilds the activity as a configuration change does. The
		// panel must then hold exactly one child, so recreation must not add a second fragment.
		T a = Robolectric.buildActivity(cls, i).setup().recreate().get();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.panelContent)).getChildCount());
		return a;
	}

	/** Sends, confirms the dialog and checks that the screen closes. */
	private static void sendAndConfirm(Activity a, int send) throws Exception {
		click(a, send);
		// ProgressDialog is a subclass of AlertDialog, so it is excluded; otherwise a sending
		// spinner would be taken for the confirmation.
		waitFor("the confirmation", () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button posted, so that finishing can be checked
		// afterwards.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	private static ListAdapter rows(ListView lv) {
		// The list wraps its adapter with header and footer views. Unwrapping it gives counts and
		// positions of the need rows only.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static void loadMore(ListView lv) {
		// The last position of the outer adapter is the footer; building and clicking it asks for
		// the next page.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
	}

	@Test
	public void repairNeedIsSentWithTheChosenCarItemsMileageTextAndPlace() throws Exception {
		MainActivity main = signedIn(PHONE);
		locate();
		click(main, R.id.home_frag_repairLayout);
		SendRepairAct send = turned(main, SendRepairAct.class);
		// Until a car is chosen, the screen shows the user's default car.
		assertEquals("大众 速腾 1.6L 手动 2013款", text(send, R.id.send_repair_background_main_carInfoTv));

		click(send, R.id.send_repair_background_main_carInfoLayout);
		pick(send, R.id.send_repair_carinfo_frag_lv, "宝马 3系 2.0T 自动 2014款");
		click(send, R.id.send_repair_carinfo_frag_okBtn);
		assertEquals("宝马 3系 2.0T 自动 2014款", text(send, R.id.send_repair_background_main_carInfoTv));
		click(send, R.id.send_repair_background_main_projectLayout);
		pick(send, R.id.send_repair_project_frag_lv, "机油");
		pick(send, R.id.send_repair_project_frag_lv, "刹车片");
		click(send, R.id.send_repair_project_frag_okBtn);
		// Picked items are joined with '、' on screen, in the order they were tapped.
		assertEquals("机油、刹车片", text(send, R.id.send_repair_background_main_projectTv));
		type(send, R.id.send_repair_background_main_kmEt, "52300");
		type(send, R.id.send_repair_background_main_inputEt, "刹车有异响，顺便换机油");
		sendAndConfirm(send, R.id.send_repair_background_main_sendBtn);

		JSONObject need = newestNeed("1");
		// The server stores car info as emissions|brand|model|year, a different order from the
		// screen's brand, model, emissions, year. Parts are joined with '|'.
		assertEquals("2.0T 自动|宝马|3系|2014款", need.getString("car_info"));
		assertEquals("机油|刹车片", need.getString("part_name"));
		assertEquals("52300", need.getString("mileage"));
		assertEquals("刹车有异响，顺便换机油", need.getString("need_description"));
		// The new need already has two plans when it is read back.
		assertEquals(2, Integer.parseInt(need.getString("solution_num")));
		JSONObject plan = call("demand.action", "m", "queryNeedSolutionList", "need_uuid", need.getString("need_uuid"), "page", "0")
				.getJSONObject("data").getJSONArray("list").getJSONObject(0);
		assertEquals("0.4", plan.getString("distance")); // km from where the device was to the first merchant
	}

	@Test
	public void repairNeedIsRefusedWithoutCarServerUuidMileagePlaceOrText() throws Exception {
		MainActivity main = signedIn("13800000002"); // a new user: no car yet
		click(main, R.id.home_frag_repairLayout);
		// The controller is kept so the same screen can later be paused and resumed instead of
		// being rebuilt.
		ActivityController<SendRepairAct> screen = Robolectric.buildActivity(SendRepairAct.class, nextStarted(main)).setup();
		SendRepairAct send = screen.get();
		click(send, R.id.send_repair_background_main_sendBtn);
		assertEquals("请选择车型", toast());

		// The user adds a car from the panel; while SelDpmAct's addCar call is out the car has its temporary uuid.
		click(send, R.id.send_repair_background_main_carInfoLayout);
		click(send, R.id.send_repair_carinfo_frag_addBtn);
		assertEquals(SelBrandAct.class.getName(), nextStarted(send).getComponent().getClassName());
		ContentValues car = new ContentValues();
		car.put("car_uuid", "aeal" + System.currentTimeMillis());
		for (String[] kv : new String[][] { { "brand_id", "大众" }, { "model_id", "速腾" }, { "emissions_id", "1.6L 手动" }, { "produce_date_id", "2013款" } })
			car.put(kv[0], kv[1]);
		// The row goes straight into CarInfoProvider with a car_uuid made of a prefix and the
		// current time, as a just-added car has.
		context().getContentResolver().insert(CarInfoProvider.URI, car);
		// Pausing and resuming lets the screen read the inserted car.
		screen.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		click(send, R.id.send_repair_background_main_carInfoLayout);
		pick(send, R.id.send_repair_carinfo_frag_lv, "大众 速腾 1.6L 手动 2013款");
		click(send, R.id.send_repair_carinfo_frag_okBtn);
		click(send, R.id.send_repair_background_main_sendBtn);
		// With that uuid the send is refused, and the prompt asks the user to go online and pick
		// the car again.
		assertEquals("网络连接失败，请联网后重新选择车型", toast());

		// the server's answer replaces the temporary uuid
		ContentValues answered = new ContentValues();
		answered.put("car_uuid", "car-answered");
		// With no selection, every car row gets the new uuid. The next send passes the car check
		// and stops at the missing mileage.
		context().getContentResolver().update(CarInfoProvider.URI, answered, null, null);
		click(send, R.id.send_repair_background_main_sendBtn);
		assertEquals("亲，您的爱车开了多少公里了？", toast());
		// 012 is refused while 1200 is accepted.
		type(send, R.id.send_repair_background_main_kmEt, "012");
		click(send, R.id.send_repair_background_main_sendBtn);
		assertEquals("亲，公里数输入错误！", toast());
		type(send, R.id.send_repair_background_main_kmEt, "1200");
		locate(); // the device finds its place only after the screen asked: the send asks again
		click(send, R.id.send_repair_background_main_sendBtn);
		// The fix is set only after the screen asked for a place, so this send still fails on
		// place. The following send has the place and stops on the missing text, which leaves the
		// screen open.
		assertEquals("地理位置获取失败，请重新提交", toast());
		click(send, R.id.send_repair_background_main_sendBtn);
		assertEquals("亲，您还没说明您的需求呢！", toast());
		assertTrue(!send.isFinishing());
	}

	@Test
	public void washNeedIsSentWithItsExtraMoney() throws Exception {
		MainActivity main = signedIn(PHONE);
		locate();
		click(main, R.id.home_frag_washLayout);
		SendWashAct send = turned(main, SendWashAct.class);
		click(send, R.id.send_wash_background_main_carInfoLayout);
		pick(send, R.id.send_wash_carinfo_frag_lv, "宝马 3系 2.0T 自动 2014款");
		click(send, R.id.send_wash_carinfo_frag_okBtn);
		// 1.234 is refused as an amount, while 12.5 is accepted and stored under addedModey.
		type(send, R.id.send_wash_background_main_moneyEt, "1.234");
		click(send, R.id.send_wash_background_main_sendBtn);
		assertEquals("亲，加钱金额输入错误！", toast());
		type(send, R.id.send_wash_background_main_moneyEt, "12.5");
		sendAndConfirm(send, R.id.send_wash_background_main_sendBtn);

		JSONObject need = newestNeed("3");
		assertEquals("2.0T 自动|宝马|3系|2014款", need.getString("car_info"));
		assertEquals("12.5", need.getString("addedModey"));
		// No text was typed on the wash screen, yet the stored description is the fixed wash text.
		assertEquals("洗车需求", need.getString("need_description"));
	}

	@Test
	public void insuranceNeedIsSentForTheDefaultCar() throws Exception {
		MainActivity main = signedIn(PHONE);
		locate();
		click(main, R.id.home_frag_insuranceLayout);
		SendInsuranceAct send = turned(main, SendInsuranceAct.class);
		assertEquals("大众 速腾 1.6L 手动 2013款", text(send, R.id.send_insurance_background_main_carInfoTv));
		type(send, R.id.send_insurance_background_main_inputEt, "交强险加三者险100万");
		sendAndConfirm(send, R.id.send_insurance_background_main_sendBtn);

		JSONObject need = newestNeed("4");
		// The default car is stored in the same emissions|brand|model|year order as a picked car.
		assertEquals("1.6L 手动|大众|速腾|2013款", need.getString("car_info"));
		assertEquals("交强险加三者险100万", need.getString("need_description"));
	}

	@Test
	public void needsAreListedByTypeWithTheirStatusAndOpenTheirPlansOrOrder() throws Exception {
		MainActivity main = signedIn(PHONE);
		click(main, R.id.main_needBtn);
		ListView lv = (ListView) main.findViewById(R.id.need_frag_lv);
		// Each row splits its status into a state word and the texts before and after a number;
		// the table gives these for the first three repair needs.
		waitFor("the repair needs", () -> rows(lv).getCount() == 8);
		String[][] shown = { { "n02", "已推送", "已推送至", "商户" }, { "n01", "有方案", "有", "家商户提供方案" }, { "n04", "已确定", "您已确定", "个方案" } };
		for (int i = 0; i < shown.length; i++) {
			View row = rows(lv).getView(i, null, lv);
			assertEquals(shown[i][0], ((NeedAdapter) rows(lv)).getItem(i).getNeed_uuid());
			assertEquals(shown[i][1], text(row, R.id.need_frag_item_stateTv));
			assertEquals(shown[i][2], text(row, R.id.need_frag_item_statePreTv));
			assertEquals(shown[i][3], text(row, R.id.need_frag_item_stateLastTv));
		}
		// In row 1 the number slot holds the need's plan count, 2.
		assertEquals("2", text(rows(lv).getView(1, null, lv), R.id.need_frag_item_stateNumTv));
		assertEquals("已过期", text(rows(lv).getView(7, null, lv), R.id.need_frag_item_stateTv));
		assertEquals("大众 速腾", text(rows(lv).getView(1, null, lv), R.id.need_frag_item_nameTv));

		// A row with plans opens RepairPlanAct with its uuid and status, while a confirmed row
		// opens Order3In1Act with its order uuid.
		tapRow(lv, 1);
		Intent plans = nextStarted(main);
		assertEquals(RepairPlanAct.class.getName(), plans.getComponent().getClassName());
		assertEquals("n01", plans.getStringExtra("need_uuid"));
		assertEquals("有方案", plans.getStringExtra("status"));
		tapRow(lv, 2);
		Intent order = nextStarted(main);
		assertEquals(Order3In1Act.class.getName(), order.getComponent().getClassName());
		assertEquals("o-01", order.getStringExtra("order_uuid"));

		// three more needs sent meanwhile: a pull shows the newest ten, and the rest loads at the bottom
		for (int k = 0; k < 3; k++)
			assertEquals("0000", call("demand.action", "m", "sendUpkeepNeed", "need_description", "需求" + k, "mileage", "1000",
					"car_uuid", "car-0001", "longitude", "121.44", "latitude", "31.19", "type", "1", "part_uid", "").getString("code"));
		pullDown(lv);
		// There were 8 needs plus 3 new ones, 11 in all. The pull shows 10 with the newest, 需求2,
		// first; one load-more gives 11, and the next finds nothing more.
		waitFor("the refreshed needs", () -> rows(lv).getCount() == 10 && ((NeedAdapter) rows(lv)).getItem(0).getNeed_des().equals("需求2"));
		loadMore(lv);
		waitFor("more needs", () -> rows(lv).getCount() == 11);
		loadMore(lv);
		waitFor("the end of the needs", () -> "没有更多数据了".equals(toast()));

		click(main, R.id.need_frag_midTitleBtn);
		// The middle title button lists wash needs, 4 rows headed by n14; the right one lists
		// insurance needs, 3 rows headed by n15.
		waitFor("the wash needs", () -> rows(lv).getCount() == 4 && ((NeedAdapter) rows(lv)).getItem(0).getNeed_uuid().equals("n14"));
		tapRow(lv, 0);
		assertEquals(WashPlanAct.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main, R.id.need_frag_rightTitleBtn);
		waitFor("the insurance needs", () -> rows(lv).getCount() == 3 && ((NeedAdapter) rows(lv)).getItem(0).getNeed_uuid().equals("n15"));
		tapRow(lv, 0);
		assertEquals(InsurancePlanAct.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	/** A plan screen opened from the needs list, its plans loaded. */
	private <T extends Activity> T plans(Class<T> cls, int list, String need, String status) throws Exception {
		// Opens the screen with the extras the needs list passes plus activityId 0, and returns
		// only once at least one plan row is in.
		T a = launch(cls, new Intent(context(), cls).putExtra("need_uuid", need).putExtra("status", status).putExtra("activityId", "0"));
		ListView lv = (ListView) a.findViewById(list);
		waitFor("the plans", () -> rows(lv).getCount() > 0);
		return a;
	}

	@Test
	public void planScreenShowsTheNeedAndTheMerchantsPlans() throws Exception {
		signedIn(PHONE);
		RepairPlanAct plans = plans(RepairPlanAct.class, R.id.repair_plan_main_lv, "n01", "有方案");
		// The need's own fields are filled separately from the plan rows, so the date is awaited
		// as well.
		waitFor("the need", () -> ((TextView) plans.findViewById(R.id.repair_plan_main_dateTv)).getText().length() > 0);
		assertEquals("大众 速腾 2013款 1.6L 手动", text(plans, R.id.repair_plan_main_carInfoTv));
		assertEquals("35000", text(plans, R.id.repair_plan_main_kmTv));
		assertEquals("2025-06-10 09:00", text(plans, R.id.repair_plan_main_dateTv));
		assertEquals("最近换挡有顿挫，顺便做个保养", text(plans, R.id.repair_plan_main_descTv));
		// The repair need lists three items in the project grid.
		assertEquals(3, ((AdapterView<?>) plans.findViewById(R.id.repair_plan_main_projectGv)).getAdapter().getCount());
		ListView lv = (ListView) plans.findViewById(R.id.repair_plan_main_lv);
		assertEquals(2, rows(lv).getCount());
		View first = rows(lv).getView(0, null, lv);
		assertEquals("安顺汽车养护中心", text(first, R.id.plan_lv_cell_shopNameTv));
		assertEquals("¥ 280", text(first, R.id.plan_lv_cell_shopMoneyTv));
		assertEquals("联系电话: 021-64880001", text(first, R.id.plan_lv_cell_shopTelTv));

		tapRow(lv, 1);
		Intent detail = nextStarted(plans);
		assertEquals(RepairPlanDetailAct.class.getName(), detail.getComponent().getClassName());
		// Tapping the second plan passes solution_uuid as need uuid, dash, merchant uuid (n01-m2),
		// along with that merchant, its price and the need.
		assertEquals("n01-m2", detail.getStringExtra("solution_uuid"));
		assertEquals("m2", detail.getStringExtra("shopUUID"));
		assertEquals("260", detail.getStringExtra("price"));
		assertEquals("n01", detail.getStringExtra("need_uuid"));

		RepairPlanAct expired = launch(RepairPlanAct.class, new Intent(context(), RepairPlanAct.class).putExtra("need_uuid", "n03")
				.putExtra("status", "已过期").putExtra("activityId", "0"));
		// For an expired need the plan list is hidden.
		assertEquals(View.GONE, expired.findViewById(R.id.repair_plan_main_lv).getVisibility());

		// a page that failed (the session had ended) is asked for again by the next load-more
		String token = pref("info_sp", "token");
		// The token is swapped only while the wash screen makes its first request, so that page
		// fails and the list stays empty. After the token is restored, load-more must ask for the
		// first page again, which gives 2 rows.
		context().getSharedPreferences("info_sp", 0).edit().putString("token", "ended").commit();
		WashPlanAct wash = launch(WashPlanAct.class, new Intent(context(), WashPlanAct.class).putExtra("need_uuid", "n14")
				.putExtra("status", "有方案").putExtra("activityId", "0"));
		tasksDone();
		ListView washLv = (ListView) wash.findViewById(R.id.wash_plan_main_lv);
		assertEquals(0, rows(washLv).getCount());
		context().getSharedPreferences("info_sp", 0).edit().putString("token", token).commit();
		loadMore(washLv);
		waitFor("the first page", () -> rows(washLv).getCount() == 2);
	}

	@Test
	public void planDetailsOfEachKindShowTheShopAndLeadToTheOrder() throws Exception {
		signedIn(PHONE);
		// Each entry opens a plan screen, taps its first plan and follows the detail screen that
		// tap started.
		Activity[] details = {
				follow(tapFirst(plans(RepairPlanAct.class, R.id.repair_plan_main_lv, "n01", "有方案"), R.id.repair_plan_main_lv), RepairPlanDetailAct.class),
				follow(tapFirst(plans(WashPlanAct.class, R.id.wash_plan_main_lv, "n14", "有方案"), R.id.wash_plan_main_lv), WashPlanDetailAct.class),
				follow(tapFirst(plans(InsurancePlanAct.class, R.id.insurance_plan_main_lv, "n15", "有方案"), R.id.insurance_plan_main_lv), InsurancePlanDetailAct.class) };
		// ids and expect run parallel to details. For each kind they hold the main layout, shop
		// button and commit button, then the shop uuid, plan type, price and need uuid.
		int[][] ids = { { R.id.repair_plan_detail_main_mainLayout, R.id.repair_plan_detail_main_scanBtn, R.id.repair_plan_detail_main_commitBtn },
				{ R.id.wash_plan_detail_main_mainLayout, R.id.wash_plan_detail_main_scanBtn, R.id.wash_plan_detail_main_commitBtn },
				{ R.id.insurance_plan_detail_main_mainLayout, R.id.insurance_plan_detail_main_scanBtn, R.id.insurance_plan_detail_main_commitBtn } };
		String[][] expect = { { "m1", "养修", "280", "n01" }, { "m1", "清洗", "30", "n14" }, { "m2", "保险", "3200", "n15" } };
		for (int k = 0; k < 3; k++) {
			Activity d = details[k];
			int[] id = ids[k];
			// The main layout turns visible once the detail has loaded, so the clicks wait for it.
			waitFor("the plan detail", () -> d.findViewById(id[0]).getVisibility() == View.VISIBLE);
			click(d, id[1]);
			Intent shop = nextStarted(d);
			assertEquals(ShopInfoAct.class.getName(), shop.getComponent().getClassName());
			assertEquals(expect[k][0], shop.getStringExtra("shopUUID"));
			click(d, id[2]);
			Intent order = nextStarted(d);
			assertEquals(CreateOrderAct.class.getName(), order.getComponent().getClassName());
			assertEquals(expect[k][1], order.getStringExtra("planType"));
			assertEquals(expect[k][2], order.getStringExtra("price"));
			// solution_uuid joins the need uuid and the shop uuid with a dash; for the wash plan
			// this gives n14-m1.
			assertEquals(expect[k][3] + "-" + expect[k][0], order.getStringExtra("solution_uuid"));
			assertEquals(expect[k][3], order.getStringExtra("need_uuid"));
		}
		View repair = details[0].getWindow().getDecorView();
		assertEquals("原厂规格配件，十年经验技师施工，当天完工", text(repair, R.id.repair_plan_detail_main_contentTv));
		assertEquals("3个月或5000公里", text(repair, R.id.repair_plan_detail_main_qualityTimeTv));
		assertEquals("免费洗车一次", text(repair, R.id.repair_plan_detail_main_addServiceTv));
		assertEquals("美孚", ((AdapterView<?>) repair.findViewById(R.id.repair_plan_detail_main_projectGv)).getAdapter().getItem(4));
		assertEquals("地址:  上海市徐汇区漕溪北路 88 号", text(repair, R.id.repair_plan_detail_main_addrTv));
		assertEquals("合作保险公司直出保单，理赔协助", text(details[2].getWindow().getDecorView(), R.id.insurance_plan_detail_main_contentTv));
	}

	/**
	 * Returns the plan screen itself, so follow can pick up the detail screen it started.
	 */
	private static Activity tapFirst(Activity plans, int list) {
		tapRow((ListView) plans.findViewById(list), 0);
		return plans;
	}

	@Test
	public void shopShowsItsDetailsCertificatesPhoneAndRatedComments() throws Exception {
		signedIn(PHONE);
		// opened as a Q&A answer opens it: the shop's uuid alone (a plan's detail also passes what its list showed)
		ShopInfoAct shop = launch(ShopInfoAct.class, new Intent(context(), ShopInfoAct.class).putExtra("shopUUID", "m1"));
		ListView comments = (ListView) shop.findViewById(R.id.shop_info_main_commentLv);
		// Both the first ten comments and the rating must be in before anything is read.
		waitFor("the shop and its comments", () -> comments.getAdapter().getCount() == 10
				&& ((TextView) shop.findViewById(R.id.shop_info_main_levelTv)).getText().length() > 0);
		View v = shop.getWindow().getDecorView();
		assertEquals("安顺汽车养护中心", text(v, R.id.shop_info_main_titleTv));
		assertEquals("地址: 上海市徐汇区漕溪北路 88 号", text(v, R.id.shop_info_main_shopAddrTv));
		assertEquals("4.8分", text(v, R.id.shop_info_main_levelTv));
		assertEquals("08:30-18:30", text(v, R.id.shop_info_main_timeTv));
		assertEquals("12个", text(v, R.id.shop_info_main_positionTv));
		assertEquals("高级技师", text(v, R.id.shop_info_main_leaderJobTv));
		// The title counts 13 comments while the first page shows 10. One more load brings 13, and
		// the next ends with the no-more-comments toast.
		assertEquals("商户评价 (13)", text(v, R.id.shop_info_main_commentTitleTv));
		assertEquals(View.VISIBLE, v.findViewById(R.id.shop_info_main_kmTv).getVisibility());
		View second = comments.getAdapter().getView(1, null, comments); // 3 stars
		assertEquals("139****2221", text(second, R.id.comment_cell_userNameTv));
		assertEquals("整体满意", text(second, R.id.comment_cell_contentTv));
		// For a 3-star comment the third star is visible and the fourth is gone.
		assertEquals(View.VISIBLE, second.findViewById(R.id.comment_cell_star3).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.comment_cell_star4).getVisibility());

		click(shop, R.id.shop_info_main_bottomShowLoadingTv);
		waitFor("more comments", () -> comments.getAdapter().getCount() == 13);
		// After a page arrives, the bottom text goes back to START_LOADING_STR before the next
		// tap.
		waitFor("the idle prompt", () -> ShopInfoAct.START_LOADING_STR.equals(text(v, R.id.shop_info_main_bottomShowLoadingTv)));
		click(shop, R.id.shop_info_main_bottomShowLoadingTv);
		waitFor("the end of the comments", () -> "没有更多评论了".equals(toast()));

		click(shop, R.id.shop_info_main_shopTelTv);
		// The phone tap opens a list dialog. Its item 0 starts ACTION_CALL with a tel: URI holding
		// the shop's number.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent call = nextStarted(shop);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-64880001", call.getDataString());

		click(shop, R.id.shop_info_main_certifyLayout);
		CertifyAct certify = follow(shop, CertifyAct.class);
		android.view.ViewGroup rows = (android.view.ViewGroup) certify.findViewById(R.id.certify_main_layout);
		// The certificate page shows six rows in a fixed order, and each row carries a positive or
		// a negative wording.
		assertEquals(6, rows.getChildCount());
		String[] lines = { "驰安达已实地考察", "非驰安达推荐商户", "拥有道路运营许可证", "未获取营业执照", "法人身份证已认证", "非拥有保险执业证" };
		for (int i = 0; i < 6; i++)
			assertEquals(lines[i], text(rows.getChildAt(i), R.id.certify_cell_tv));
	}
}
