/*
 * Robolectric tests that drive the guest flows through the app's real activities: password and
 * SMS-code login, registration, logout, and recovery after the server drops the session. Each test
 * first calls myTab, which runs SplashActivity until it finishes, builds HomeActivity from the
 * intent the splash started, and opens the my tab. The HomeActivity controller is kept in mHome so
 * a test can pause and resume Home later to make the my tab refresh. Steps that wait on a server
 * reply poll with AppRun.waitFor, while steps that only touch the UI run the main looper with
 * settle. Screen checks look for whole view texts wrapped in brackets inside the string that
 * AppRun.texts returns.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.common.http.cookie.PersistentCookieStore;
import com.quaberio.chargepoint.activity.balance.MyBalanceActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.guest.RegisterActivity;
import com.quaberio.chargepoint.activity.guide.SplashActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.setting.SettingActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.event.ERegisterSuccess;
import com.quaberio.chargepoint.fragment.guest.AuthCodeFragment;
import com.quaberio.chargepoint.fragment.guest.PasswordFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import chargepoint.server.StubServer;
import cn.hugo.android.scanner.CaptureActivity;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest jobs from the start: log in by password or SMS code, register, log out, session loss. */
@RunWith(RobolectricTestRunner.class)
public class GuestJobsTest {
    /**
     * Server handle used to seed balances and customer fields before a screen loads, and to read
     * back the SMS code it last sent.
     */
    private StubServer mServer;
    /**
     * Set by myTab. Until that runs it is null, and both myTexts and the pause/resume steps depend
     * on it.
     */
    private ActivityController<HomeActivity> mHome;

    @Before
    public void setUp() throws Exception {
        // Each test takes the server from AppRun.server(), so whatever state that call resets is
        // shared setup for all tests here.
        mServer = AppRun.server();
    }

    @Test
    public void passwordLoginFromMyTabShowsNameAndBalance() throws Exception {
        // A stored balance of 50000 is expected to appear as "500.00元" below, so the stored amount
        // is in hundredths: 50000 / 100 = 500.00.
        mServer.setBalance(AppRun.MOBILE, 50000);
        HomeActivity home = myTab();
        LoginActivity login = openLogin(home);
        // On the login screen, tab 1 holds PasswordFragment and tab 0 holds AuthCodeFragment.
        View page = page(login, PasswordFragment.class, 1);
        type(page, R.id.met_account, AppRun.MOBILE);
        type(page, R.id.met_password, AppRun.PASSWORD);
        page.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the only sign that the request succeeded. A refused login
        // keeps it open, as loginRefusalsShowTheirMessages shows.
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertEquals(AppRun.MOBILE, BaseApplication.getInstance().getCusInfo().getAccount());

        // The my tab does not update on its own after login. Pausing and resuming Home makes it
        // reload the customer, and without this the login prompt would still be showing.
        mHome.pause().resume();
        // myTexts() is passed as the assertion message, so a failure prints what the tab actually
        // showed.
        assertTrue(myTexts(), AppRun.waitFor(() -> myTexts().contains("[张三]") && myTexts().contains("[500.00元]")));
        assertFalse(myTexts().contains("[登录]"));
    }

