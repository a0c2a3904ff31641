/*
 * Drives the account screens through Robolectric the way a user would. Each test starts from a
 * fresh hub, reaches a screen through the side menu or by starting it directly, types into fields
 * by view id and clicks buttons. It then checks the inline prompt, toasts, the static user id and
 * the records the server store holds. The static helpers open, type, prompt, login and logIn are
 * shared with HubTest and ProfileTest. open takes intents from the application's queue of started
 * activities, so each click that launches a screen is followed by an open for that screen before
 * the next launch is looked for.
 */
package com.pridenix.waitingMe.bhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_ChangePwdActivity;
import com.pridenix.waitingMe.activity.Z_ForgotPwdActivity;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.activity.Z_RegisterActivity;
import com.pridenix.waitingMe.activity.Z_ResetPwdActivity;
import com.pridenix.waitingMe.activity.Z_SiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Version B's account screens (B2-B5), entered from the hub's side menu, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Server records returned by Host.server() in setUp; tests read users, codes and user records
	 * from it to confirm what a screen saved or refused.
	 */
	private Store store;
	private Activity hub;

	@Before
	public void setUp() throws Exception {
		// Fresh server state before each test. Later checks such as users.size() being 1 assume
		// only the account with phone 13800000000 and id "1" is present.
		store = Host.server();
		// Cleared so each test starts logged out, which is what lets login() click the menu's
		// logged-out header.
		FlyApplication.USER_ID = "";
		// hub() returns only after the banner has loaded, so the menu views the helpers click are
		// already in place.
		hub = HubTest.hub();
	}

	/** The screen the app asked to start next, which must be screen, started. */
	static Activity open(Class<?> screen) throws Exception {
		// A one-slot array lets the lambda hand the found intent out, since a local captured by a
		// lambda must be effectively final.
		Intent[] i = new Intent[1];
		// Polls until a started activity is recorded. getNextStartedActivity removes the intent it
		// returns, so an intent taken here is not seen by a later open.
		assertTrue(Host.until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		// Fails when the click launched some other screen, for example the login screen where an
		// editor was expected.
		assertEquals(screen.getName(), i[0].getComponent().getClassName());
		// The screen is started from the same intent the app built, so any extras it carries reach
		// the new activity.
		return Host.start(i[0]);
	}

	/**
	 * Sets the text directly with no key events, so a screen's checks run only when its button is
	 * clicked.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads the inline message line the login, register and change-password checks write into. The
	 * forgot-password screen uses tv_Prompt instead and is read directly in its test.
	 */
	static String prompt(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_prompt)).getText().toString();
	}

	/** The login screen as the menu's logged-out header opens it. */
	static Activity login(Activity hub) throws Exception {
		// The logged-out header lives in the side menu, so the menu's title button is clicked
		// first.
		hub.findViewById(R.id.ivTitleBtnLeft).performClick();
		// Works only while nobody is logged in, which setUp ensures.
		hub.findViewById(R.id.head_unlogin_ll).performClick();
		return open(Z_LoginActivity.class);
	}

	/**
	 * Returns the login screen without waiting: callers expecting success poll isFinishing, and
	 * callers expecting a refusal read prompt().
	 */
	static Activity logIn(Activity hub, String phone, String pwd) throws Exception {
		Activity a = login(hub);
		type(a, R.id.edittext_login_phone, phone);
		type(a, R.id.edittext_login_pwd, pwd);
		a.findViewById(R.id.btn_login_login).performClick();
		return a;
	}

	/**
	 * Name in the menu header, which after a login or registration shows the user's nickname.
	 */
	private String header() {
		return ((TextView) hub.findViewById(R.id.left_head_name)).getText().toString();
	}

	@Test
	public void b2LogIn() throws Exception {
		// The account with id "1"; its nickname is the name the header is expected to show.
		Activity a = logIn(hub, "13800000000", "123456");
		// Login finishes the screen only after the server replies, so this is polled rather than
		// checked at once.
		assertTrue(Host.until(a::isFinishing));
		assertEquals("1", FlyApplication.USER_ID);
		// The name and the logged-in header are polled together because the hub updates after the
		// login screen closes.
		assertTrue(Host.until(() -> header().equals("志愿者") && hub.findViewById(R.id.head_logined_ll).isShown()));
	}

	@Test
	public void b3RegisterThenLogIn() throws Exception {
		Activity l = login(hub);
		l.findViewById(R.id.btn_login_register).performClick();
		Activity a = open(Z_RegisterActivity.class);
		type(a, R.id.edittext_register_phone, "13900000001");
		type(a, R.id.edittext_register_pwd, "abc123");
		type(a, R.id.edittext_register_nickName, "小王");
		// Female is stored as sex "1", as the record check below confirms.
		a.findViewById(R.id.radioFemale).performClick();
		a.findViewById(R.id.btn_register_register).performClick();
		// Registration closes the screen after the server accepts the new phone.
		assertTrue(Host.until(a::isFinishing));
		JSONObject u = store.find(store.users, "phone", "13900000001");
		assertEquals("小王", u.getString("nickName"));
		assertEquals("1", u.getString("sex"));
		// Registering also logs the new user in: the app's user id becomes the userId of the new
		// record.
		assertEquals(u.getString("userId"), FlyApplication.USER_ID);
		assertTrue(Host.until(() -> header().equals("小王")));
		// The new phone and password then pass an ordinary login.
		Activity again = logIn(hub, "13900000001", "abc123");
		assertTrue(Host.until(again::isFinishing));
	}

	@Test
	public void b4ForgotAndResetPassword() throws Exception {
		Activity l = login(hub);
		l.findViewById(R.id.textview_login_missPwd).performClick();
		Activity a = open(Z_ForgotPwdActivity.class);
		type(a, R.id.edittext_forgotPwd_phone, "13800000000");
		a.findViewById(R.id.btn_forgotPwd_code).performClick();
		// The code lands in store.codes when the server handles the request, and the code field is
		// shown only after that reply, so both are polled.
		assertTrue(Host.until(() -> store.codes.containsKey("13800000000") && a.findViewById(R.id.edit_forgotPwd_code).isShown()));
		// Typing the exact code the server stored lets the reset step go ahead.
		type(a, R.id.edit_forgotPwd_code, store.codes.get("13800000000"));
		a.findViewById(R.id.btn_forgotPwd_resetPwd).performClick();
		assertTrue(Host.until(a::isFinishing));
		// The forgot screen finishes and starts the reset screen, which is taken from the queue
		// here.
		Activity r = open(Z_ResetPwdActivity.class);
		type(r, R.id.edit_resetPwd_newPwd, "654321");
		type(r, R.id.edit_resetPwd_pwdAgain, "654321");
		r.findViewById(R.id.btn_resetPwd_submit).performClick();
		assertTrue(Host.until(r::isFinishing));
		// User "1" is the account with phone 13800000000, so its stored password now holds the new
		// value.
		assertEquals("654321", store.user("1").getString("pwd"));
	}

	@Test
	public void b5ChangePasswordFromSettings() throws Exception {
		Activity l = logIn(hub, "13800000000", "123456");
		assertTrue(Host.until(l::isFinishing));
		// Started directly rather than through the menu; it follows the logged-in state set just
		// above.
		Activity site = Host.start(new Intent(hub, Z_SiteActivity.class));
		site.findViewById(R.id.layout_site_editPwd).performClick();
		Activity a = open(Z_ChangePwdActivity.class);
		type(a, R.id.edit_changePwd_oldPwd, "123456");
		type(a, R.id.edit_changePwd_newPwd, "abcdef");
		type(a, R.id.edit_changePwd_pwdAgain, "abcdef");
		a.findViewById(R.id.btn_changePwd_submit).performClick();
		assertTrue(Host.until(a::isFinishing));
		assertEquals("abcdef", store.user("1").getString("pwd"));
		// After the change the app starts the login screen, and the hub shows the logged-out
		// header, so a password change also logs the user out.
		assertNotNull(open(Z_LoginActivity.class));
		assertTrue(hub.findViewById(R.id.head_unlogin_ll).isShown());
		// a second change takes the new password as the old one
		Activity b = Host.start(new Intent(hub, Z_ChangePwdActivity.class));
		// This passes only because the password the screen compares against was updated to abcdef
		// by the first change, even though the user is now logged out.
		type(b, R.id.edit_changePwd_oldPwd, "abcdef");
		type(b, R.id.edit_changePwd_newPwd, "ghijkl");
		type(b, R.id.edit_changePwd_pwdAgain, "ghijkl");
		b.findViewById(R.id.btn_changePwd_submit).performClick();
		assertTrue(Host.until(b::isFinishing));
		assertEquals("ghijkl", store.user("1").getString("pwd"));
	}

	@Test
	public void loginChecksPhoneThenPasswordThenServer() throws Exception {
		// An empty phone is the first check. No server call is made, so the prompt is read
		// straight after the click.
		Activity a = logIn(hub, "", "123456");
		assertEquals("手机号不能为空哦！", prompt(a));
		// Five digits fail the phone-number format check, which comes before any password check.
		type(a, R.id.edittext_login_phone, "12345");
		a.findViewById(R.id.btn_login_login).performClick();
		assertEquals("请输入正确手机号码", prompt(a));
		type(a, R.id.edittext_login_phone, "13800000000");
		// Three characters fall below the 6 to 20 length the password rule allows.
		type(a, R.id.edittext_login_pwd, "123");
		a.findViewById(R.id.btn_login_login).performClick();
		assertEquals("密码应为6-20位数字或英文字母", prompt(a));
		// Seven digits pass every local check, so only the server can refuse it. That reply is
		// asynchronous, hence the poll.
		type(a, R.id.edittext_login_pwd, "1234567");
		a.findViewById(R.id.btn_login_login).performClick();
		assertTrue(Host.until(() -> prompt(a).equals("密码错误")));
		// A refused login leaves the user id empty.
		assertEquals("", FlyApplication.USER_ID);
	}

	@Test
	public void registerChecksFieldsAndRefusesAKnownPhone() throws Exception {
		Activity l = login(hub);
		l.findViewById(R.id.btn_login_register).performClick();
		Activity a = open(Z_RegisterActivity.class);
		// This eleven-digit number is refused by the register screen's own phone check, read at
		// once with no server call.
		type(a, R.id.edittext_register_phone, "18100000000");
		a.findViewById(R.id.btn_register_register).performClick();
		assertEquals("请输入正确手机号码", prompt(a));
		type(a, R.id.edittext_register_phone, "13800000000");
		type(a, R.id.edittext_register_pwd, "abc123");
		// A one-character nickname, so the nickname check fails once a sex is chosen.
		type(a, R.id.edittext_register_nickName, "王");
		a.findViewById(R.id.btn_register_register).performClick();
		// Sex is checked before the nickname, so the short nickname is not reported yet.
		assertEquals("请选择性别", prompt(a));
		a.findViewById(R.id.radioMale).performClick();
		a.findViewById(R.id.btn_register_register).performClick();
		assertEquals("昵称格式不正确", prompt(a));
		type(a, R.id.edittext_register_nickName, "老王");
		a.findViewById(R.id.btn_register_register).performClick();
		// With every local check passed, the server refuses 13800000000 because that phone already
		// belongs to user "1".
		assertTrue(Host.until(() -> prompt(a).equals("该手机号已注册")));
		// The refused registration added no record.
		assertEquals(1, store.users.size());
	}

	@Test
	public void forgotRefusesAWrongCode() throws Exception {
		Activity a = Host.start(new Intent(hub, Z_ForgotPwdActivity.class));
		type(a, R.id.edittext_forgotPwd_phone, "13800000000");
		// Reset with an empty code field is refused on the spot, before any code has been
		// requested.
		a.findViewById(R.id.btn_forgotPwd_resetPwd).performClick();
		assertEquals("请输入验证码", ((TextView) a.findViewById(R.id.tv_Prompt)).getText().toString());
		a.findViewById(R.id.btn_forgotPwd_code).performClick();
		assertTrue(Host.until(() -> store.codes.containsKey("13800000000")));
		// Types whichever of two six-digit values differs from the stored code, so the entry is
		// wrong whatever code the server made.
		type(a, R.id.edit_forgotPwd_code, "000000".equals(store.codes.get("13800000000")) ? "111111" : "000000");
		a.findViewById(R.id.btn_forgotPwd_resetPwd).performClick();
		// This refusal is a toast rather than the prompt line, and it follows the server reply.
		assertTrue(Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// The screen stays open for another try.
		assertTrue(!a.isFinishing());
	}

	@Test
	public void changePasswordRefusesAWrongOldOne() throws Exception {
		Activity l = logIn(hub, "13800000000", "123456");
		assertTrue(Host.until(l::isFinishing));
		Activity a = Host.start(new Intent(hub, Z_ChangePwdActivity.class));
		type(a, R.id.edit_changePwd_oldPwd, "654321");
		type(a, R.id.edit_changePwd_newPwd, "abcdef");
		type(a, R.id.edit_changePwd_pwdAgain, "abcdef");
		a.findViewById(R.id.btn_changePwd_submit).performClick();
		// The old password is checked without a server round trip, since the prompt is read right
		// after the click.
		assertEquals("原密码输入错误，请重新输入！", prompt(a));
		type(a, R.id.edit_changePwd_oldPwd, "123456");
		// The old password is now right and the repeat differs from the new one by one letter, so
		// the mismatch check is reached.
		type(a, R.id.edit_changePwd_pwdAgain, "abcdeg");
		a.findViewById(R.id.btn_changePwd_submit).performClick();
		assertEquals("两次密码不一样哦，请重新输入！", prompt(a));
		// Neither refused attempt changed the stored password.
		assertEquals("123456", store.user("1").getString("pwd"));
	}

	@Test
	public void changePasswordAsksALoggedOutUserToLogIn() throws Exception {
		Activity site = Host.start(new Intent(hub, Z_SiteActivity.class));
		// With nobody logged in, this row shows a dialog instead of starting the change screen.
		site.findViewById(R.id.layout_site_editPwd).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The dialog's positive button leads to the login screen.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull(open(Z_LoginActivity.class));
	}
}
