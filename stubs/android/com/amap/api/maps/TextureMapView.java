/*
 * Stand-in for com.amap.api.maps.TextureMapView of the AMap 3D map SDK (its renderer is native and
 * inert on the JVM): a FrameLayout that holds one AMap, draws its lines, hosts its markers as
 * child views, has a my-location button and pans the camera on a drag.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

public class TextureMapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps.camera";

    private AMap mMap;
    private CameraPosition mSavedPosition;
    private boolean mResumed;
    private TextView mLocateButton;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the camera that this stub's onSaveInstanceState stored is read back here and nothing
     * else is set up, whereas the SDK view needs onCreate to start its map.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA)) {
            double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
            mSavedPosition = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
        }
    }

    public void onResume() {
        mResumed = true;
        if (mMap != null) {
            mMap.onResume();
        }
    }

    public void onPause() {
        mResumed = false;
        if (mMap != null) {
            mMap.onPause();
        }
    }

    public void onDestroy() {
        mResumed = false;
        if (mMap != null) {
            mMap.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = mMap != null ? mMap.getCameraPosition() : mSavedPosition;
        if (c != null) {
            outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
        }
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this, mSavedPosition);
            if (isAttachedToWindow() || isLaidOut()) {
                mMap.onViewReady();
            }
        }
        return mMap;
    }

    // ---- used by AMap and UiSettings ----

    boolean isResumed() {
        return mResumed;
    }

    /**
     * A view that is not laid out yet counts as 1080x1920 pixels in this stub, the same fixed size
     * Projection falls back to, so overlays placed before layout are positioned as if on that
     * screen.
     */
    int width() {
        return getWidth() > 0 ? getWidth() : 1080;
    }

    int height() {
        return getHeight() > 0 ? getHeight() : 1920;
    }

    void addOverlayView(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        if (mLocateButton != null) {
            mLocateButton.bringToFront();
        }
    }

    void showLocateButton(boolean show) {
        if (show && mLocateButton == null) {
            mLocateButton = new TextView(getContext());
            mLocateButton.setText("定位");
            mLocateButton.setTextColor(0xff333333);
            mLocateButton.setBackgroundColor(0xffffffff);
            mLocateButton.setPadding(24, 16, 24, 16);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            lp.setMargins(24, 24, 24, 48);
            mLocateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.moveToMyLocation();
                }
            });
            addView(mLocateButton, lp);
        }
        if (mLocateButton != null) {
            mLocateButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    // ---- view ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mMap != null) {
            mMap.onViewReady();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMap != null) {
            mMap.onViewReady();
            mMap.layoutOverlays();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMap == null) {
            return;
        }
        for (Polyline line : mMap.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                PointF s = mMap.getProjection().toScreen(p);
                if (first) {
                    path.moveTo(s.x, s.y);
                    first = false;
                } else {
                    path.lineTo(s.x, s.y);
                }
            }
            mLinePaint.setColor(line.getColor());
            mLinePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mLinePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMap == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // a drag that starts on a marker still pans once it passes the touch slop
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    /**
     * Only one-finger drags are handled, moving the camera by the pixels since the last event, so
     * extra pointers are ignored and, unlike the SDK view, pinch, rotate and tilt gestures do
     * nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMap.panBy(ev.getX() - mLastX, ev.getY() - mLastY, false);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mMap.panBy(ev.getX() - mLastX, ev.getY() - mLastY, true);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
