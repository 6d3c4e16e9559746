package com.quaberio.chargepoint;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        TextureMapView map = AppRun.find(home.getWindow().getDecorView(), TextureMapView.class);
        AppRun.waitFor(() -> AppRun.markers(map).size() > 0);
        System.out.println("Screen: " + home.getClass().getName());
        StringBuilder texts = new StringBuilder();
        onScreen(home.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
        System.out.println("Map markers: " + AppRun.markers(map));
    }

    /** The texts of the views that show on the screen (pages off the screen left out). */
    private static void onScreen(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
