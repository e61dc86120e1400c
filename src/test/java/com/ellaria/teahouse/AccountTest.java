/*
 * Drives the account screens end to end under Robolectric against the harness's server. Each test
 * opens screens by clicking through the app, follows every started intent by building the activity
 * it names, and waits on conditions for toasts or views updated by background replies. Server
 * state is read and changed directly to check results such as stored passwords and uploaded files.
 * An After hook clears the static update flags that the version check can leave set.
 */
package com.ellaria.teahouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.server.StandInServer;
import com.ellaria.teahouse.server.State;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.PackageHelper;
import com.ellaria.teahouse.webservise.WebRemote;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The account screens, each from where the user starts it. */
public class AccountTest extends AppHarness {

	private static final String PHONE = "13800000001";

	@After
	public void forgetUpdate() {
		// These flags are static, so without the reset one test's update state would carry into
		// the next.
		PackageHelper.needUpdatePackage = PackageHelper.force_update = false;
	}

	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	private static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Builds the activity that the given one started last, from the intent it sent. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> next(Activity from) {
		// getNextStartedActivity consumes the intent, so each next or open call follows a
		// different start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Passing the sent intent gives the new activity the caller's extras, and setup()
			// takes it through creation to resumed and visible.
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static <T extends Activity> T open(Activity from) {
		return AccountTest.<T>next(from).get();
	}

	/** The width of the picture an ImageView shows: the server's pictures are 64 wide, me_head 48. */
	private static int shownWidth(ImageView view) {
		// The cast means a view showing any other drawable kind fails with ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	private static void awaitToast(String text) {
		waitFor("toast " + text, () -> text.equals(toast()));
	}

	/** The launcher on its 我 tab. */
	private static ActivityController<MainActivity> meTab() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rl_person);
		// The tab's views exist only after the click is handled, so the name view's presence marks
		// the tab as shown.
		waitFor("the 我 tab", () -> main.get().findViewById(R.id.tv_me_name) != null);
		return main;
	}

	/** Logs in as PHONE (password 123456), then out, so the account exists but the app has no session. */
	private void registered() {
		loginAs(PHONE);
		CommonUtil.LoginOut();
	}

	private static String loginError(String pwd) {
		// Calls getMd5 and then Login, the order Login needs. Null means the server accepted the
		// password, otherwise the error text is returned, such as 密码错误.
		return WebRemote.Login(PHONE, pwd, WebRemote.getMd5(PHONE).getUserMD5()).getErrors();
	}

	@Test
	public void versionCheckOffersTheNewPackageAndHandsItToTheInstaller() throws Exception {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows the update text seeded in the server's version record.
		assertEquals(server.state.seed.version.updateInfo, shadowOf(dialog).getMessage().toString());
		// A normal update offers a visible way to decline.
		assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the download", () -> ShadowDialog.getLatestDialog() != dialog);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.findViewById(R.id.package_update_dialog_pb) != null);
		waitFor("the installer", () -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer receives the downloaded file, whose bytes must read "teahouse 2".
		assertEquals("teahouse 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		// The progress dialog has closed by the time the installer starts.
		assertFalse(progress.isShowing());
	}

	@Test
	public void forcedUpdateHasNoWayPast() {
		server.state.seed.version.forceUpdate = 1;
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With forceUpdate set to 1, the decline button is gone.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.onBackPressed();
		// Back does not close a forced update dialog.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the installer", () -> shadowOf(act).peekNextStartedActivity() != null);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// After the installer starts, a new dialog that cannot be cancelled takes its place, so
		// the app stays blocked.
		assertTrue(again != dialog && again.isShowing() && !shadowOf(again).isCancelable());
	}

	@Test
	public void logInFromTheMeTab() {
		registered();
		ActivityController<MainActivity> main = meTab();
		click(main.get(), R.id.iv_me_head_avator);
		LoginActivity login = open(main.get());
		// The login screen comes prefilled with the phone of the account that logged out.
		assertEquals(PHONE, text(login, R.id.et_name));
		type(login, R.id.et_name, "");
		click(login, R.id.tv_login);
		awaitToast("手机号不能为空");
		type(login, R.id.et_name, PHONE);
		type(login, R.id.et_pwd, "654321");
		click(login, R.id.tv_login);
		awaitToast("密码错误");
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.tv_login);
		waitFor("the login", login::isFinishing);
		assertEquals("登录成功", toast());
		// Result code 1 is what the login screen reports back on success.
		assertEquals(1, shadowOf(login).getResultCode());
		// Pausing and resuming makes the 我 tab refresh from the session.
		main.pause().resume();
		State.User user = server.state.users.get(PHONE);
		waitFor("the name", () -> text(main.get(), R.id.tv_me_name).equals(user.cnName));
		assertEquals("雪豹队员编号 : " + user.xuebaoCode, text(main.get(), R.id.tv_me_bianhao));
	}

	@Test
	public void registerWithTheSmsCode() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.getWindow().getDecorView().findViewWithTag(9).performClick();
		RegistActivity regist = open(login);
		type(regist, R.id.et_name, "12345");
		type(regist, R.id.et_pwd, "123456");
		click(regist, R.id.tv_regist);
		assertEquals("输入的手机号不对", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.et_name, PHONE);
		click(regist, R.id.tv_regist);
		ActivityController<IdentifyingActivity> identify = next(regist);
		IdentifyingActivity act = identify.get();
		waitFor("the code", () -> act.findViewById(R.id.ll_replay1).isShown());
		String code = server.state.codeOf(PHONE);
		// Picks a code that differs from the real one, whichever it is.
		type(act, R.id.et_duanxin, code.equals("000000") ? "111111" : "000000");
		click(act, R.id.tv_done);
		awaitToast("验证码错误");
		type(act, R.id.et_duanxin, code);
		click(act, R.id.tv_done);
		waitFor("the registration", act::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Registering also finishes the registration screen that led here.
		assertTrue(regist.isFinishing());
		// The new account accepts the password typed at registration.
		assertNull(loginError("123456"));
		identify.destroy();
	}

	@Test
	public void resetAForgottenPassword() {
		registered();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.tv_forget);
		FindPwdActivity find = open(login);
		type(find, R.id.et_name, PHONE);
		click(find, R.id.tv_getindentify);
		ActivityController<ResetPasswordAct> reset = next(find);
		ResetPasswordAct act = reset.get();
		// The countdown shows a value in the fifties, such as "(59)s", so it has started and not
		// yet dropped below 50.
		waitFor("the countdown", () -> act.findViewById(R.id.ll_replay1).isShown() && text(act, R.id.tv_time).matches("\\(5\\d\\)s"));
		type(act, R.id.et_duanxin, server.state.codeOf(PHONE));
		type(act, R.id.et_newpwd, "654321");
		type(act, R.id.et_confirmpwd, "654320");
		click(act, R.id.tv_done);
		// A mismatch is caught before any request goes out.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(act, R.id.et_confirmpwd, "654321");
		click(act, R.id.tv_done);
		waitFor("the reset", act::isFinishing);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		// A successful reset also closes the find-password screen.
		assertTrue(find.isFinishing());
		assertEquals("密码错误", loginError("123456"));
		assertNull(loginError("654321"));
		reset.destroy();
	}

	/** 我 → 通用 → 设置 */
	private SettingActivity settings(ActivityController<MainActivity> main) {
		click(main.get(), R.id.rl_me_icon_tongyong);
		MineCommonActivity common = open(main.get());
		click(common, R.id.ll_mine_setting);
		return open(common);
	}

	@Test
	public void changePasswordFromTheSettings() {
		loginAs(PHONE);
		SettingActivity setting = settings(meTab());
		click(setting, R.id.rl_account_manager);
		AccountManangrActivity account = open(setting);
		assertEquals(PHONE, text(account, R.id.tv_account_number));
		click(account, R.id.rl_pwd);
		UpdatePwdAct act = open(account);
		type(act, R.id.et_oldpwd, "111111");
		type(act, R.id.et_newpwd, "654321");
		type(act, R.id.et_confirmpwd, "654321");
		act.getWindow().getDecorView().findViewWithTag(15).performClick();
		awaitToast("原密码错误");
		type(act, R.id.et_oldpwd, "123456");
		type(act, R.id.et_confirmpwd, "654320");
		act.getWindow().getDecorView().findViewWithTag(15).performClick();
		waitFor("the check", () -> "两次密码不一致".equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog has closed after the mismatch message.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		State.User user = server.state.users.get(PHONE);
		String hash = user.password;
		user.password = null; // the server fails on it
		type(act, R.id.et_confirmpwd, "654321");
		act.getWindow().getDecorView().findViewWithTag(15).performClick();
		awaitToast("请检查您的网络");
		// A failed change keeps the session and the screen open.
		assertTrue(CommonUtil.isLogin() && !act.isFinishing());
		user.password = hash;
		act.getWindow().getDecorView().findViewWithTag(15).performClick();
		waitFor("the change", act::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// A successful change ends the session and finishes the settings screens above it.
		assertFalse(CommonUtil.isLogin());
		assertTrue(MineCommonActivity.instance.isFinishing() && setting.isFinishing() && account.isFinishing());
		assertNull(loginError("654321"));
	}

	@Test
	public void registerResetAndChangeSayWhenTheServerIsGone() throws IOException {
		server.stop();
		IdentifyingActivity identify = Robolectric.buildActivity(IdentifyingActivity.class,
				new Intent().putExtra("phone", PHONE).putExtra("password", "123456")).setup().get();
		type(identify, R.id.et_duanxin, "123456");
		click(identify, R.id.tv_done);
		// With the server stopped, each screen reports a network problem and stays open.
		awaitToast("请检查您的网络");
		assertFalse(identify.isFinishing());
		ShadowToast.reset();
		ResetPasswordAct reset = Robolectric.buildActivity(ResetPasswordAct.class, new Intent().putExtra("phone", PHONE))
				.setup().get();
		type(reset, R.id.et_duanxin, "123456");
		type(reset, R.id.et_newpwd, "654321");
		type(reset, R.id.et_confirmpwd, "654321");
		click(reset, R.id.tv_done);
		awaitToast("请检查您的网络");
		assertFalse(reset.isFinishing());
		ShadowToast.reset();
		UpdatePwdAct update = Robolectric.setupActivity(UpdatePwdAct.class);
		type(update, R.id.et_oldpwd, "123456");
		type(update, R.id.et_newpwd, "654321");
		type(update, R.id.et_confirmpwd, "654321");
		update.getWindow().getDecorView().findViewWithTag(15).performClick();
		awaitToast("请检查您的网络");
		assertFalse(update.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
		// The server is started again on the fixed port and stored back into the field that was
		// stopped.
		server = StandInServer.start(StandInServer.PORT);
	}

	private static void leave(ActivityController<?> screen) {
		screen.get().finish();
		// Finishing first and then running the lifecycle to destroyed mirrors the user leaving the
		// screen.
		screen.pause().stop().destroy();
	}

	@Test
	public void leaveTheCodeScreensBeforeTheCodeArrives() {
		registered();
		synchronized (server.state) { // holds the server's replies until the user has left
			leave(Robolectric.buildActivity(IdentifyingActivity.class, new Intent().putExtra("phone", "13800000002")).setup());
			leave(Robolectric.buildActivity(ResetPasswordAct.class, new Intent().putExtra("phone", PHONE)).setup());
		}
		ResetPasswordAct again = Robolectric.buildActivity(ResetPasswordAct.class, new Intent().putExtra("phone", PHONE))
				.setup().get();
		// A fresh reset screen for the same phone still starts its countdown after the two
		// abandoned ones.
		waitFor("the countdown", () -> text(again, R.id.tv_time).matches("\\(5\\d\\)s"));
	}

	@Test
	public void logOutFromTheSettings() {
		loginAs(PHONE);
		ActivityController<MainActivity> main = meTab();
		SettingActivity setting = settings(main);
		click(setting, R.id.btn_logout);
		assertFalse(CommonUtil.isLogin());
		assertTrue(setting.isFinishing() && MineCommonActivity.instance.isFinishing());
		// Pausing and resuming makes the tab reread the cleared session.
		main.pause().resume();
		assertEquals("未登录", text(main.get(), R.id.tv_me_name));
	}

	@Test
	public void profileShowsTheServersAvatarNameAndNumber() {
		loginAs(PHONE);
		State.User user = server.state.users.get(PHONE);
		// The avatar URL points at the server itself, so the profile screen downloads that
		// picture.
		user.avatarUrl = server.base + "img/avatar.png";
		ActivityController<MainActivity> main = meTab();
		click(main.get(), R.id.iv_me_head_avator);
		UserInfoActivity act = open(main.get());
		waitFor("the profile", () -> text(act, R.id.tv_user_bainhao).equals(user.xuebaoCode));
		assertEquals(user.cnName, text(act, R.id.tv_user_name));
		waitFor("the avatar", () -> shownWidth(act.findViewById(R.id.iv_user_avator)) == 64);
	}

	@Test
	public void changeTheAvatarFromTheGallery() {
		loginAs(PHONE);
		UserInfoActivity act = Robolectric.setupActivity(UserInfoActivity.class);
		click(act, R.id.iv_user_avator);
		ShadowDialog.getLatestDialog().findViewById(R.id.upphoto_tv_photo).performClick();
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// Plays the gallery returning the chosen picture, which must lead to a crop request for
		// the same URI.
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picture, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The crop result carries a 100-wide bitmap in its data extra, so a width of 100 on screen
		// proves the new picture is shown.
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		State.User user = server.state.users.get(PHONE);
		waitFor("the new avatar", () -> user.avatarUrl != null && shownWidth(act.findViewById(R.id.iv_user_avator)) == 100);
		// The upload is stored under the avatar URL's path relative to the server base, and it
		// must not be empty.
		assertTrue(server.state.files.get(user.avatarUrl.substring(server.base.length())).length > 0);
	}

	@Test
	public void changeTheNicknameShowsOnProfileAndMeTab() {
		loginAs(PHONE);
		ActivityController<MainActivity> main = meTab();
		click(main.get(), R.id.iv_me_head_avator);
		ActivityController<UserInfoActivity> info = next(main.get());
		click(info.get(), R.id.rl_user_modify_name);
		SetNickNameActivity act = open(info.get());
		assertEquals(server.state.users.get(PHONE).cnName, text(act, R.id.et_nickname));
		// A name of only a space is rejected like an empty one.
		type(act, R.id.et_nickname, " ");
		click(act, R.id.tv_setname_change);
		awaitToast("请输入昵称");
		type(act, R.id.et_nickname, "茶友小王");
		click(act, R.id.tv_setname_change);
		waitFor("the change", act::isFinishing);
		assertEquals("茶友小王", server.state.users.get(PHONE).cnName);
		info.pause().resume();
		assertEquals("茶友小王", text(info.get(), R.id.tv_user_name));
		main.pause().resume();
		waitFor("the 我 tab", () -> text(main.get(), R.id.tv_me_name).equals("茶友小王"));
	}

	@Test
	public void shareTheAppBySendAndSms() {
		InviteXueBaoActivity act = Robolectric.setupActivity(InviteXueBaoActivity.class);
		click(act, R.id.ll_weixin);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("雪豹|私家庄园", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// ShareUtil appends the link after a space, and the ran query value may be anything.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("拥有私家庄园，彰显生活品味 http://share.example/app/download.html\\?ran=.*"));
		click(act, R.id.ll_msg);
		Intent sms = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// ShareUtil puts only the text into an SMS body, so this link is part of the text the
		// screen passes, with no space before it.
		assertEquals("拥有私家庄园，彰显生活品味http://share.example/app/latest.apk", sms.getStringExtra("sms_body"));
	}

	@Test
	public void webPagesOpenWithTheirUrlAndTitle() {
		MineCommonActivity common = Robolectric.setupActivity(MineCommonActivity.class);
		click(common, R.id.ly_xieyi);
		DiscountWebAct page = open(common);
		assertEquals("用户协议", text(page, R.id.title_text));
		assertEquals("http://shop.example/store/singleWapPage/UserAgreement.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.discount_webView)).getLastLoadedUrl());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager banners = main.findViewById(R.id.home_viewpager);
		// Banners arrive from the server after the activity starts, so the test waits for the
		// pager's children.
		waitFor("the banners", () -> banners.getChildCount() > 0);
		banners.getChildAt(0).performClick();
		Intent banner = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscountWebAct.class.getName(), banner.getComponent().getClassName());
		assertEquals("新茶上市", banner.getStringExtra("title"));
		// The banner's url extra comes from the first seeded banner.
		assertEquals(server.state.seed.banners.get(0).activityUrl, banner.getStringExtra("url"));
	}

	@Test
	public void aboutDialsTheServiceAndPlaceholdersSayComingSoon() {
		AboutHaiBaoActivity about = Robolectric.setupActivity(AboutHaiBaoActivity.class);
		assertEquals("关于雪豹", text(about, R.id.title_text));
		click(about, R.id.tv_to_phone);
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());

		WalleteActivity wallet = Robolectric.setupActivity(WalleteActivity.class);
		click(wallet, R.id.rl_huibi);
		assertEquals("敬请期待", toast());
		MineCommonActivity common = Robolectric.setupActivity(MineCommonActivity.class);
		click(common, R.id.ly_information);
		// The two placeholders differ: the wallet's toast has no exclamation mark and this one
		// does.
		assertEquals("敬请期待!", toast());
	}
}
