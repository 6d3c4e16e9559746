/*
 * Robolectric tests that walk the account-security screens end to end against the stub backend,
 * with the login, pay password and bound phone flows each run as one job. Each test gets the
 * server from AppRun.server() first, logs in where needed, then reaches a screen by clicking
 * through from HomeActivity, and follows every started intent by building the next activity from
 * it with AppRun.next. SMS codes are not typed by hand but read back from the server's last issued
 * code of a type, such as "forgetPwd", "setPayPwd" or "modifyMobile". The StubServer lives once
 * per JVM and is shared by all tests, so a test that clears a customer flag puts it back in a
 * finally block. Waits go through AppRun.waitFor, which runs the main looper until a condition
 * holds or 10 s pass.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.quaberio.chargepoint.activity.accountMgr.AccountSecurityActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyLoginPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyLoginPwdForgetActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyLoginPwdNewPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdForgetActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdNewPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneLoginPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneNewPhoneActivity;
import com.quaberio.chargepoint.activity.accountMgr.SecurityCodeActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.personal.PersonalActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import chargepoint.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security: the hub, login and pay passwords (change, reset, first set), the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The seeded customer has both passwords set, so the two rows open the modify screens; with a
     * flag at 0 they open SecurityCodeActivity instead, as the first-set tests below show.
     */
    @Test
    public void hubShowsBoundPhoneAndOpensModifyScreensWhenPasswordsAreSet() throws Exception {
        AccountSecurityActivity hub = openHub();
        // The row shows AppRun.MOBILE, the same number login() used.
        assertEquals(AppRun.MOBILE, text(hub, R.id.rl_phone_value));

        hub.findViewById(R.id.rl_modify_login_password).performClick();
        AppRun.next(hub, ModifyLoginPwdActivity.class);
        hub.findViewById(R.id.rl_modify_pay_password).performClick();
        AppRun.next(hub, ModifyPayPwdActivity.class);
    }

    @Test
    public void changeLoginPasswordWithTheOldOne() throws Exception {
        ModifyLoginPwdActivity modify = openLoginPwd();
        modify.findViewById(R.id.rl_phone_available).performClick();
        // The form is built from this very intent so that receiveResult further down can match the
        // request it answers.
        Intent request = shadowOf(modify).getNextStartedActivity();
        ModifyLoginPwdNewPwdActivity form = Robolectric.buildActivity(ModifyLoginPwdNewPwdActivity.class, request).setup().get();
        type(form, R.id.rl_editText_oldPwd, AppRun.PASSWORD);
        type(form, R.id.rl_editText_newPwd, "654321");
        type(form, R.id.rl_editText_commitPwd, "654321");
        submit(form);
        // The form only finishes once the server's reply comes back through the looper.
        assertTrue(AppRun.waitFor(form::isFinishing));

        // The two activities are built separately, so the form's result is handed back to the
        // modify screen here; the edit_success toast then shows that the modify screen handled it.
        shadowOf(modify).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(modify.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPasswordFormRefusesEmptyFieldsAndADifferentRepeat() throws Exception {
        // No navigation here: after login the form is built on its own, with no intent.
        AppRun.server();
        AppRun.login();
        ModifyLoginPwdNewPwdActivity form = Robolectric.buildActivity(ModifyLoginPwdNewPwdActivity.class).setup().get();
        type(form, R.id.rl_editText_newPwd, "654321");
        type(form, R.id.rl_editText_commitPwd, "654322");
        // One submit with the old password empty and a repeat that differs from the new one must
        // show both errors at once.
        submit(form);
        assertEquals(form.getString(R.string.old_password_empty), error(form, R.id.rl_editText_oldPwd));
        assertEquals(form.getString(R.string.password_not_equal_commit_password), error(form, R.id.rl_editText_commitPwd));

        type(form, R.id.rl_editText_oldPwd, AppRun.PASSWORD);
        type(form, R.id.rl_editText_newPwd, "");
        type(form, R.id.rl_editText_commitPwd, "");
        // Second pass: the old password is now filled but the new one is empty, so only
        // new_password_empty is expected and the form stays open.
        submit(form);
        assertEquals(form.getString(R.string.new_password_empty), error(form, R.id.rl_editText_newPwd));
        assertFalse(form.isFinishing());
    }

    @Test
    public void resetForgottenLoginPasswordBySmsWhileLoggedIn() throws Exception {
        ModifyLoginPwdActivity modify = openLoginPwd();
        modify.findViewById(R.id.rl_phone_abandon).performClick();
        // The abandon row leads to the SMS check, not straight to the reset form.
        SecurityCodeActivity code = AppRun.next(modify, SecurityCodeActivity.class);
        ModifyLoginPwdForgetActivity reset = verifyBySms(code, "forgetPwd", ModifyLoginPwdForgetActivity.class);
        assertEquals("重置登录密码", title(reset));
        setLoginPassword(reset);
        assertEquals(modify.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
        // The code screen finishes too, so going back does not return to a check that was already
        // passed.
        assertTrue(code.isFinishing());
    }

    @Test
    public void setFirstLoginPasswordSavesTheFlag() throws Exception {
        StubServer server = AppRun.server();
        try {
            // With isLoginPwd at 0 on both server and cache, the login row opens the SMS screen
            // titled personal_set_login_password instead of the modify screen.
            AccountSecurityActivity hub = openHubWithFlag("isLoginPwd");
            hub.findViewById(R.id.rl_modify_login_password).performClick();
            SecurityCodeActivity code = AppRun.next(hub, SecurityCodeActivity.class);
            assertEquals(code.getString(R.string.personal_set_login_password), title(code));
            ModifyLoginPwdForgetActivity reset = verifyBySms(code, "forgetPwd", ModifyLoginPwdForgetActivity.class);
            setLoginPassword(reset);

            // Both the cached CusInfo and the server's record must now carry the flag as 1.
            assertEquals(1, BaseApplication.getInstance().getCusInfo().getIsLoginPwd().intValue());
            assertEquals(1, server.customer(AppRun.MOBILE).get("isLoginPwd").getAsInt());
            // the same open hub now opens the modify screen
            hub.findViewById(R.id.rl_modify_login_password).performClick();
            AppRun.next(hub, ModifyLoginPwdActivity.class);
        } finally {
            // The server outlives this test, so the flag is reset even if an assertion above
            // failed.
            server.setCustomerField(AppRun.MOBILE, "isLoginPwd", 1);
        }
    }

    @Test
    public void resetForgottenLoginPasswordAsAGuestFromTheLoginScreen() throws Exception {
        // Only the server is set up and no login is done, so the app starts as a guest.
        AppRun.server();
        assertTrue(BaseApplication.getInstance().noLogin());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_my).performClick();
        home.findViewById(R.id.tv_login_area).performClick();
        LoginActivity login = AppRun.next(home, LoginActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        // The forget link reuses the new-phone screen under the forget-login-password title.
        ModifyPhoneNewPhoneActivity phone = AppRun.next(login, ModifyPhoneNewPhoneActivity.class);
        assertEquals(phone.getString(R.string.personal_forget_login_password), title(phone));

        // The number must be in the field before verifyBySms presses the count-down button.
        type(phone, R.id.rl_editText_phone, AppRun.MOBILE);
        ModifyLoginPwdForgetActivity reset = verifyBySms(phone, "forgetPwd", ModifyLoginPwdForgetActivity.class);
        setLoginPassword(reset);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void changePayPasswordWithTheOldOne() throws Exception {
        ModifyPayPwdActivity modify = openPayPwd();
        modify.findViewById(R.id.rl_phone_available).performClick();
        Intent request = shadowOf(modify).getNextStartedActivity();
        ModifyPayPwdNewPwdActivity form = Robolectric.buildActivity(ModifyPayPwdNewPwdActivity.class, request).setup().get();
        // Pay password fields are containers, so grid() types into the first EditText inside each
        // one.
        grid(form, R.id.rl_editText_oldPwd, "123456");
        grid(form, R.id.rl_editText_newPwd, "654321");
        grid(form, R.id.rl_editText_commitPwd, "654321");
        submit(form);
        assertTrue(AppRun.waitFor(form::isFinishing));

        shadowOf(modify).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetForgottenPayPasswordBySms() throws Exception {
        ModifyPayPwdActivity modify = openPayPwd();
        modify.findViewById(R.id.rl_phone_abandon).performClick();
        SecurityCodeActivity code = AppRun.next(modify, SecurityCodeActivity.class);
        // The pay-password reset is checked by a code of type "setPayPwd", unlike the login flow's
        // "forgetPwd".
        ModifyPayPwdForgetActivity reset = verifyBySms(code, "setPayPwd", ModifyPayPwdForgetActivity.class);
        setPayPassword(reset);
        assertEquals(modify.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(code.isFinishing());
    }

    @Test
    public void setFirstPayPasswordSavesTheFlag() throws Exception {
        StubServer server = AppRun.server();
        try {
            AccountSecurityActivity hub = openHubWithFlag("isPayPwd");
            hub.findViewById(R.id.rl_modify_pay_password).performClick();
            SecurityCodeActivity code = AppRun.next(hub, SecurityCodeActivity.class);
            assertEquals(code.getString(R.string.personal_set_pay_password), title(code));
            ModifyPayPwdForgetActivity reset = verifyBySms(code, "setPayPwd", ModifyPayPwdForgetActivity.class);
            setPayPassword(reset);

            assertEquals(1, BaseApplication.getInstance().getCusInfo().getIsPayPwd().intValue());
            assertEquals(1, server.customer(AppRun.MOBILE).get("isPayPwd").getAsInt());
            assertTrue(code.isFinishing());
            hub.findViewById(R.id.rl_modify_pay_password).performClick();
            AppRun.next(hub, ModifyPayPwdActivity.class);
        } finally {
            server.setCustomerField(AppRun.MOBILE, "isPayPwd", 1);
        }
    }

    @Test
    public void changeBoundPhoneWithTheOldPhoneLogsOut() throws Exception {
        ModifyPhoneActivity modify = openModifyPhone();
        modify.findViewById(R.id.rl_phone_available).performClick();
        SecurityCodeActivity code = AppRun.next(modify, SecurityCodeActivity.class);
        // With the old phone at hand, the check is an SMS code of type "modifyMobile" sent to it.
        ModifyPhoneNewPhoneActivity phone = verifyBySms(code, "modifyMobile", ModifyPhoneNewPhoneActivity.class);
        assertEquals(phone.getString(R.string.personal_modify_phone1), title(phone));
        changePhone(phone);
        assertTrue(code.isFinishing());
    }

    @Test
    public void changeBoundPhoneWithTheOldPhoneLostVerifiesTheLoginPassword() throws Exception {
        ModifyPhoneActivity modify = openModifyPhone();
        modify.findViewById(R.id.rl_phone_abandon).performClick();
        // Without the old phone, the login password stands in for the SMS check.
        ModifyPhoneLoginPwdActivity pwd = AppRun.next(modify, ModifyPhoneLoginPwdActivity.class);
        type(pwd, R.id.rl_editText, AppRun.PASSWORD);
        submit(pwd);
        // peekNextStartedActivity leaves the intent in place so AppRun.next can still take it.
        assertTrue(AppRun.waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null));
        ModifyPhoneNewPhoneActivity phone = AppRun.next(pwd, ModifyPhoneNewPhoneActivity.class);
        changePhone(phone);
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void securityCodeRefusesAnEmptyCodeAndOneNeverSent() throws Exception {
        ModifyPayPwdActivity modify = openPayPwd();
        modify.findViewById(R.id.rl_phone_abandon).performClick();
        SecurityCodeActivity code = AppRun.next(modify, SecurityCodeActivity.class);
        // An empty field is refused before any request, with captcha_isEmpty set as the field's
        // error.
        submit(code);
        assertEquals(code.getString(R.string.captcha_isEmpty), error(code, R.id.mrl_input));

        // A code is typed without pressing the count-down button, so the server has sent none; the
        // test expects its message on screen, the progress dialog closed and no next screen
        // started.
        type(code, R.id.mrl_input, "123456");
        submit(code);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(code.getWindow().getDecorView()).contains("请先获取验证码")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    // ---- the way there

    /** Home -> my tab -> head picture -> PersonalActivity -> account security, logged in. */
    private AccountSecurityActivity openHub() throws Exception {
        AppRun.server();
        AppRun.login();
        return hubFromHome();
    }

    /** The hub for a customer without the password (server and cache); the caller puts the flag back. */
    private AccountSecurityActivity openHubWithFlag(String flag) throws Exception {
        AppRun.server();
        CusInfo cus = AppRun.login();
        // server() returns the same server here, since the application has not changed since the
        // call above.
        AppRun.server().setCustomerField(AppRun.MOBILE, flag, 0);
        if (flag.equals("isLoginPwd")) {
            cus.setIsLoginPwd(0);
        } else {
            cus.setIsPayPwd(0);
        }
        // login() already cached the customer with the flag at 1, so the cache is rewritten with
        // the cleared flag.
        ACache.get(BaseApplication.getInstance()).put("cusInfo", cus);
        return hubFromHome();
    }

    /**
     * Route: home, the my tab, the head picture, PersonalActivity, then the account row.
     */
    private AccountSecurityActivity hubFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_my).performClick();
        home.findViewById(R.id.iv_head).performClick();
        PersonalActivity personal = AppRun.next(home, PersonalActivity.class);
        personal.findViewById(R.id.rl_account_mgr).performClick();
        return AppRun.next(personal, AccountSecurityActivity.class);
    }

    private ModifyLoginPwdActivity openLoginPwd() throws Exception {
        AccountSecurityActivity hub = openHub();
        hub.findViewById(R.id.rl_modify_login_password).performClick();
        return AppRun.next(hub, ModifyLoginPwdActivity.class);
    }

    private ModifyPayPwdActivity openPayPwd() throws Exception {
        AccountSecurityActivity hub = openHub();
        hub.findViewById(R.id.rl_modify_pay_password).performClick();
        return AppRun.next(hub, ModifyPayPwdActivity.class);
    }

    private ModifyPhoneActivity openModifyPhone() throws Exception {
        AccountSecurityActivity hub = openHub();
        hub.findViewById(R.id.rl_modify_phone).performClick();
        return AppRun.next(hub, ModifyPhoneActivity.class);
    }

    // ---- steps shared by several jobs

    /** Gets the SMS code of the type, types it and submits; returns the screen that follows. */
    private <T extends Activity> T verifyBySms(Activity screen, String smsType, Class<T> next) throws Exception {
        StubServer server = AppRun.server();
        // The code before the click is kept so the wait below can tell a newly sent code from an
        // older one.
        String before = server.lastSmsCode(smsType);
        screen.findViewById(R.id.btn_count_down).performClick();
        assertTrue(AppRun.waitFor(() -> sent(server, smsType, before)));
        // The request's progress dialog must be closed before the code is typed and submitted.
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // SecurityCodeActivity holds its code in mrl_input; the other screens use
        // rl_editText_security.
        int field = screen instanceof SecurityCodeActivity ? R.id.mrl_input : R.id.rl_editText_security;
        type(screen, field, server.lastSmsCode(smsType));
        submit(screen);
        // The next screen appears only after the server accepts the code.
        assertTrue(AppRun.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return AppRun.next(screen, next);
    }

    /** A new code of the type went out since the one before. */
    private static boolean sent(StubServer server, String smsType, String before) {
        // Null means no code of this type has ever been sent; if the server issues the same code
        // as before, this stays false until waitFor times out.
        String code = server.lastSmsCode(smsType);
        return code != null && !code.equals(before);
    }

    private void setLoginPassword(ModifyLoginPwdForgetActivity reset) throws Exception {
        type(reset, R.id.rl_editText_newPwd, "654321");
        type(reset, R.id.rl_editText_commitPwd, "654321");
        submit(reset);
        assertTrue(AppRun.waitFor(reset::isFinishing));
    }

    private void setPayPassword(ModifyPayPwdForgetActivity reset) throws Exception {
        grid(reset, R.id.rl_editText_newPwd, "654321");
        grid(reset, R.id.rl_editText_commitPwd, "654321");
        submit(reset);
        assertTrue(AppRun.waitFor(reset::isFinishing));
    }

    /** New phone, its code, submit: the app logs out, clears its login state and opens the login screen. */
    private void changePhone(ModifyPhoneNewPhoneActivity phone) throws Exception {
        // A number other than AppRun.MOBILE, so the server sees a real change.
        type(phone, R.id.rl_editText_phone, "13900000000");
        StubServer server = AppRun.server();
        // Same before-and-after check as verifyBySms, for the code sent to the new number.
        String before = server.lastSmsCode("modifyMobile");
        phone.findViewById(R.id.btn_count_down).performClick();
        assertTrue(AppRun.waitFor(() -> sent(server, "modifyMobile", before)));
        type(phone, R.id.rl_editText_security, server.lastSmsCode("modifyMobile"));
        submit(phone);
        assertTrue(AppRun.waitFor(phone::isFinishing));
        // Success ends the session: the toast asks to log in again, LoginActivity is started and
        // noLogin() turns true.
        assertEquals("更换成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        AppRun.next(phone, LoginActivity.class);
        assertTrue(BaseApplication.getInstance().noLogin());
    }

    // ---- views

    private static void submit(Activity activity) {
        // Submitting goes through the toolbar menu item, not a button in the layout.
        shadowOf(activity).clickMenuItem(R.id.menu_submit);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void grid(Activity activity, int id, String text) {
        // The id names a container, so its first EditText is looked up; a container with no
        // EditText gives a null there.
        AppRun.find(activity.findViewById(id), EditText.class).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field shows no error, so a test can tell no error from an empty one.
        return error == null ? null : error.toString();
    }

    private static String title(Activity activity) {
        // String.valueOf yields "null" when the toolbar has no title, which would fail the
        // equality checks.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
    }
}
