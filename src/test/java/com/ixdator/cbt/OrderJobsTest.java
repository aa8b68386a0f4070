/*
 * Robolectric tests that walk the app's order screens: plan to order form to coupon pick to
 * payment, then the order list's filters and row actions, order comments, pushed offers and the
 * coupon tabs. Most tests begin with start() or profile(), launch a screen with an Intent, click
 * views and use waitFor to wait for each asynchronous load before asserting on views, list items
 * or toasts. Screens a click opens are reached with follow, or, via nextStarted, only inspected as
 * an Intent or relaunched with changed extras. A result a finished screen sets reaches the screen
 * that started it only through giveResult.
 */
package com.ixdator.cbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdator.cbt.bean.CommentBean;
import com.ixdator.cbt.bean.CouponBean;
import com.ixdator.cbt.bean.OrderBean;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OrderJobsTest extends AppTest {

	/** The returning user, signed in after the app's first start (which lays out its database). */
	private static void start() throws Exception {
		firstLaunch();
		signIn(PHONE);
	}

	/** Hands what a finished screen set as its result to the screen that started it for one. */
	private static void giveResult(Activity from, Activity to) {
		// A result counts only once the picking screen has called finish; failing here means the
		// pick or send did not close the screen.
		assertTrue(from.isFinishing());
		// The finished screen's own start Intent is passed so Robolectric can find the request
		// code it recorded when `to` started it, and call `to`'s onActivityResult with that code.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Opens the coupons from the order form, picks the one usable coupon and hands it back. */
	private static void chooseCoupon(CreateOrderAct create) throws Exception {
		click(create, R.id.create_order_main_unuseCouponLayout);
		CouponAct coupons = follow(create, CouponAct.class);
		ListView usable = list(coupons, R.id.coupon_main_useLv);
		// The list fills asynchronously; clicking position 0 before the one usable coupon arrives
		// would click nothing.
		waitFor("the usable coupon", () -> usable.getCount() == 1);
		usable.performItemClick(null, 0, 0);
		giveResult(coupons, create);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static GridView grid(Activity a, int id) {
		return (GridView) a.findViewById(id);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** A list's rows, its header and footer left out. */
	private static int rows(ListView lv) {
		// For example, a count of 12 with one header and one footer gives 10 rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static void clickIn(View row, int id) {
		assertTrue(row.findViewById(id).performClick());
		// Running the main looper's pending tasks lets dialogs, screens or loads the click starts
		// take effect before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The order list's row of that order, as the list draws it. */
	private static View orderRow(OrderAct orders, String serial) {
		ListView lv = list(orders, R.id.order_main_lv);
		// Positions start after the headers and stop before the footers, so every position checked
		// holds an OrderBean.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
			if (((OrderBean) lv.getItemAtPosition(i)).getSerialNum().equals(serial))
				return lv.getAdapter().getView(i, null, lv);
		throw new AssertionError("no order " + serial);
	}

	private static OrderAct orders() throws Exception {
		OrderAct orders = launch(OrderAct.class, null);
		// Ten rows is the first page of orders; waiting for it keeps later lookups from running
		// against an empty list.
		waitFor("the orders", () -> rows(list(orders, R.id.order_main_lv)) == 10);
		return orders;
	}

	/** Picks a status in the order list's drop-down menu. */
	private static void filter(OrderAct orders, String status) {
		click(orders, R.id.order_main_allLayout);
		// The click just opened the status menu, so the application's latest popup window is that
		// menu.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.menu_listview);
		// Each item whose label equals the status is clicked; the loop does not stop at the first
		// match.
		for (int i = 0; i < items.getCount(); i++)
			if (text(items.getAdapter().getView(i, null, items), R.id.menu_item_tv).equals(status))
				items.performItemClick(null, i, i);
		// The heading showing the chosen status proves the menu click reached the order screen.
		assertEquals(status, text(orders, R.id.order_main_allTv));
	}

	/** Says yes in the order row's confirm dialog and waits for the answer. */
	private static void confirm(String question) throws Exception {
		// The order row's action opened a dialog; its decor view is searched for the title and the
		// OK button.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(question, text(dialog, R.id.cancel_order_dialog_main_titleTv));
		// Old toasts are cleared so the wait below cannot be satisfied by one shown earlier.
		ShadowToast.reset();
		clickIn(dialog, R.id.cancel_order_dialog_main_okBtn);
		waitFor("the order's new state", () -> "操作成功".equals(toast()));
	}

	@Test
	public void createAnOrderFromAPlanDetailWithItsPartsPriceAndAChosenCoupon() throws Exception {
		start();
		RepairPlanAct plans = launch(RepairPlanAct.class, new Intent(context(), RepairPlanAct.class)
				.putExtra("need_uuid", "n01").putExtra("status", "有方案").putExtra("activityId", "0"));
		ListView planLv = list(plans, R.id.repair_plan_main_lv);
		waitFor("the plans", () -> rows(planLv) == 2);
		// Position 1, not 0, of the plan list is clicked to open a plan's detail.
		planLv.performItemClick(null, 1, 0);
		RepairPlanDetailAct detail = follow(plans, RepairPlanDetailAct.class);
		waitFor("the plan's parts", () -> grid(detail, R.id.repair_plan_detail_main_projectGv).getAdapter() != null);
		click(detail, R.id.repair_plan_detail_main_commitBtn);

		CreateOrderAct create = follow(detail, CreateOrderAct.class);
		waitFor("the order form", () -> shown(create, R.id.create_order_main_mainLayout));
		Adapter parts = grid(create, R.id.create_order_main_projectGv).getAdapter();
		// The parts grid holds nine cells; positions 0, 3, 4 and 6 are the ones checked below.
		assertEquals(9, parts.getCount());
		assertEquals("配件 机油 美孚 机滤", parts.getItem(0) + " " + parts.getItem(3) + " " + parts.getItem(4) + " " + parts.getItem(6));
		assertEquals("车辆养修价格:", text(create, R.id.create_order_main_priceTypeTv));
		assertEquals("¥ 280", text(create, R.id.create_order_main_priceTv));
		assertEquals("机油、机滤、空滤", text(create, R.id.create_order_main_projectTv));

		click(create, R.id.create_order_main_unuseCouponLayout);
		CouponAct coupons = follow(create, CouponAct.class);
		assertEquals("我的养修优惠券", text(coupons, R.id.coupon_main_titleTv));
		ListView usable = list(coupons, R.id.coupon_main_useLv);
		waitFor("the usable coupons", () -> usable.getCount() == 1);
		usable.performItemClick(null, 0, 0);
		giveResult(coupons, create);
		assertEquals("养修抵用券 ¥ 50", text(create, R.id.create_order_main_useCouponLayout_couponDescTv));
		// The total is the price less the chosen coupon: 280 − 50 = 230.0.
		assertEquals("¥ 230.0", text(create, R.id.create_order_main_totalPriceTv));
		// Tapping the coupon line again opens the coupon list anew, and it still offers the one
		// usable coupon.
		click(create, R.id.create_order_main_useCouponLayout); // another coupon
		ListView again = list(follow(create, CouponAct.class), R.id.coupon_main_useLv);
		waitFor("the usable coupons again", () -> again.getCount() == 1);

		click(create, R.id.create_order_main_commitBtn);
		// The commit's Intent is inspected rather than launched, so its extras can be checked
		// directly.
		Intent pay = nextStarted(create);
		assertEquals(PayAct.class.getName(), pay.getComponent().getClassName());
		assertEquals("n01 n01-m1 cp-0001 230.0", pay.getStringExtra("need_uuid") + " " + pay.getStringExtra("solution_uuid")
				+ " " + pay.getStringExtra("coupon_uuid") + " " + pay.getStringExtra("price"));

		// a price with a fraction, less the coupon, comes to the cent
		click(detail, R.id.repair_plan_detail_main_commitBtn);
		// The form is relaunched from the same commit Intent with only the price replaced, so the
		// coupon maths can be checked on a fractional price: 99.9 − 50 is shown as 49.9.
		CreateOrderAct cents = launch(CreateOrderAct.class, nextStarted(detail).putExtra("price", "99.9"));
		chooseCoupon(cents);
		assertEquals("¥ 49.9", text(cents, R.id.create_order_main_totalPriceTv));
	}

	@Test
	public void payingAnOrderItsCouponCoversIsDoneAtOnceAndManageOrdersShowsItPaid() throws Exception {
		start();
		WashPlanAct plans = launch(WashPlanAct.class, new Intent(context(), WashPlanAct.class)
				.putExtra("need_uuid", "n14").putExtra("status", "有方案").putExtra("activityId", "0"));
		ListView planLv = list(plans, R.id.wash_plan_main_lv);
		waitFor("the plans", () -> rows(planLv) == 2);
		planLv.performItemClick(null, 1, 0);
		WashPlanDetailAct detail = follow(plans, WashPlanDetailAct.class);
		click(detail, R.id.wash_plan_detail_main_commitBtn);
		CreateOrderAct create = follow(detail, CreateOrderAct.class);
		chooseCoupon(create);
		// The chosen coupon covers the whole wash price, so the total to pay is 0.0.
		assertEquals("¥ 0.0", text(create, R.id.create_order_main_totalPriceTv));
		click(create, R.id.create_order_main_commitBtn);

		PayAct pay = follow(create, PayAct.class);
		// The pay screen shows its paying layout once the new order exists, and the order form has
		// already finished.
		waitFor("the new order", () -> shown(pay, R.id.pay_main_payingLayout));
		assertTrue(create.isFinishing());
		assertTrue(text(pay, R.id.pay_main_orderNumTv).startsWith("CBT"));
		// A payment way is ticked, as pressing pay with none ticked only shows a toast (checked in
		// the next test).
		tick(pay, R.id.pay_main_alipayCbox);
		click(pay, R.id.pay_main_payBtn);
		waitFor("the pay answer", () -> shown(pay, R.id.pay_main_payedLayout));
		assertEquals("恭喜您支付成功", text(pay, R.id.pay_main_payStateTv));
		assertFalse(shown(pay, R.id.pay_main_payBtn));

		click(pay, R.id.pay_main_manageOrderBtn);
		assertTrue(pay.isFinishing());
		OrderAct orders = follow(pay, OrderAct.class);
		ListView lv = list(orders, R.id.order_main_lv);
		waitFor("the orders", () -> rows(lv) == 10);
		// Position 1 holds the newest order, the one just paid; its state and money are checked
		// against the pay screen's order number.
		OrderBean newest = (OrderBean) lv.getItemAtPosition(1);
		assertEquals(text(pay, R.id.pay_main_orderNumTv) + " 已支付 0", newest.getSerialNum() + " " + newest.getState()
				+ " " + newest.getMoney());
	}

	@Test
	public void anUnpaidOrderIsPaidFromItsDetailThroughAlipayAndWechat() throws Exception {
		start();
		OrderAct orders = orders();
		clickIn(orderRow(orders, "CBT2025O01"), R.id.order_item_topPartLayout);
		Order3In1Act detail = follow(orders, Order3In1Act.class);
		waitFor("the order", () -> shown(detail, R.id.order_3in1_main_mainLayout));
		assertEquals("未支付", text(detail, R.id.order_3in1_main_orderStateTv));
		assertEquals("支付", text(detail, R.id.order_3in1_main_commitBtn));
		click(detail, R.id.order_3in1_main_commitBtn);
		Intent payIntent = nextStarted(detail);
		assertEquals(PayAct.class.getName(), payIntent.getComponent().getClassName());

		PayAct pay = launch(PayAct.class, payIntent);
		// The pay screen is launched from the detail's Intent, so it shows that order's number and
		// its price of 280.
		assertEquals("CBT2025O01 ¥ 280", text(pay, R.id.pay_main_orderNumTv) + " " + text(pay, R.id.pay_main_orderPriceTv));
		click(pay, R.id.pay_main_payBtn);
		assertEquals("请选择一种支付方式", toast());
		tick(pay, R.id.pay_main_alipayCbox);
		click(pay, R.id.pay_main_payBtn);
		waitFor("Alipay's answer", () -> shown(pay, R.id.pay_main_payedLayout));
		assertEquals("很遗憾支付失败", text(pay, R.id.pay_main_payStateTv));

		com.alipay.sdk.app.PayTask.answer("9000");
		PayAct again = launch(PayAct.class, payIntent);
		tick(again, R.id.pay_main_alipayCbox);
		click(again, R.id.pay_main_payBtn);
		waitFor("Alipay's answer", () -> shown(again, R.id.pay_main_payedLayout));
		assertEquals("恭喜您支付成功", text(again, R.id.pay_main_payStateTv));

		// Cleared so the wait below sees only the request this pay screen sends.
		WXAPIFactory.lastReq = null;
		PayAct wx = launch(PayAct.class, payIntent);
		tick(wx, R.id.pay_main_wxCbox);
		click(wx, R.id.pay_main_payBtn);
		waitFor("the WeChat pay request", () -> WXAPIFactory.lastReq != null);
		// The prepay id is the order number with "wx" in front.
		assertEquals("wxCBT2025O01", WXAPIFactory.lastReq.prepayId);
		assertEquals("正常调起支付", toast());
	}

	@Test
	public void ordersAreFilteredRefreshedPagedCancelledConfirmedAndRefunded() throws Exception {
		start();
		OrderAct orders = orders();
		ListView lv = list(orders, R.id.order_main_lv);

		filter(orders, "待支付");
		// Under the unpaid filter only CBT2025O01 is listed.
		assertEquals(1, rows(lv));
		View unpaid = orderRow(orders, "CBT2025O01");
		assertTrue(unpaid.findViewById(R.id.order_item_cancelLayout).isEnabled());
		clickIn(unpaid, R.id.order_item_cancelLayout);
		confirm("是否取消订单？");
		// After the cancel the list is pulled down to refresh; under the same filter it now shows
		// no rows.
		pullDown(lv);
		waitFor("the refreshed orders", () -> rows(lv) == 0);

		filter(orders, "已服务");
		View served = orderRow(orders, "CBT2025O04");
		// A served order cannot be cancelled, only completed.
		assertFalse(served.findViewById(R.id.order_item_cancelLayout).isEnabled());
		clickIn(served, R.id.order_item_completeLayout);
		confirm("是否确认完成？");

		filter(orders, "已支付");
		View paid = orderRow(orders, "CBT2025O02");
		assertTrue(paid.findViewById(R.id.order_item_refundLayout).isEnabled());
		clickIn(paid, R.id.order_item_refundLayout);
		// The refund row action opens the refund screen for that order; a reason must be typed
		// before sending.
		RefundAct refund = follow(orders, RefundAct.class);
		assertEquals("CBT2025O02", text(refund, R.id.refund_main_orderNumTv));
		type(refund, R.id.refund_main_resonEt, "不想保养了");
		click(refund, R.id.refund_main_sendBtn);
		waitFor("the refund", () -> refund.isFinishing());
		assertEquals("退款申请已提交成功", toast());

		filter(orders, "全部");
		pullDown(lv);
		// Position 3 under the all filter holds an order whose status turns to 8 after the refund;
		// the wait holds until the refresh brings that status.
		waitFor("the refreshed orders", () -> ((OrderBean) lv.getItemAtPosition(3)).getStatus().equals("8"));
		filter(orders, "已完成");
		String done = "";
		// Positions 1 through the row count are read, as in the newest-order check above.
		for (int i = 1; i <= rows(lv); i++)
			done += ((OrderBean) lv.getItemAtPosition(i)).getSerialNum().substring(7) + ":"
					+ ((OrderBean) lv.getItemAtPosition(i)).getStatus() + " ";
		// substring(7) keeps the part after "CBT2025", so CBT2025O01 becomes O01; each entry is
		// that suffix and the raw status code.
		assertEquals("O01:6 O04:7 O06:6 O05:5 O07:7 O10:5 ", done);

		filter(orders, "全部");
		// The last position is the list's footer; clicking it asks for the next page.
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
		waitFor("the next page", () -> "您没有更多订单了!".equals(toast()));
		// With no more orders the toast says so and the list keeps its ten rows.
		assertEquals(10, rows(lv));
	}

	@Test
	public void aFinishedOrderIsCommentedAndTheCommentShowsOnTheShop() throws Exception {
		start();
		OrderAct orders = orders();
		clickIn(orderRow(orders, "CBT2025O05"), R.id.order_item_topPartLayout);
		Order3In1Act detail = follow(orders, Order3In1Act.class);
		waitFor("the order", () -> shown(detail, R.id.order_3in1_main_mainLayout));
		assertEquals("已完成", text(detail, R.id.order_3in1_main_orderStateTv));
		assertEquals("服务评价", text(detail, R.id.order_3in1_main_commitBtn));
		click(detail, R.id.order_3in1_main_commitBtn);

		CommentAct comment = follow(detail, CommentAct.class);
		// Sending with no text is refused with a toast and the screen stays open.
		click(comment, R.id.comment_main_commintBtn);
		assertEquals("亲，评价内容多少写一点儿吗～", toast());
		// The fourth star is tapped, setting the rating to 4, which later shows as the fourth star
		// lit but not the fifth and as the shop comment's count.
		click(comment, R.id.comment_main_iv4);
		type(comment, R.id.comment_main_inputEt, "续保很快，服务周到");
		click(comment, R.id.comment_main_commintBtn);
		waitFor("the comment sent", () -> comment.isFinishing());
		assertEquals("评价提交成功", toast());
		// The comment's result is handed to the order detail, which then shows the text and hides
		// its commit button.
		giveResult(comment, detail);
		assertEquals("续保很快，服务周到", text(detail, R.id.order_3in1_main_commentTv));
		assertFalse(shown(detail, R.id.order_3in1_main_commitBtn));
		assertTrue(shown(detail, R.id.order_3in1_main_start4));
		assertFalse(shown(detail, R.id.order_3in1_main_start5));

		ShopInfoAct shop = launch(ShopInfoAct.class, new Intent(context(), ShopInfoAct.class).putExtra("shopUUID", "m2"));
		ListView comments = list(shop, R.id.shop_info_main_commentLv);
		// The shop screen of m2 lists comments with the newest first, so position 0 holds the one
		// just sent.
		waitFor("the shop's comments", () -> comments.getCount() > 0);
		CommentBean newest = (CommentBean) comments.getItemAtPosition(0);
		assertEquals("续保很快，服务周到 4", newest.getContent() + " " + newest.getCount());
	}

	@Test
	public void aPushedOfferOpensTheOrderFormWithItsPartsAndType() throws Exception {
		MainActivity main = profile();
		click(main, R.id.profile_pushOrderLayout);
		PushOrderAct offers = follow(main, PushOrderAct.class);
		ListView lv = list(offers, R.id.push_order_main_lv);
		// Eight offers are expected once the list has loaded.
		waitFor("the offers", () -> lv.getCount() == 8);

		clickIn(offer(lv, "n01-m1"), R.id.push_order_item_topPartLayout);
		CreateOrderAct repair = follow(offers, CreateOrderAct.class);
		Adapter parts = grid(repair, R.id.create_order_main_projectGv).getAdapter();
		// An offer opens the order form with only its own parts, in the order the offer lists
		// them.
		assertEquals("机油 机滤 空滤", parts.getItem(0) + " " + parts.getItem(1) + " " + parts.getItem(2));
		assertEquals("车辆养修价格: ¥ 280", text(repair, R.id.create_order_main_priceTypeTv) + " "
				+ text(repair, R.id.create_order_main_priceTv));

		clickIn(offer(lv, "n14-m3"), R.id.push_order_item_topPartLayout);
		CreateOrderAct wash = follow(offers, CreateOrderAct.class);
		// A wash offer sets the wash price type and price.
		assertEquals("车辆清洗价格: ¥ 25", text(wash, R.id.create_order_main_priceTypeTv) + " "
				+ text(wash, R.id.create_order_main_priceTv));
		click(wash, R.id.create_order_main_unuseCouponLayout);
		CouponAct coupons = follow(wash, CouponAct.class);
		ListView usable = list(coupons, R.id.coupon_main_useLv);
		waitFor("the wash coupons", () -> usable.getCount() == 1);
		// Only the wash coupon is usable on a wash order.
		assertEquals("cp-0002", ((CouponBean) usable.getItemAtPosition(0)).getCouponUUID());
	}

	/** The offers list's row of that plan, as the list draws it. */
	private static View offer(ListView lv, String solution) {
		// Positions start at 0, so this expects a list whose every position holds an OrderBean,
		// with no header rows.
		for (int i = 0; i < lv.getCount(); i++)
			if (((OrderBean) lv.getItemAtPosition(i)).getSolution_uuid().equals(solution))
				return lv.getAdapter().getView(i, null, lv);
		throw new AssertionError("no offer " + solution);
	}

	@Test
	public void couponsOfEachTypeAreListedUsableAndUsedAndOneShowsItsDetail() throws Exception {
		MainActivity main = profile();
		click(main, R.id.profile_couponLayout);
		CouponAct coupons = follow(main, CouponAct.class);
		ListView usable = list(coupons, R.id.coupon_main_useLv), used = list(coupons, R.id.coupon_main_unusedLv);
		// The coupon screen opens on one type; each tab loads a usable list and a used list,
		// waited on together.
		waitFor("the repair coupons", () -> usable.getCount() == 1 && used.getCount() == 1);
		assertEquals("cp-0001 cp-0004", uuids(usable) + " " + uuids(used));
		click(coupons, R.id.coupon_main_midTitleBtn);
		waitFor("the wash coupons", () -> usable.getCount() == 1 && used.getCount() == 1);
		assertEquals("cp-0002 cp-0005", uuids(usable) + " " + uuids(used));
		// The wash item's money text has no space after the currency sign.
		assertEquals("¥30", text(usable.getAdapter().getView(0, null, usable), R.id.coupon_wash_item_moneyTv));
		click(coupons, R.id.coupon_main_rightTitleBtn);
		// The third tab has one usable coupon and none used.
		waitFor("the insurance coupons", () -> usable.getCount() == 1 && used.getCount() == 0);
		assertEquals("cp-0003", uuids(usable));

		usable.performItemClick(null, 0, 0);
		CouponDetailAct detail = follow(coupons, CouponDetailAct.class);
		// The detail fills asynchronously; its term text appearing marks the load as done.
		waitFor("the coupon", () -> text(detail, R.id.coupon_detail_main_termTv).equals("限使用一次"));
		assertEquals("保险 100元 2025-05-01 00:00:00 2027-12-31 23:59:59", text(detail, R.id.coupon_detail_main_typeTv)
				+ " " + text(detail, R.id.coupon_detail_main_priceTv) + " " + text(detail, R.id.coupon_detail_main_startTimeTv)
				+ " " + text(detail, R.id.coupon_detail_main_endTimeTv));
	}

	private static String uuids(ListView lv) {
		String s = "";
		// Each uuid is added with a leading space and the result trimmed, so entries come out
		// single-space separated and an empty list gives an empty string.
		for (int i = 0; i < lv.getCount(); i++)
			s += " " + ((CouponBean) lv.getItemAtPosition(i)).getCouponUUID();
		return s.trim();
	}
}
