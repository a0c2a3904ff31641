/*
 * Drives the login, registration, forgotten-password and change-password screens under
 * Robolectric, typing into fields and tapping controls through the static Ui helpers. Results are
 * checked both on screen and in the Store that Host.server() returns before every test. Each flow
 * test follows the screens in order through Host.next(). It reads sent verification codes from
 * store.codes rather than guessing them, and ends by logging in again or reading the stored pwd.
 * The check tests feed bad input case by case, expect a prompt or a toast, and confirm that
 * nothing was stored.
 */
package com.pridenix.waitingMe.account;

import static com.pridenix.waitingMe.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.ChangePassWordActivity;
import com.pridenix.waitingMe.activity.ForgetPasswordActivity;
import com.pridenix.waitingMe.activity.LogInActivity;
import com.pridenix.waitingMe.activity.MineSettingActivity;
import com.pridenix.waitingMe.activity.RegisterActivity;
import com.pridenix.waitingMe.activity.SinoClauseActivity;
import com.pridenix.waitingMe.activity.SinoPassActivity;
import com.pridenix.waitingMe.app.SinoValueManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/**
 * Jobs A7-A10 (log in, register, forgot password, change password) through their screens against the stand-in, then the
 * field checks and error replies they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Twenty-one characters: ten letters, ten digits and one more letter. That is one past the
	 * 20-character upper bound in the login and register prompts, so it tests the long side of the
	 * length check, while 12345 tests the short side.
	 */
	private static final String PWD21 = "abcdefghij0123456789k";
	/**
	 * Reassigned before every test, so the codes, users and user records a test reads belong to
	 * the Store created for that test.
	 */
	private Store store;

	/**
	 * The tests rely on user 1 starting with password 123456. a9 and a10 both change that
	 * password, so each test takes its Store from Host.server() here instead of sharing one.
	 */
	@Before
	public void server() throws Exception {
		store = Host.server();
	}

	/**
	 * Unlike Ui.logIn, which presses the success dialog's left button, this presses the right one.
	 * After that the login screen is finishing and SinoPassActivity is the next screen started.
	 */
	@Test
	public void a7LogIn() throws Exception {
		Activity a = Host.start(intent(LogInActivity.class));
		type(a, R.id.ed_act_login_phone, "13800000000");
		type(a, R.id.ed_act_login_pwd, "123456");
		tap(a, R.id.tv_act_login_login);
		dialog("登录成功").findViewById(R.id.tv_login_dialog_right).performClick();
		// The id and nickname come from the store's account for 13800000000 and are kept in
		// SinoValueManager, which other tests read to decide whether someone is logged in.
		assertEquals("1", SinoValueManager.getUserId(a));
		assertEquals("志愿者", SinoValueManager.getValue(a, "user_nickname", ""));
		assertTrue(a.isFinishing());
		assertEquals(SinoPassActivity.class, Host.next().getClass());
	}

	@Test
	public void a8Register() throws Exception {
		Activity login = Host.start(intent(LogInActivity.class));
		// Registration is reached from the login screen's title-bar button, so Host.next() gives
		// the screen that tap started.
		login.findViewById(R.id.title_right_tv).performClick();
		Activity a = Host.next();
		type(a, R.id.ed_act_register_phone, "13900000001");
		tap(a, R.id.tv_act_register_validatecode);
		assertTrue(toastSays("短信验证码已发送"));
		// The code is read back from store.codes, keyed by phone, and exists there only because
		// the send-code tap above was made.
		type(a, R.id.ed_act_register_validate, store.codes.get("13900000001"));
		tap(a, R.id.tv_act_register_register);
		// The password field appears only once the code is accepted, so this wait separates step
		// one from step two of the same screen.
		assertTrue(Host.until(() -> a.findViewById(R.id.ed_act_register_pwd).isShown()));
		// Opening the agreement does not leave registration: the test keeps typing into a
		// afterwards, so the clause screen sits on top of it.
		tap(a, R.id.tv_act_register_clause);
		Activity clause = Host.next();
		assertEquals(SinoClauseActivity.class, clause.getClass());
		assertEquals("用户协议", text(clause, R.id.title_middle_tv));
		type(a, R.id.ed_act_register_pwd, "abc123");
		// The box must be ticked before the second register tap; registerChecks shows that without
		// it no account is stored.
		tap(a, R.id.ckb_act_register_agree);
		tap(a, R.id.tv_act_register_register);
		assertTrue(Host.until(a::isFinishing));
		assertEquals("abc123", store.find(store.users, "phone", "13900000001").getString("pwd"));
		assertEquals(LogInActivity.class, Host.next().getClass());
		// Logging in with the new pair proves that the stored record works for a login, not just
		// that it was written.
		logIn("13900000001", "abc123");
	}

	@Test
	public void a9ForgotPassword() throws Exception {
		Activity login = Host.start(intent(LogInActivity.class));
		tap(login, R.id.tv_act_login_forgetpwd);
		Activity a = Host.next();
		type(a, R.id.ed_act_forgetpwd_phone, "13800000000");
		tap(a, R.id.tv_act_forgetpwd_validatecode);
		assertTrue(toastSays("短信验证码已发送"));
		type(a, R.id.ed_act_forgetpwd_validate, store.codes.get("13800000000"));
		tap(a, R.id.tv_act_forgetpwd_forgetpwd);
		// The same button is relabelled for step two once the code is accepted, and waiting on its
		// text is how the test knows step two is showing.
		assertTrue(Host.until(() -> "重置".equals(text(a, R.id.tv_act_forgetpwd_forgetpwd))));
		// Both fields get the new password: oldpwd is the new-password field and newpwd is the
		// confirmation, as the empty-confirmation prompt in forgotPasswordChecks shows.
		type(a, R.id.ed_act_forgetpwd_oldpwd, "newpass1");
		type(a, R.id.ed_act_forgetpwd_newpwd, "newpass1");
		tap(a, R.id.tv_act_forgetpwd_forgetpwd);
		assertTrue(Host.until(a::isFinishing));
		assertEquals(LogInActivity.class, Host.next().getClass());
		logIn("13800000000", "newpass1");
	}

	@Test
	public void a10ChangePassword() throws Exception {
		// The change-password row needs a logged-in user; loggedOutMineTabAsksForLogin shows the
		// same row sends a guest to the login screen.
		logIn("13800000000", "123456");
		Activity settings = Host.start(intent(MineSettingActivity.class));
		tap(settings, R.id.person_setting_changePassWord);
		Activity a = Host.next();
		type(a, R.id.pass_oldPass_et, "123456");
		type(a, R.id.pass_newPass_et, "654321");
		type(a, R.id.pass_newPassOK_et, "654321");
		tap(a, R.id.pass_OK);
		assertTrue(toastSays("密码修改成功！"));
		// A successful change logs the user out: the stored id is cleared, the settings screen
		// hides its logout entry, and login is the next screen started.
		assertNull(SinoValueManager.getUserId(a));
		assertFalse(settings.findViewById(R.id.edit_login).isShown());
		assertEquals(LogInActivity.class, Host.next().getClass());
		// User 1 is the account behind 13800000000, as the id stored after a7's login shows.
		assertEquals("654321", store.user("1").getString("pwd"));
	}


	/** Login: bad phone, short and over-long password, wrong password (1000), no account (1001). */
	@Test
	public void logInChecksAndReplies() throws Exception {
		Activity a = Host.start(intent(LogInActivity.class));
		// Each row holds phone, password and expected prompt. The password rows are 5 and 21
		// characters long, one outside each end of the 6-20 range.
		String[][] cases = { { "12345678901", "123456", "请输入正确手机号码" }, { "13800000000", "12345", "密码应为6-20位数字或英文字母" },
				{ "13800000000", PWD21, "密码应为6-20位数字或英文字母" } };
		for (String[] c : cases) {
			type(a, R.id.ed_act_login_phone, c[0]);
			type(a, R.id.ed_act_login_pwd, c[1]);
			tap(a, R.id.tv_act_login_login);
			// These checks land in the prompt view, not a toast, and are read right after the tap
			// with no wait, so they must be set during the click itself.
			assertEquals(c[2], text(a, R.id.tv_act_login_prompt));
		}
		// The phone is still 13800000000 from the last case, so this is a well-formed login with
		// the wrong password, and the store's reply shows as a toast.
		type(a, R.id.ed_act_login_pwd, "654321");
		tap(a, R.id.tv_act_login_login);
		assertTrue(toastSays("密码错误"));
		// The password 654321 stays, and the unregistered phone now gets the no-account toast.
		type(a, R.id.ed_act_login_phone, "13900009999");
		tap(a, R.id.tv_act_login_login);
		assertTrue(toastSays("账号不存在"));
		// Neither refused reply may leave a user id behind.
		assertNull(SinoValueManager.getUserId(a));
	}

	/** Register: bad phone, phone already registered, wrong code, then step two: agreement, password length, the delete icon. */
	@Test
	public void registerChecks() throws Exception {
		Activity a = Host.start(intent(RegisterActivity.class));
		// Seven digits: the phone check fires before any code is sent, and the prompt is read at
		// once.
		type(a, R.id.ed_act_register_phone, "1380000");
		tap(a, R.id.tv_act_register_validatecode);
		assertEquals("请输入正确手机号码", text(a, R.id.tv_act_register_prompt));
		// 13800000000 already has an account, so the send-code tap is refused with a toast.
		type(a, R.id.ed_act_register_phone, "13800000000");
		tap(a, R.id.tv_act_register_validatecode);
		assertTrue(toastSays("该用户已注册"));
		type(a, R.id.ed_act_register_phone, "13900000002");
		tap(a, R.id.tv_act_register_validatecode);
		assertTrue(toastSays("短信验证码已发送"));
		// Picks a code certain to differ from the one sent: if the sent code is 000000 it types
		// 111111, otherwise 000000.
		type(a, R.id.ed_act_register_validate, "000000".equals(store.codes.get("13900000002")) ? "111111" : "000000");
		tap(a, R.id.tv_act_register_register);
		assertTrue(toastSays("验证码错误"));
		type(a, R.id.ed_act_register_validate, store.codes.get("13900000002"));
		tap(a, R.id.tv_act_register_register);
		assertTrue(Host.until(() -> a.findViewById(R.id.ed_act_register_pwd).isShown()));
		type(a, R.id.ed_act_register_pwd, "abc123");
		tap(a, R.id.tv_act_register_register);
		// After a settle of 300 the store must still lack this phone, because an unticked
		// agreement must stop the register tap before any request.
		Host.settle(300);
		assertNull("no agreement, no request", store.find(store.users, "phone", "13900000002"));
		// Once the box is ticked, 5 and then 21 characters both get the length prompt.
		tap(a, R.id.ckb_act_register_agree);
		type(a, R.id.ed_act_register_pwd, "12345");
		tap(a, R.id.tv_act_register_register);
		assertEquals("密码应为6-20位数字或英文字母", text(a, R.id.tv_act_register_prompt));
		type(a, R.id.ed_act_register_pwd, PWD21);
		tap(a, R.id.tv_act_register_register);
		assertEquals("密码应为6-20位数字或英文字母", text(a, R.id.tv_act_register_prompt));
		// The delete icon must not block the registration that follows, and the phone from step
		// one is still used, as the stored record found by that phone shows.
		tap(a, R.id.img_act_register_deletephone);
		type(a, R.id.ed_act_register_pwd, "abc123");
		tap(a, R.id.tv_act_register_register);
		assertTrue(Host.until(a::isFinishing));
		assertEquals("abc123", store.find(store.users, "phone", "13900000002").getString("pwd"));
	}

	/** A registration the user centre refuses goes back to step one with the agreement box cleared, and agreeing again works. */
	@Test
	public void refusedRegistrationClearsAgreement() throws Exception {
		Activity a = Host.start(intent(RegisterActivity.class));
		toStepTwo(a, "13900000003");
		// A record with this phone is added after the code was accepted, so the final register
		// call is refused by the store even though step one passed.
		JSONObject other = new JSONObject();
		other.put("phone", "13900000003");
		store.users.add(other);
		tap(a, R.id.ckb_act_register_agree);
		type(a, R.id.ed_act_register_pwd, "abc123");
		tap(a, R.id.tv_act_register_register);
		assertTrue(toastSays("该用户已经注册"));
		// The refusal returns to step one, with the phone field shown again, and unticks the box,
		// so a retry must tick it again.
		assertTrue(a.findViewById(R.id.ed_act_register_phone).isShown());
		assertFalse(((CheckBox) a.findViewById(R.id.ckb_act_register_agree)).isChecked());
		// Removing the record lets the retry succeed.
		store.users.remove(other);
		// Ui.tap throws on a disabled control, so toStepTwo's send-code tap would fail while the
		// countdown is still running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the send-code button counts its minute down
		toStepTwo(a, "13900000003");
		tap(a, R.id.ckb_act_register_agree);
		type(a, R.id.ed_act_register_pwd, "abc123");
		tap(a, R.id.tv_act_register_register);
		assertTrue(Host.until(a::isFinishing));
	}

	/**
	 * Takes the register screen from phone entry to the shown password field. It waits until the
	 * store holds a code for phone, waits for the loading dialog to close, then submits that code.
	 */
	private void toStepTwo(Activity a, String phone) {
		type(a, R.id.ed_act_register_phone, phone);
		tap(a, R.id.tv_act_register_validatecode);
		assertTrue(Host.until(() -> store.codes.containsKey(phone)));
		// The wait on store.codes only shows the code request arrived; loaded() also waits out the
		// loading dialog before the code is typed.
		loaded();
		type(a, R.id.ed_act_register_validate, store.codes.get(phone));
		tap(a, R.id.tv_act_register_register);
		assertTrue(Host.until(() -> a.findViewById(R.id.ed_act_register_pwd).isShown()));
	}

	/** Forgot password: an unknown phone, then step two: empty confirmation, mismatch, and the delete icon. */
	@Test
	public void forgotPasswordChecks() throws Exception {
		Activity a = Host.start(intent(ForgetPasswordActivity.class));
		// An unregistered phone is refused with a toast before any code is sent.
		type(a, R.id.ed_act_forgetpwd_phone, "13900009999");
		tap(a, R.id.tv_act_forgetpwd_validatecode);
		assertTrue(toastSays("该用户不存在"));
		type(a, R.id.ed_act_forgetpwd_phone, "13800000000");
		tap(a, R.id.tv_act_forgetpwd_validatecode);
		assertTrue(Host.until(() -> store.codes.containsKey("13800000000")));
		loaded();
		type(a, R.id.ed_act_forgetpwd_validate, store.codes.get("13800000000"));
		tap(a, R.id.tv_act_forgetpwd_forgetpwd);
		assertTrue(Host.until(() -> a.findViewById(R.id.ed_act_forgetpwd_oldpwd).isShown()));
		type(a, R.id.ed_act_forgetpwd_oldpwd, "newpass1");
		tap(a, R.id.tv_act_forgetpwd_forgetpwd);
		// With only the first password field filled, the prompt names the confirmation as empty,
		// so newpwd is the confirmation field.
		assertEquals("确认密码不能为空哦！", text(a, R.id.tv_act_forgetpwd_prompt));
		type(a, R.id.ed_act_forgetpwd_newpwd, "newpass2");
		tap(a, R.id.tv_act_forgetpwd_forgetpwd);
		assertEquals("两次输入密码不一致", text(a, R.id.tv_act_forgetpwd_prompt));
		// The delete icon is tapped before the retype, and the reset still goes through with
		// newpass2 in both fields, which becomes user 1's stored pwd.
		tap(a, R.id.img_act_forgetpwd_deletephone);
		type(a, R.id.ed_act_forgetpwd_oldpwd, "newpass2");
		tap(a, R.id.tv_act_forgetpwd_forgetpwd);
		assertTrue(Host.until(a::isFinishing));
		assertEquals("newpass2", store.user("1").getString("pwd"));
	}

	/** Change password: mismatch, too short, wrong old password (102); the login stays. */
	@Test
	public void changePasswordChecks() throws Exception {
		logIn("13800000000", "123456");
		Activity a = Host.start(intent(ChangePassWordActivity.class));
		// Rows are old password, new password, confirmation and expected toast. They cover a
		// mismatched confirmation, a 5-character new password, and an old password that differs
		// from the stored 123456.
		String[][] cases = { { "123456", "654321", "654320", "新密码输入不一致！" }, { "123456", "12345", "12345", "密码长度最少6位!" },
				{ "111111", "654321", "654321", "旧密码输入错误！" } };
		for (String[] c : cases) {
			type(a, R.id.pass_oldPass_et, c[0]);
			type(a, R.id.pass_newPass_et, c[1]);
			type(a, R.id.pass_newPassOK_et, c[2]);
			tap(a, R.id.pass_OK);
			// The toast text doubles as the assertion message, so a failure names the case that
			// broke.
			assertTrue(c[3], toastSays(c[3]));
		}
		// None of the three attempts may change the stored password or log the user out, unlike
		// the successful change in a10.
		assertEquals("123456", store.user("1").getString("pwd"));
		assertEquals("1", SinoValueManager.getUserId(a));
	}
}
