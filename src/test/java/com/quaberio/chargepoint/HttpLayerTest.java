/*
 * Tests the request path below the screens by calling presenters directly, with a null view and a
 * fresh DataInteractor. Each call reports its outcome into a Result, whose done, success and fail
 * fields the test polls and checks. The cases cover three things: the session from a password
 * login is reused by the next request, a server error reaches fail with its content, and an
 * unauthorized reply clears both the stored cookies and the cached customer.
 */
package com.quaberio.chargepoint;

import com.common.http.cookie.PersistentCookieStore;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LoginPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A presenter's request through DataInteractor, HttpHelper and BaseSubscriber against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private LoginPresenter mLogin;
    private PubPresenter mPub;

    @Before
    public void setUp() throws Exception {
        // The returned server handle is not needed, because these tests only use the presenters.
        AppRun.server();
        mLogin = new LoginPresenter();
        // With a null view, the presenter's results arrive only through the Result callbacks
        // passed to each call.
        mLogin.attach(null, new DataInteractor());
        mPub = new PubPresenter();
        mPub.attach(null, new DataInteractor());
    }

    @Test
    public void passwordLoginKeepsTheSessionForTheCustomer() throws Exception {
        final Result<String> login = new Result<>();
        // The call is asynchronous and returns at once, so the outcome is known only after done is
        // set.
        mLogin.login(LoginPresenter.LoginMode.PASSWORD, "13800000000", null, "123456", "true", login);
        assertTrue(AppRun.waitFor(() -> login.done));
        assertNull(login.fail);

        final Result<CusInfo> cus = new Result<>();
        mPub.getCusDetailInfo(1, cus);
        assertTrue(AppRun.waitFor(() -> cus.done));
        // The second request gets this account only if the session cookie from the login was kept
        // and sent again.
        assertEquals("13800000000", cus.success.getAccount());
    }

    @Test
    public void errorEnvelopeGivesTheServersContent() throws Exception {
        final Result<String> login = new Result<>();
        mLogin.login(LoginPresenter.LoginMode.PASSWORD, "13800000000", null, "wrong", "true", login);
        assertTrue(AppRun.waitFor(() -> login.done));
        assertNull(login.success);
        // The failure text is also the assertion message, so a mismatch prints what the server
        // returned.
        assertTrue(login.fail, login.fail.contains("密码"));
    }

    @Test
    public void unauthorizedClearsCookiesAndCachedCustomer() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // A cached customer and a stale cookie are planted first so the test can see that the
        // unauthorized reply removes both.
        ACache.get(app).put("cusInfo", new CusInfo());
        PersistentCookieStore store = new PersistentCookieStore(app);
        HttpUrl url = HttpUrl.get("http://127.0.0.1/chargeMobile/");
        store.add(url, Cookie.parse(url, "JSESSIONID=stale; Path=/"));

        final Result<CusInfo> cus = new Result<>();
        mPub.getCusDetailInfo(1, cus);
        assertTrue(AppRun.waitFor(() -> cus.done));
        assertNotNull(cus.fail);
        // noLogin turning true shows the cached customer was dropped.
        assertTrue(app.noLogin());
        assertTrue(store.get(url).isEmpty());
    }
}