    @Test
    public void smsLoginFromScanTabGoesOnToTheScanner() throws Exception {
        // A paid deposit and no debt are seeded so that, once logged in, the scan flow goes on to
        // the scanner instead of stopping at another check.
        mServer.setCustomerField(AppRun.MOBILE, "isDeposit", 1);
        mServer.setCustomerField(AppRun.MOBILE, "isOwe", 0);
        HomeActivity home = myTab();
        home.findViewById(R.id.ll_scan).performClick();
        // Opening login from the scan entry sends no request, so running the looper with settle is
        // enough.
        settle();
        LoginActivity login = AppRun.next(home, LoginActivity.class);
        // The scan entry tags the login intent with its own processFlag. The -1 default makes a
        // missing extra fail the check.
        assertEquals(10001, login.getIntent().getIntExtra("processFlag", -1));
        View page = page(login, AuthCodeFragment.class, 0);
        type(page, R.id.met_account, AppRun.MOBILE);
        View countDown = page.findViewById(R.id.btn_count_down);
        countDown.performClick();
        // The count-down button turns disabled only once the code request has been answered and
        // the timer has started, so this wait also confirms the SMS was sent.
        assertTrue(AppRun.waitFor(() -> !countDown.isEnabled()));
        assertTrue(texts(login).contains("[获取验证码成功]"));

        // The code is read from the server's last "login" SMS, so the typed code matches exactly
        // what was sent.
        type(page, R.id.met_captcha, mServer.lastSmsCode("login"));
        page.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing));
        // the scan flow that asked for the login goes on: deposit paid, so the scanner opens
        assertNotNull(AppRun.next(home, CaptureActivity.class));
    }

    @Test
    public void loginRefusalsShowTheirMessages() throws Exception {
        LoginActivity login = openLogin(myTab());
        View page = page(login, PasswordFragment.class, 1);
        type(page, R.id.met_account, AppRun.MOBILE);
        page.findViewById(R.id.btn_login).performClick();
        // With the password field left empty, the screen shows its own message and does not leave.
        assertTrue(AppRun.waitFor(() -> texts(login).contains("[密码不能为空]")));

        // A password other than AppRun.PASSWORD gets the server's refusal message.
        type(page, R.id.met_password, "654321");
        page.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(() -> texts(login).contains("[用户名或密码错误]")));

        // The SMS page has its own account field, and it is still empty here. Asking for a code is
        // therefore refused, and the button stays enabled.
        View sms = page(login, AuthCodeFragment.class, 0);
        sms.findViewById(R.id.btn_count_down).performClick();
        assertTrue(AppRun.waitFor(() -> texts(login).contains("[手机号不能为空]")));
        assertTrue(sms.findViewById(R.id.btn_count_down).isEnabled());

        type(sms, R.id.met_account, AppRun.MOBILE);
        sms.findViewById(R.id.btn_count_down).performClick();
        assertTrue(AppRun.waitFor(() -> !sms.findViewById(R.id.btn_count_down).isEnabled()));
        String code = mServer.lastSmsCode("login");
        // The typed code is chosen so it can never equal the one sent: if the server sent 000000,
        // 111111 is typed; otherwise 000000 is typed.
        type(sms, R.id.met_captcha, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(() -> texts(login).contains("[验证码错误]")));
        // After a wrong code the login screen stays open and no customer is held.
        assertFalse(login.isFinishing());
        assertTrue(BaseApplication.getInstance().noLogin());
    }

    @Test
    public void registerFromMyTabPostsSuccessAndCloses() throws Exception {
        HomeActivity home = myTab();
        home.findViewById(R.id.tv_register_area).performClick();
        RegisterActivity register = AppRun.next(home, RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        // The register screen has no fragments, so every field is looked up from the window's
        // decor view.
        type(root, R.id.met_account, "13900000001");
        root.findViewById(R.id.btn_count_down).performClick();
        assertTrue(AppRun.waitFor(() -> !root.findViewById(R.id.btn_count_down).isEnabled()));
        type(root, R.id.met_captcha, mServer.lastSmsCode("register"));
        type(root, R.id.met_password, "abc123");
        type(root, R.id.met_confirm_password, "abc124");
        root.findViewById(R.id.btn_register).performClick();
        // The password mismatch is caught on the device without a request, so settle is enough,
        // and the error is set on the confirm field.
        settle();
        assertEquals("两次密码输入不一致", String.valueOf(((EditText) root.findViewById(R.id.met_confirm_password)).getError()));

        type(root, R.id.met_confirm_password, "abc123");
        ((CheckBox) root.findViewById(R.id.cb_protocol)).setChecked(false);
        // Even with matching passwords, unchecking the protocol box blocks registration with a
        // toast.
        root.findViewById(R.id.btn_register).performClick();
        assertTrue(AppRun.waitFor(() -> texts(register).contains("[请同意使用协议]")));

        // The watcher is registered before the final click so the ERegisterSuccess post is caught.
        // It is unregistered in finally so it never stays on the default bus for later tests.
        RegisterWatch watch = new RegisterWatch();
        EventBus.getDefault().register(watch);
        try {
            ((CheckBox) root.findViewById(R.id.cb_protocol)).setChecked(true);
            root.findViewById(R.id.btn_register).performClick();
            assertTrue(AppRun.waitFor(register::isFinishing));
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
            assertTrue(watch.posted);
            // registering does not log in
            assertTrue(BaseApplication.getInstance().noLogin());
        } finally {
            EventBus.getDefault().unregister(watch);
        }
    }

    @Test
    public void logoutFromSettingsClearsSessionAndMyTab() throws Exception {
        // Logging in before Home is built makes the my tab show the customer on its first load.
        AppRun.login();
        HomeActivity home = myTab();
        assertTrue(AppRun.waitFor(() -> myTexts().contains("[张三]")));
        home.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = AppRun.next(home, SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.rl_logout).getVisibility());
        setting.findViewById(R.id.rl_logout).performClick();
        // Logout asks for confirmation in a dialog; clickText presses the view whose text is the
        // confirm string.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.confirm));
        assertTrue(AppRun.waitFor(setting::isFinishing));
        assertEquals(setting.getString(R.string.tt_is_logout), ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.getInstance().noLogin());
        // Logout must also empty the cookie store for the server's base URL, not only the cached
        // customer.
        assertTrue(new PersistentCookieStore(setting).get(HttpUrl.get(mServer.baseUrl())).isEmpty());

        // Resuming Home makes the my tab show the guest entries again.
        mHome.pause().resume();
        settle();
        assertTrue(myTexts().contains("[登录]") && myTexts().contains("[注册]"));
    }

    @Test
    public void lostSessionSendsTheNextProtectedScreenToLogin() throws Exception {
        AppRun.login();
        HomeActivity home = myTab();
        // the server forgets the session: the device still holds the customer and a cookie
        BaseApplication app = BaseApplication.getInstance();
        // Session cookies are stored per URL, so the same url is used both to plant the cookie and
        // to check it later.
        HttpUrl url = HttpUrl.get(mServer.baseUrl());
        PersistentCookieStore cookies = new PersistentCookieStore(app);
        // Existing cookies are replaced with a session id the server does not know. The cached
        // customer is left in place, so the app still believes it is logged in.
        cookies.removeAll();
        cookies.add(url, Cookie.parse(url, "JSESSIONID=00FF00FF; Path=/chargeMobile"));

        // the balance screen opens, its request is answered 401
        home.findViewById(R.id.rl_my_balance).performClick();
        MyBalanceActivity balance = AppRun.next(home, MyBalanceActivity.class);
        // The 401 reply is handled by marking the app logged out and clearing the cookies, and
        // both are checked here.
        assertTrue(AppRun.waitFor(app::noLogin));
        assertTrue(cookies.get(url).isEmpty());
        // The balance screen is finished so Home is the screen to resume.
        balance.finish();

        // the next screen that needs login goes to login, and opens once logged in
        mHome.pause().resume();
        settle();
        assertTrue(myTexts().contains("[登录]"));
        home.findViewById(R.id.rl_my_balance).performClick();
        // With no login, the same balance entry now opens LoginActivity instead of the balance
        // screen.
        LoginActivity login = AppRun.next(home, LoginActivity.class);
        View page = page(login, PasswordFragment.class, 1);
        type(page, R.id.met_account, AppRun.MOBILE);
        type(page, R.id.met_password, AppRun.PASSWORD);
        page.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing));
        // After this login succeeds, LoginActivity itself starts the screen that asked for it,
        // with the isCheckWhetherPayOrder extra set to true.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MyBalanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCheckWhetherPayOrder", false));
    }

    // ---- helpers

    /** Splash -> Home -> the my tab, with Home's controller kept to resume it later. */
    private HomeActivity myTab() throws Exception {
        // setup() takes the splash through create, start and resume, so its own timers or checks
        // begin running.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppRun.waitFor(splash::isFinishing));
        // Home is built from the intent the splash started, so any extras the splash put on it
        // reach Home.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = mHome.get();
        // settle follows because switching tabs sends no request.
        home.findViewById(R.id.ll_my).performClick();
        settle();
        return home;
    }

    private LoginActivity openLogin(HomeActivity home) throws Exception {
        home.findViewById(R.id.tv_login_area).performClick();
        LoginActivity login = AppRun.next(home, LoginActivity.class);
        // Running the looper lets the login screen lay out its tabs before page() selects one.
        settle();
        return login;
    }

    /** Selects the login tab and returns its fragment's view. */
    private View page(LoginActivity login, Class<? extends Fragment> cls, int tab) throws Exception {
        ((TabLayout) login.findViewById(R.id.tl_login)).getTabAt(tab).select();
        // Selecting a tab attaches its fragment only once the looper runs, and before that
        // getView() could still be missing.
        settle();
        // The fragment is found by type, not by position. If no attached fragment matches, the
        // method throws AssertionError.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Runs the main looper for a second: for steps that send no request. */
    private static void settle() throws Exception {
        // Ten rounds of 100 ms make one second of looper time. Each 10 ms real sleep lets
        // background threads post their results between rounds.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private String myTexts() {
        // Taking the root view of the login area covers the whole Home window, not only that area.
        return AppRun.texts(mHome.get().findViewById(R.id.ll_login_area).getRootView());
    }

    private static String texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The search goes depth-first through the whole tree. Every TextView whose full text equals
     * the given text is clicked, and nothing happens if none matches.
     */
    private static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickText(group.getChildAt(i), text);
            }
        }
    }

    /**
     * The posted flag is set when ERegisterSuccess is delivered on the default EventBus, and it
     * stays false if nothing is posted.
     */
    public static class RegisterWatch {
        boolean posted;

        @Subscribe
        public void onRegister(ERegisterSuccess e) {
            posted = true;
        }
    }
}
