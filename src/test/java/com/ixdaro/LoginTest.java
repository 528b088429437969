/*
 * Drives the login flow under Robolectric. It covers the phone-number check that runs before a
 * code is requested, the 60-second resend countdown on the paused main looper, the confirm
 * button's checks on the code and the agreement box, and the profile form a new number must fill
 * in. Each test reads results from three places: toasts, the preferences returned by config(), and
 * the backend's stored codes. Drive opens the screens and waits for the asynchronous replies.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixdaro.activity.FillInfoActivity;
import com.ixdaro.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

public class LoginTest extends AppTest {

	/**
	 * Returns the latest toast's text, or the string "null" when no toast has been shown, so
	 * callers always get a non-null value to compare.
	 */
	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getCodeChecksTheNumberAndCountsDown60s() {
		LoginActivity login = Drive.open(LoginActivity.class);
		TextView phone = (TextView) login.findViewById(R.id.username);
		TextView getCode = (TextView) login.findViewById(R.id.code_check);
		// An empty field is refused before any request. A ten-digit number is then refused as
		// malformed.
		getCode.performClick();
		assertEquals("号码不能为空", toast());
		phone.setText("1380013800");
		getCode.performClick();
		assertEquals("号码输入不合法", toast());

		phone.setText(PHONE);
		getCode.performClick();
		// Idling the main looper runs the tasks the click queued, so the countdown's first label
		// is visible before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(getCode.isClickable());
		assertEquals("60秒可重发", getCode.getText().toString());
		// After 59 seconds of looper time the label reads one second left, since 60 - 59 = 1, and
		// the button stays disabled. The final second restores both the text and the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("1秒可重发", getCode.getText().toString());
		assertFalse(getCode.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
		// The sent-code toast comes from the network reply, so the test waits for it instead of
		// asserting at once. After that the backend must hold a code for the number.
		assertTrue(Drive.until(() -> "验证码已发送".equals(toast())));
		assertTrue(Backend.lastCode(PHONE) != null);
	}

	@Test
	public void loginNeedsCodeAgreementAndTheRightCodeThenReloadsTheTabs() throws Exception {
		// An inquiry exists for user 1, yet before login the buy-car quote panel is hidden and the
		// trend chart has no rows.
		installDb();
		api("inquiry/add?userId=1&modelsId=1");
		MainFragment main = Drive.open(MainFragment.class);
		Drive.run(1000);
		View buyCarQuote = main.findViewById(R.id.quote_linear);
		LinearLayout trend = (LinearLayout) main.findViewById(R.id.chart_linear);
		assertEquals(View.GONE, buyCarQuote.getVisibility());
		assertEquals(0, trend.getChildCount());

		LoginActivity login = Drive.open(LoginActivity.class);
		((TextView) login.findViewById(R.id.username)).setText(PHONE);
		TextView code = (TextView) login.findViewById(R.id.password);
		View confirm = login.findViewById(R.id.comfirm_btn);
		// The checks run in this order: an empty code first, then an unchecked agreement box, and
		// only then the request to the server.
		confirm.performClick();
		assertEquals("验证码不能为空", toast());
		code.setText("123456");
		((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(false);
		confirm.performClick();
		assertEquals("您还没有勾选协议复选框", toast());
		((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
		confirm.performClick(); // no code was sent: the server refuses
		assertTrue(Drive.until(() -> "请求异常，请重试".equals(toast())));
		// A refused login keeps the screen open and leaves no user id in the preferences.
		assertFalse(login.isFinishing());
		assertEquals("", config().getString("id", ""));

		// This is a real login. The stored name, sex, id, code and avatar path then come from the
		// backend's user 1.
		login(PHONE);
		assertEquals("张先生", config().getString("name", ""));
		assertEquals("先生", config().getString("sex", ""));
		assertEquals("1", config().getString("id", ""));
		assertEquals(Backend.lastCode(PHONE), config().getString("messCode", ""));
		assertEquals("Public/Uploads/head/1.jpg", config().getString("imgUrl", ""));
		// The main screen opened before login reloads on its own. It shows the quote panel and
		// exactly one trend row for the single inquiry.
		assertTrue(Drive.until(() -> buyCarQuote.getVisibility() == View.VISIBLE && trend.getChildCount() == 1));
		assertTrue(((TextView) main.findViewById(R.id.car_name)).getText().toString().contains("30 TFSI"));
	}

	@Test
	public void aPhoneWithoutProfileFillsItIn() throws Exception {
		// This number has no stored profile, so logging in leads to the fill-in screen.
		String phone = "13912345678";
		login(phone);
		Activity fill = Drive.next();
		assertTrue(fill instanceof FillInfoActivity);
		View confirm = fill.findViewById(R.id.comfirm_btn);
		// An empty name is refused. The sex toggle starts on the male option, and one click
		// switches it and writes its text to the preferences before anything is confirmed.
		confirm.performClick();
		assertEquals("姓名不可空", toast());
		ToggleButton sex = (ToggleButton) fill.findViewById(R.id.sex_toggle);
		assertEquals("先生", sex.getText().toString());
		sex.performClick();
		assertEquals("女士", sex.getText().toString());
		assertEquals("女士", config().getString("sex", ""));
		((TextView) fill.findViewById(R.id.lastnameet)).setText("李丽");
		confirm.performClick();
		// Confirming closes the form and saves the name and phone. The new user gets id 2, the
		// next after user 1.
		assertTrue(Drive.until(fill::isFinishing));
		assertEquals("李丽", config().getString("name", ""));
		assertEquals(phone, config().getString("phone", ""));
		assertEquals("2", config().getString("id", ""));
		assertTrue(com.ixdaro.utils.Utils.logined(config()));
		// Logging in again on the backend with the last code shows that the name and sex were sent
		// to the server, not only stored locally.
		String profile = api("user/cklogin?phoneNum=" + phone + "&messCode=" + Backend.lastCode(phone)).toJSONString();
		assertTrue(profile, profile.contains("李丽") && profile.contains("女士"));
		// the switch is remembered
		ToggleButton again = (ToggleButton) Drive.open(FillInfoActivity.class).findViewById(R.id.sex_toggle);
		assertTrue(again.isChecked());
	}
}
