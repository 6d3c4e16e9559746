/*
 * Drives the app under Robolectric from the splash screen to the home screen and checks what it
 * shows. The map must gain at least three markers, one of them a named station, and the
 * application must hold a current position. While logged out, the my tab must show its bracketed
 * login and register texts. A first back press must only show the exit-again toast and leave home
 * open.
 */
package com.quaberio.chargepoint;

import android.view.KeyEvent;

import com.amap.api.maps.TextureMapView;
import com.quaberio.chargepoint.activity.guide.SplashActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** From the launcher to Home: map markers for the stand-in's stations, the my tab logged out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReachesHomeWithStationMarkersAndLoggedOutMyTab() throws Exception {
        AppRun.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash is expected to finish itself once it hands over, and AppRun.next then picks up
        // the activity it started.
        assertTrue(AppRun.waitFor(splash::isFinishing));
        final HomeActivity home = AppRun.next(splash, HomeActivity.class);
        final TextureMapView map = AppRun.find(home.getWindow().getDecorView(), TextureMapView.class);
        // The marker list is read twice inside one poll, so both the station name and the count of
        // three must hold on the same attempt.
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).contains("人民广场充电站") && AppRun.markers(map).size() >= 3));
        assertNotNull(BaseApplication.getInstance().getMyPoint());

        home.findViewById(R.id.ll_my).performClick();
        // The condition never holds and its result is ignored, so the call only gives the tab time
        // to load before its texts are read.
        AppRun.waitFor(() -> false);
        String texts = AppRun.texts(home.findViewById(R.id.ll_my).getRootView());
        assertTrue(texts, texts.contains("[登录]") && texts.contains("[注册]"));

        // The first back press only warns; the second would end the process.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The toast must match the resource string exactly, not just contain it.
        assertEquals(home.getString(R.string.tt_click_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
