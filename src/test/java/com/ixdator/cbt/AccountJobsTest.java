package com.ixdator.cbt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ixdator.cbt.adapter.MsgAdapter;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.view.RefreshListView;
import com.tencent.android.tpush.XGPushManager;

public class AccountJobsTest extends AppTest {

	/** Taps the view and opens the screen it starts. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		click(from, id);
		return follow(from, cls);
	}

	private static boolean loggedIn() {
		return context().getSharedPreferences("info_sp", 0).getBoolean("login", false);
	}

	private static int carRows() {
		Cursor c = context().getContentResolver().query(CarInfoProvider.URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static void tapDialog(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInBySmsCodeFromTheNeedTab() throws Exception {
		firstLaunch();
		MainActivity main = launch(MainActivity.class, null);
		LoginAct login = open(main, R.id.main_needBtn, LoginAct.class);
		type(login, R.id.login_main_usernameEt, PHONE);
		click(login, R.id.login_main_getcodeBtn);
		Button codeBtn = (Button) login.findViewById(R.id.login_main_getcodeBtn);
		assertFalse(codeBtn.isClickable());
		waitFor("the SMS code", () -> server.codeFor(PHONE) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取中(59)", codeBtn.getText().toString());

		ReadTxtAct terms = open(login, R.id.login_main_agreeTv, ReadTxtAct.class);
		assertEquals("http://cdn.example/terms/service.html",
				shadowOf((WebView) terms.findViewById(R.id.read_txt_main_wv)).getLastLoadedUrl());
		click(terms, R.id.read_txt_main_backBtn);
		assertTrue(terms.isFinishing());

		type(login, R.id.login_main_yzmEt, server.codeFor(PHONE));
		type(login, R.id.login_main_tjmEt, "AB12");
		assertTrue(((CheckBox) login.findViewById(R.id.login_main_agreeCbox)).isChecked());
		click(login, R.id.login_main_loginBtn);
		waitFor("sign-in and the return to the main screen", login::isFinishing);
		assertNull(nextStarted(login)); // the main screen is still open
		assertTrue(loggedIn());
		assertEquals("user-13800000001", pref("info_sp", "uuid"));
		assertEquals(PHONE, pref("info_sp", "phone"));
		assertEquals("0000", call("user.action", "m", "tokenIsValid").getString("code"));
		assertEquals(2, carRows());
		assertEquals("car-0001", pref("set_sp", "car_uuid"));
	}

	@Test
	public void signInShowsItsChecksAndTheServersMessageForAWrongCode() throws Exception {
		LoginAct login = launch(LoginAct.class, null);
		click(login, R.id.login_main_getcodeBtn);
		assertEquals("手机号不能为空", toast());
		click(login, R.id.login_main_loginBtn);
		assertEquals("用户名不能为空", toast());
		type(login, R.id.login_main_usernameEt, PHONE);
		click(login, R.id.login_main_loginBtn);
		assertEquals("验证码不能为空", toast());
		type(login, R.id.login_main_yzmEt, "0000");
		tick(login, R.id.login_main_agreeCbox);
		click(login, R.id.login_main_loginBtn);
		assertEquals("请同意服务条款", toast());
		tick(login, R.id.login_main_agreeCbox);
		click(login, R.id.login_main_loginBtn);
		waitFor("the server's answer", () -> "验证码错误，请重新输入".equals(toast()));
		assertFalse(loggedIn());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aLaunchWithAStoredSessionReloadsTheCarsAndAnEndedTokenClearsTheLogin() throws Exception {
		firstLaunch();
		signIn(PHONE);
		// on another phone
		assertEquals("0000", call("car.action", "m", "setDefaultCar", "car_uuid", "car-0002").getString("code"));
		launch(SplashAct.class, null);
		waitFor("the cars as the server holds them", () -> "car-0002".equals(pref("set_sp", "car_uuid")));
		tasksDone();
		assertEquals(2, carRows());
		assertTrue(loggedIn());

		assertEquals("0000", call("user.action", "m", "loginOut").getString("code")); // the session ends elsewhere
		launch(SplashAct.class, null);
		waitFor("the ended token to clear the login", () -> !loggedIn());
	}

	@Test
	public void profileLinksOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
		MainActivity main = profile();
		assertEquals(PHONE, text(main, R.id.profile_frag_phoneTv));
		assertEquals("大众 速腾 1.6L 手动 2013款", text(main, R.id.profile_frag_carInfoTv));
		int[] links = { R.id.profile_garageLayout, R.id.profile_orderLayout, R.id.profile_couponLayout,
				R.id.profile_msgLayout, R.id.profile_frag_setBtn, R.id.profile_pushOrderLayout };
		Class<?>[] screens = { GarageAct.class, OrderAct.class, CouponAct.class, MsgAct.class, SetAct.class,
				PushOrderAct.class };
		for (int i = 0; i < links.length; i++) {
			click(main, links[i]);
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}

		String token = pref("info_sp", "token");
		assertEquals("user-13800000001", XGPushManager.getAccount());
		File tmp = new File(Config.PATH_MY_QUES);
		assertTrue(tmp.createNewFile());
		click(main, R.id.profile_logoutBtn);
		tapDialog(ShadowAlertDialog.getLatestAlertDialog());
		Intent next = nextStarted(main);
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertFalse(loggedIn());
		assertNull(pref("info_sp", "token"));
		assertEquals(0, carRows());
		assertNull(XGPushManager.getAccount());
		assertFalse(tmp.exists());
		waitFor("the session ended on the server",
				() -> "1007".equals(call("user.action", "m", "tokenIsValid", "token", token).getString("code")));

		// Signing in again: the code request registers a new temporary user and keeps its session.
		LoginAct login = launch(LoginAct.class, next);
		type(login, R.id.login_main_usernameEt, PHONE);
		click(login, R.id.login_main_getcodeBtn);
		waitFor("the code and the temporary session", () -> server.codeFor(PHONE) != null && pref("info_sp", "token") != null);
		assertEquals("0000", call("user.action", "m", "tokenIsValid").getString("code"));
	}

	@Test
	public void settingsSwitchPushCheckTheVersionAndOpenAboutAndFeedback() throws Exception {
		SetAct set = open(profile(), R.id.profile_frag_setBtn, SetAct.class);
		assertTrue(((CheckBox) set.findViewById(R.id.set_pushBtn)).isChecked());
		tick(set, R.id.set_pushBtn);
		assertNull(XGPushManager.getAccount());
		newProcess(); // the choice outlives the app's process
		SetAct again = launch(SetAct.class, null);
		assertFalse(((CheckBox) again.findViewById(R.id.set_pushBtn)).isChecked());
		tick(again, R.id.set_pushBtn);
		assertEquals("*", XGPushManager.getAccount());
		assertTrue(context().getSharedPreferences("set_sp", 0).getBoolean("push", false));

		waitFor("the version check", () -> text(set, R.id.set_update_warmingTv).startsWith("有新版本 "));

		AboutAct about = open(set, R.id.set_aboutLayout, AboutAct.class);
		click(about, R.id.about_main_backBtn);
		assertTrue(about.isFinishing());

		FeedBackAct feedback = open(set, R.id.set_feedbackLayout, FeedBackAct.class);
		click(feedback, R.id.feedback_main_commitBtn);
		assertEquals("亲爱的，提交的内容不能为空", toast());
		type(feedback, R.id.feedback_main_et, "下单页面希望能显示预计到店时间");
		click(feedback, R.id.feedback_main_commitBtn);
		assertEquals("您的意见已提交，谢谢！", toast());
		assertTrue(feedback.isFinishing());
		waitFor("the suggestion on the server", () -> server.suggestions() != null);
		assertEquals("下单页面希望能显示预计到店时间", server.suggestions().getJSONObject(0).getString("content"));
	}

	@Test
	public void editPwdChangesThePasswordAndKeepsTheNewSession() throws Exception {
		SetAct set = open(profile(), R.id.profile_frag_setBtn, SetAct.class);
		EditPwdAct edit = open(set, R.id.set_editPwdLayout, EditPwdAct.class);
		String oldToken = pref("info_sp", "token");
		type(edit, R.id.editpwd_main_oldEt, "654321");
		type(edit, R.id.editpwd_main_pwdEt, "abc12");
		click(edit, R.id.editpwd_main_commitBtn);
		assertEquals("密码长度不能小于6位", toast());
		type(edit, R.id.editpwd_main_pwdEt, "abc123");
		type(edit, R.id.editpwd_main_repwdEt, "abc124");
		click(edit, R.id.editpwd_main_commitBtn);
		assertEquals("两次新密码输入不一致，请重新输入", toast());
		assertEquals("", text(edit, R.id.editpwd_main_pwdEt));
		type(edit, R.id.editpwd_main_pwdEt, "abc123");
		type(edit, R.id.editpwd_main_repwdEt, "abc123");
		click(edit, R.id.editpwd_main_commitBtn);
		waitFor("the server's refusal", () -> "原密码错误".equals(toast()));

		type(edit, R.id.editpwd_main_oldEt, "123456");
		click(edit, R.id.editpwd_main_commitBtn);
		waitFor("the new password", () -> "密码修改成功".equals(toast()));
		assertTrue(edit.isFinishing());
		assertEquals("0000", call("user.action", "m", "tokenIsValid").getString("code"));
		assertEquals("1007", call("user.action", "m", "tokenIsValid", "token", oldToken).getString("code"));
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstallerAndTheInstalledVersionShowsNothing() throws Exception {
		firstLaunch();
		File apk = new File(Config.PATH_DATA, "cbt.apk");
		apk.delete();
		MainActivity main = launch(MainActivity.class, null);
		waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.05\n1.修复已知问题\n2.优化下单与支付流程", shadowOf(prompt).getMessage().toString());
		tapDialog(prompt);
		assertEquals("程序正在下载，请稍后...", toast());
		final Intent[] install = new Intent[1];
		waitFor("the installer", () -> (install[0] = nextStarted(main)) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/cbt.apk").toPath()), Files.readAllBytes(apk.toPath()));

		server.setLatestVersion("1.04");
		launch(MainActivity.class, null);
		SetAct set = launch(SetAct.class, null);
		waitFor("the version check", () -> text(set, R.id.set_update_warmingTv).trim().equals("已经是最新版本啦！"));
		tasksDone();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

		// once the app is updated, the installed version is the one compared
		shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "1.05";
		server.setLatestVersion("1.05");
		SetAct updated = launch(SetAct.class, null);
		waitFor("the version check", () -> text(updated, R.id.set_update_warmingTv).trim().equals("已经是最新版本啦！"));
	}

	@Test
	public void messagesAreListedRefreshedByPullingAndLoadedMore() throws Exception {
		MainActivity main = profile();
		MsgAct msgs = open(main, R.id.profile_msgLayout, MsgAct.class);
		RefreshListView lv = (RefreshListView) msgs.findViewById(R.id.msg_main_lv);
		ListAdapter list = lv.getAdapter();
		MsgAdapter adapter = (MsgAdapter) ((HeaderViewListAdapter) list).getWrappedAdapter();
		waitFor("the newest ten messages", () -> adapter.getCount() == 10);
		assertEquals("2025-05-16 09:13:00", adapter.getItem(0).getDate());

		list.getView(list.getCount() - 1, null, lv).performClick(); // the footer: 查看更多
		waitFor("the older messages", () -> adapter.getCount() == 14);
		assertEquals("2025-03-01 09:00:00", adapter.getItem(13).getDate());

		assertEquals("0000", call("demand.action", "m", "sendWashCarNeed", "car_uuid", "car-0001", "need_description",
				"洗车需求").getString("code")); // a need sent from another phone brings a new message
		pullDown(lv);
		waitFor("the refreshed first page", () -> adapter.getCount() == 10 && adapter.getItem(0).getMsg().startsWith("您的洗车需求已有"));
	}
}
