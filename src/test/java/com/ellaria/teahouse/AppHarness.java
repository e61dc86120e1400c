package com.ellaria.teahouse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.bean.RegistParam;
import com.ellaria.teahouse.server.StandInServer;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.MD5;
import com.ellaria.teahouse.webservise.WebRemote;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Shared by the tests and the start runner: waits on the app's background work and reads what a screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	/** The stand-in server, fresh for each test. */
	protected StandInServer server;

	@Before
	public void startServer() throws IOException {
		server = StandInServer.start(StandInServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Registers the phone (password 123456) and logs in through the app's own calls, keeping the login as
	 * LoginActivity does. The SMS code is read off the stand-in's SMS gateway.
	 */
	protected void loginAs(String phone) {
		WebRemote.reqcheckCode(phone);
		RegistParam regist = new RegistParam();
		regist.setPhone_num(phone);
		regist.setCheck_code(server.state.codeOf(phone));
		regist.setMd5_key(UUID.randomUUID().toString());
		regist.setPassword(MD5.encode(phone + "123456" + regist.getMd5_key()).toUpperCase());
		WebRemote.regist(regist);
		String md5 = WebRemote.getMd5(phone).getUserMD5();
		CommonUtil.saveLoginInfo(WebRemote.Login(phone, "123456", md5), phone, md5);
	}

	/** Claims a share link (its path, or the whole link the app shares) as the friend's browser does: the reply. */
	protected String claim(String link, String phone) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(
					server.base + link.replaceFirst("^(http://[^/]*)?/", "")).openConnection();
			http.setDoOutput(true);
			http.getOutputStream().write(("{\"accessInfo\":{\"phone_num\":\"" + phone + "\",\"access_token\":\""
					+ server.state.users.get(phone).token + "\"}}").getBytes(StandardCharsets.UTF_8));
			return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the latest toast, whether MyToast's view or a plain one. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null)
			return null;
		TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.myToast_tv);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
