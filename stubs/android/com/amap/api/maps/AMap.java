/*
 * Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (its renderer is native and inert on
 * the JVM). It keeps the camera, markers, lines and listeners of one TextureMapView and shows
 * markers as child views at their projected places; the my-location fix is read from Android's
 * LocationManager. Camera changes are reported on the main looper.
 */
package com.amap.api.maps;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * TextureMapView drives this object through the package-private methods: attach or layout, resume,
 * pause, destroy and drag calls start or stop the repeating location read and move the camera.
 * Each camera move that changes the position lays the marker views and the my-location dot out
 * again through the Projection and invalidates the view. Unlike the SDK, which draws a marker
 * whose icon is unset with its default marker image, this class shows a plain dot.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /**
     * Where the camera starts, as the SDK does: Beijing at zoom 10.
     */
    private static final CameraPosition DEFAULT_POSITION = new CameraPosition(new LatLng(39.924216, 116.3978653), 10, 0, 0);
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    private final TextureMapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Projection mProjection;
    private final UiSettings mUiSettings;
    private CameraPosition mPosition;

    private final Map<Marker, ImageView> mMarkers = new LinkedHashMap<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private int mMarkerCount;

    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapLoadedListener mOnMapLoadedListener;
    private boolean mLoadPosted;

    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private boolean mMyLocationEnabled;
    private Location mMyLocation;
    private View mMyLocationView;

    /**
     * Reads the fix again at the style's interval while my-location is on and the view resumed.
     */
    private final Runnable mLocationTask = new Runnable() {
        @Override
        public void run() {
            refreshMyLocation();
            mHandler.postDelayed(this, mMyLocationStyle.getInterval());
        }
    };

    AMap(TextureMapView mapView, CameraPosition position) {
        mMapView = mapView;
        mPosition = position != null ? position : DEFAULT_POSITION;
        mProjection = new Projection(mapView, this);
        mUiSettings = new UiSettings(mapView);
    }

    public CameraPosition getCameraPosition() {
        return mPosition;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(mPosition));
    }

    /**
     * Moves at once (nothing is animated here); the change is reported like moveCamera's.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update.apply(mPosition));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final ImageView view = new ImageView(mMapView.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        } else {
            // With no icon the marker is a red circle 40 pixels across, unlike the SDK, which uses
            // its default marker image.
            view.setImageDrawable(dot(0xffe53935, 40));
        }
        view.setContentDescription(options.getTitle());
        view.setVisibility(options.isVisible() ? View.VISIBLE : View.GONE);
        final Marker[] holder = new Marker[1];
        holder[0] = new Marker("Marker" + (++mMarkerCount), options, new Runnable() {
            @Override
            public void run() {
                mMarkers.remove(holder[0]);
                mMapView.removeView(view);
            }
        });
        final Marker marker = holder[0];
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mMarkers.put(marker, view);
        mMapView.addOverlayView(view);
        placeMarker(marker, view);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                mPolylines.remove(holder[0]);
                mMapView.invalidate();
            }
        });
        mPolylines.add(holder[0]);
        mMapView.invalidate();
        return holder[0];
    }

    /**
     * Removes all markers and lines; the my-location dot stays when isKeepMyLocationOverlay.
     */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (ImageView view : mMarkers.values()) {
            mMapView.removeView(view);
        }
        mMarkers.clear();
        mPolylines.clear();
        if (!isKeepMyLocationOverlay && mMyLocationView != null) {
            mMapView.removeView(mMyLocationView);
            mMyLocationView = null;
        }
        mMapView.invalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mHandler.removeCallbacks(mLocationTask);
        if (enabled) {
            refreshMyLocation();
            if (mMapView.isResumed()) {
                mHandler.postDelayed(mLocationTask, mMyLocationStyle.getInterval());
            }
        } else {
            mMyLocation = null;
            if (mMyLocationView != null) {
                mMapView.removeView(mMyLocationView);
                mMyLocationView = null;
            }
        }
    }

    /**
     * The last fix the map read, or null before the first one (or with my-location off).
     */
    public Location getMyLocation() {
        return mMyLocation;
    }

    // ---- called by TextureMapView ----

    /**
     * The view is attached or laid out: the map counts as loaded on the next turn of the main
     * looper, once.
     */
    void onViewReady() {
        if (mLoadPosted) {
            return;
        }
        mLoadPosted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                layoutOverlays();
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void onResume() {
        mHandler.removeCallbacks(mLocationTask);
        if (mMyLocationEnabled) {
            mHandler.post(mLocationTask);
        }
    }

    void onPause() {
        mHandler.removeCallbacks(mLocationTask);
    }

    void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        clear(false);
    }

    /**
     * A drag of the view by (dx, dy) pixels moves the target the other way; finished is the end of
     * the gesture.
     */
    void panBy(float dx, float dy, boolean finished) {
        if (dx != 0 || dy != 0) {
            LatLng target = mProjection.fromScreen(mMapView.width() / 2f - dx, mMapView.height() / 2f - dy);
            mPosition = new CameraPosition(target, mPosition.zoom, mPosition.tilt, mPosition.bearing);
            layoutOverlays();
            if (mOnCameraChangeListener != null) {
                mOnCameraChangeListener.onCameraChange(mPosition);
            }
        }
        if (finished && mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChangeFinish(mPosition);
        }
    }

    /**
     * The my-location button: centres the camera on the last fix.
     */
    void moveToMyLocation() {
        if (mMyLocation != null) {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()), mPosition.zoom, mPosition.tilt, mPosition.bearing)));
        }
    }

    List<Polyline> getPolylines() {
        return mPolylines;
    }

    void layoutOverlays() {
        for (Map.Entry<Marker, ImageView> e : mMarkers.entrySet()) {
            placeMarker(e.getKey(), e.getValue());
        }
        placeMyLocation();
        mMapView.invalidate();
    }

    // ---- inside ----

    private void changeCamera(CameraPosition position) {
        if (position.equals(mPosition)) {
            return;
        }
        mPosition = position;
        layoutOverlays();
        final CameraPosition reported = position;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(reported);
                    mOnCameraChangeListener.onCameraChangeFinish(reported);
                }
            }
        });
    }

    /**
     * The marker's image stands with its bottom centre on the point.
     */
    private void placeMarker(Marker marker, ImageView view) {
        Drawable d = view.getDrawable();
        int w = d != null ? d.getIntrinsicWidth() : 0;
        int h = d != null ? d.getIntrinsicHeight() : 0;
        PointF p = mProjection.toScreen(marker.getPosition());
        view.setTranslationX(p.x - w / 2f);
        view.setTranslationY(p.y - h);
    }

    private void refreshMyLocation() {
        Location best = AMapLocationClient.newestFix(mMapView.getContext(), PROVIDERS);
        if (best != null) {
            mMyLocation = best;
            placeMyLocation();
        }
    }

    private void placeMyLocation() {
        if (!mMyLocationEnabled || mMyLocation == null) {
            return;
        }
        if (mMyLocationView == null) {
            mMyLocationView = new ImageView(mMapView.getContext());
            ((ImageView) mMyLocationView).setImageDrawable(dot(0xff1e88e5, 30));
            mMyLocationView.setContentDescription("my-location");
            mMapView.addOverlayView(mMyLocationView);
        }
        PointF p = mProjection.toScreen(new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()));
        mMyLocationView.setTranslationX(p.x - 15);
        mMyLocationView.setTranslationY(p.y - 15);
    }

    private static Drawable dot(int color, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setSize(size, size);
        return d;
    }
}
