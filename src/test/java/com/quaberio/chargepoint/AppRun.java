package com.quaberio.chargepoint;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberio.chargepoint.api.HttpHelper;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.utils.ACache;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LoginPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the backend stand-in (one per JVM), the base URL
 * setting, the device's location and permissions, and running the main looper while requests go out.
 */
public final class AppRun {
    public static final double LAT = 31.2304;
    public static final double LNG = 121.4737;

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private static StubServer sServer;
    private static Application sApp;

    private AppRun() {
    }

    /**
     * Starts the stand-in once, points the app at it; once per test (a new application), builds the
     * client again, drops earlier screens from the event bus, grants permissions and gives the device
     * a location.
     */
    public static StubServer server() throws Exception {
        if (sServer == null) {
            sServer = new StubServer();
            sServer.start();
            System.setProperty("chargepoint.http.base", sServer.baseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        if (app == sApp) {
            return sServer;
        }
        sApp = app;
        // Each Robolectric test has a new application: the client is built again for it.
        Field helper = HttpHelper.class.getDeclaredField("mHttpHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        // Screens of earlier tests stay subscribed on the JVM's one bus: drop them.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(LAT);
            location.setLongitude(LNG);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(location);
        }
        return sServer;
    }

    /** Logs the seeded customer in by password and caches the customer, as the login screen does. */
    public static CusInfo login() throws Exception {
        LoginPresenter login = new LoginPresenter();
        login.attach(null, new DataInteractor());
        final Result<String> done = new Result<>();
        login.login(LoginPresenter.LoginMode.PASSWORD, MOBILE, null, PASSWORD, "true", done);
        if (!waitFor(() -> done.done) || done.fail != null) {
            throw new AssertionError("login: " + done.fail);
        }
        PubPresenter pub = new PubPresenter();
        pub.attach(null, new DataInteractor());
        final Result<CusInfo> cus = new Result<>();
        pub.getCusDetailInfo(1, cus);
        if (!waitFor(() -> cus.done) || cus.success == null) {
            throw new AssertionError("customer: " + cus.fail);
        }
        ACache.get(RuntimeEnvironment.getApplication()).put("cusInfo", cus.success);
        return cus.success;
    }

    /** Runs the main looper (and its clock) until the condition holds or 10 s of real time pass. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The activity the app started last from the given one, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The first view of the type under a view, or null. */
    public static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles of the markers the map shows: its clickable image children. */
    public static java.util.List<String> markers(ViewGroup map) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof android.widget.ImageView && child.isClickable() && child.getVisibility() == View.VISIBLE) {
                titles.add(String.valueOf(child.getContentDescription()));
            }
        }
        return titles;
    }

    /** The visible text view under a view with exactly this text, or null. */
    public static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible views under a view, one string. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
