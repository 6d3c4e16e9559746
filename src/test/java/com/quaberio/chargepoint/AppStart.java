package com.quaberio.chargepoint;

import android.app.Activity;

import com.amap.api.maps.TextureMapView;
import com.quaberio.chargepoint.activity.guide.SplashActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the stand-in backend, then the manifest's launcher activity run past the
 * splash delay; prints the screen reached. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.waitFor(() -> splash.isFinishing());
        HomeActivity home = AppRun.next(splash, HomeActivity.class);
        AppRun.waitFor(() -> false);
        System.out.println("Screen: " + home.getClass().getName());
        System.out.println(AppRun.texts(home.getWindow().getDecorView()));
        TextureMapView map = AppRun.find(home.getWindow().getDecorView(), TextureMapView.class);
        System.out.println("Map markers: " + AppRun.markers(map));
    }
}
