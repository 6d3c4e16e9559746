/*
 * Shows charging stations on an AMap map and lets the user route to one of them. An
 * ERefreshHomeMap event gets the map and installs its listeners. After each camera move, the
 * pending request is cancelled and the presenter is asked for the stations inside the visible
 * bounds, filtered by the criteria in FilterUtil.sFilter slot 0; the result replaces mDatas and
 * every marker. Tapping a marker stores its position in mIndex and starts route calculation
 * through NaviHelper, whose callbacks draw route overlays, fill the slide-up panel from mDatas at
 * mIndex and show it. setListener uses the helper that init creates.
 */
package com.quaberio.chargepoint.fragment.home.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.home.FilterActivity;
import com.quaberio.chargepoint.activity.site.RouteNaviActivity;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.event.ERefreshHomeMap;
import com.quaberio.chargepoint.utils.FilterUtil;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.quaberio.chargepoint.utils.navi.NaviHelper;
import com.quaberio.chargepoint.widget.ChargeMarker;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.module.mvp.model.ICallBack;
import com.widget.lib.SlideUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.SiteListPresenter;
import mvp.cooldingsoft.chargepoint.view.site.ISiteListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MapModeFragment extends ChargeFragment implements ISiteListView {

    @Bind(R.id.tv_site_distance)
    TextView mTvSiteDistance;
    @Bind(R.id.tv_site_score)
    TextView mTvSiteScore;
    @Bind(R.id.tv_fast_available)
    TextView mTvFastAvailable;
    @Bind(R.id.tv_slow_available)
    TextView mTvSlowAvailable;
    @Bind(R.id.rl_to_detail)
    RelativeLayout mRlToDetail;
    @Bind(R.id.dim)
    FrameLayout mDim;
    @Bind(R.id.rl_go_nav)
    RelativeLayout mGoNav;
    @Bind(R.id.iv_header)
    ImageView mIvHeader;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ratingBar)
    RatingBar mRatingBar;
    @Bind(R.id.rl_navi_area)
    RelativeLayout mNaviArea;
    @Bind(R.id.map)
    TextureMapView mMapView;
    /**
     * Null until the first ERefreshHomeMap event. Fetching stations, drawing markers and drawing
     * routes all dereference it, so none of them may run before that event.
     */
    private AMap aMap = null;
    private NaviHelper mAMapNavi;
    /**
     * Route overlays keyed by route id. A single calculated route is stored under -1, and multiple
     * routes are stored under the ids the helper reports.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();
    private SlideUp mSlideUp;
    /**
     * Stations from the last successful request. Entry i matches marks entry i, because
     * addMarkersToMap builds the markers in list order.
     */
    private List<SiteInfo> mDatas;
    /**
     * Position in mDatas and marks of the last tapped station, or -1 before any tap. The route
     * callbacks and the detail click read it.
     */
    private Integer mIndex=-1;
    private SubscribeDialog mMaterialDialog;
    private List<Marker> marks;

    /**
     * Holds the station request in flight. It is cleared before each new request, which
     * unsubscribes the earlier request so only the newest one stays active.
     */
    private CompositeSubscription subscription;

    /**
     * Bounds of the last finished camera move, kept so a filter change can reload the same area.
     * Null until the camera has settled once.
     */
    private LatLngBounds mLatLngBounds;
    private SiteListPresenter mSiteListPresenter;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_map_mode);

        ButterKnife.bind(this, getContentView());
        // The map view needs onCreate with the saved state before the onResume, onPause and
        // onDestroy calls forwarded below.
        mMapView.onCreate(savedInstanceState);

        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call is passed on to the TextureMapView. The null check covers calls that
        // come after ButterKnife.unbind has cleared the field.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus before the map and the helper are torn down, so no map
        // event is handled afterwards. mAMapNavi comes from init, so this relies on init having
        // run.
        unRegisterEventBus();
        routeOverlays.clear();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mAMapNavi.removeAMapNaviListener();
        mAMapNavi.clearData();
        mAMapNavi.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // The map view writes its own state into the same bundle it later receives through
            // onCreate.
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void init() {
        // Registers first so that ERefreshHomeMap, which sets up the map, can be delivered.
        registerEventBus();
        mDatas = new ArrayList<>();
        marks = new ArrayList<>();
        subscription = new CompositeSubscription();
        mAMapNavi = new NaviHelper(getApplicationContext());
        mSiteListPresenter = new SiteListPresenter();
        mSiteListPresenter.attach(this, new DataInteractor());

        // Resets filter slot 0 to no constraints: an empty name, and -1 for inter, union and type.
        // findStationInfoList reads exactly these four keys and casts the last three to Integer,
        // so anything that writes this slot must keep those keys and types.
        Map<String, Object> params = new HashMap<>();
        params.put("name","");
        params.put("inter",-1);
        params.put("union",-1);
        params.put("type",-1);
        FilterUtil.sFilter.put(0,params);
    }

    @Override
    public void initView() {
        // The dialog is built here because the navigation button's click handler reuses it.
        initSubscribeDialog();
        mSlideUp = new SlideUp.Builder(mNaviArea)
                .withStartGravity(Gravity.TOP)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .withListeners(new SlideUp.Listener() {
                    @Override
                    public void onSlide(float percent) {
                        // The dim's alpha is 1 minus percent/100. At percent 30 the alpha is 0.7
                        // and the dim is visible; at 99.5 it is set to GONE. A negative percent
                        // matches neither branch, so visibility is left unchanged.
                        mDim.setAlpha(1 - (percent / 100));
                        if (percent >= 0 && percent < 99) {
                            mDim.setVisibility(View.VISIBLE);
                        } else if (percent >= 99) {
                            mDim.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                    }
                })
                .build();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        // The listener is registered under this class as its key, the same key that
        // searchRouteResult passes to initPoint.
        mAMapNavi.setOnNaviListener(MapModeFragment.class, new NaviHelper.OnNaviListener() {
            @Override
            public void onWarn(String msg) {
                showToast(msg);
            }

            @Override
            public void onCalculateRouteStart() {
                // A progress dialog appears and old overlays are removed before each new
                // calculation, so routes never pile up on the map.
                showProgressDialog();
                clearRoute();
            }

            @Override
            public void onCalculateRouteSuccess() {
                dismissProgressDialog();
                // The single route is stored under key -1. As the only entry, it is what keyAt(0)
                // returns to selectRouteId. The panel is then filled from the station whose marker
                // tap started the calculation.
                routeOverlays.clear();
                AMapNaviPath path = mAMapNavi.getNaviPath();
                drawRoutes(-1, path);
                mAMapNavi.selectRouteId(routeOverlays.keyAt(0));
                initNaviView(mDatas.get(mIndex));
            }

            @Override
            public void onCalculateRouteFailure(int errorCode) {
                dismissProgressDialog();
                showToast("计算路线失败，errorcode＝" + errorCode);
            }

            @Override
            public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
                // Each reported id is drawn under its own key. An id with no path in the helper's
                // map is skipped.
                routeOverlays.clear();
                HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
                for (int i = 0; i < routeIds.length; i++) {
                    AMapNaviPath path = paths.get(routeIds[i]);
                    if (path != null) {
                        drawRoutes(routeIds[i], path);
                    }
                }
            }
        });
        mDim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the backdrop hides the panel and removes the routes, but only while the
                // panel is visible.
                if (mSlideUp.isVisible()) {
                    mSlideUp.hide();
                    clearRoute();
                }
            }
        });
        mRlToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The selected station's id travels under "stationId" in the bundle set just
                // before the screen change.
                bundle.putLong("stationId", mDatas.get(mIndex).getId());
                setBundle(bundle);
                goToActivity(SiteActivity.class);
            }
        });
        mGoNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // Navigation starts only when the GPS provider is enabled. Otherwise the shared
                // dialog, whose cancel button comes from initSubscribeDialog, offers to open the
                // settings.
                if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    mAMapNavi.engineStart();
                } else {
                    mMaterialDialog
                            .setHeadIcon(R.mipmap.pop_img_hint)
                            .setMessage("GPS未开启，请开启后进行导航")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent intent = new Intent();
                                    // The location-source settings screen is tried first. If no
                                    // activity handles it, the general settings screen is tried,
                                    // and a failure there is ignored.
                                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try{
                                        startActivity(intent);
                                    }catch (ActivityNotFoundException ex) {
                                        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }

                            )
                            .show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the pending station requests together with the view. An unsubscribed
        // CompositeSubscription also unsubscribes anything added to it later.
        subscription.unsubscribe();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // After this, every @Bind field is null.
        ButterKnife.unbind(this);
    }

    private void findStationInfoList(LatLngBounds latLngBounds) {
        // Requires aMap to be set; without a location fix no position is sent. Note the argument
        // order here: longitude comes before latitude.
        Location myLocation = aMap.getMyLocation();
        // Bounds and the slot-0 filter values (the name is trimmed) go to the presenter. On
        // success, mDatas is replaced as a whole and all markers are redrawn. On failure, the
        // current data and markers stay as they are.
        Subscription sub = mSiteListPresenter.findStationInfoList(null, null, myLocation == null ? null : myLocation.getLongitude(), myLocation == null ? null : myLocation.getLatitude(),
                latLngBounds,
                FilterUtil.sFilter.get(0).get("name").toString().trim(),
                (Integer) FilterUtil.sFilter.get(0).get("inter"), (Integer) FilterUtil.sFilter.get(0).get("union"),
                (Integer) FilterUtil.sFilter.get(0).get("type"), null, new ICallBack<BaseContentList<SiteInfo>.Result<SiteInfo>, String>() {
                    @Override
                    public void onSuccess(BaseContentList<SiteInfo>.Result<SiteInfo> result) {
                        mDatas.clear();
                        mDatas.addAll(result.getContent());
                        addMarkersToMap();
                    }

                    @Override
                    public void onFail(String result) {

                    }
                });
        subscription.add(sub);
    }

    private void addMarkersToMap() {
        // Removes the existing markers and overlays, including any drawn routes. The true argument
        // keeps the my-location overlay.
        aMap.clear(true);
        marks.clear();
        // Markers are added in mDatas order so that a marker's index in marks identifies its
        // station.
        for (SiteInfo siteInfo : mDatas) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(siteInfo.getLatitude(),siteInfo.getLongitude()));
            markerOption.title(siteInfo.getName()).snippet(siteInfo.getName()).visible(true);
            markerOption.draggable(false);
            View view = getActivity().getLayoutInflater().inflate(R.layout.widget_marker, null, false);
            ChargeMarker chargeMarker = (ChargeMarker) view.findViewById(R.id.iv_marker);
            // The fast icon with the fast count is used if the station has any fast chargers;
            // otherwise the slow icon with the slow count is used. For example, fast 0 and slow 4
            // gives the slow icon labelled 4.
            if (siteInfo.getFastCharge() > 0) {
                chargeMarker.setBackgroundResource(R.mipmap.map_ico_fast);
                chargeMarker.setMessageNumber(siteInfo.getFastCharge());
                // The marker layout is drawn offscreen into a bitmap. It is measured at exactly
                // 256 by 256 but laid out at the background drawable's minimum size, so the bitmap
                // takes the icon's size.
                view.measure(View.MeasureSpec.makeMeasureSpec(256, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(256, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, chargeMarker.getBackground().getMinimumWidth(), chargeMarker.getBackground().getMinimumHeight());
                Bitmap bitmap = Bitmap.createBitmap(
                        view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            } else {
                chargeMarker.setBackgroundResource(R.mipmap.map_ico_slow);
                chargeMarker.setMessageNumber(siteInfo.getSlowCharge());
                view.measure(View.MeasureSpec.makeMeasureSpec(256, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(256, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, chargeMarker.getBackground().getMinimumWidth(), chargeMarker.getBackground().getMinimumHeight());
                Bitmap bitmap = Bitmap.createBitmap(
                        view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            // A flat marker lies on the map plane instead of facing the camera.
            markerOption.setFlat(true);
            Marker m = aMap.addMarker(markerOption);
            marks.add(m);
        }
    }

    /**
     * The start point is null when there is no location fix. Results come back through the
     * listener registered in setListener.
     */
    public void searchRouteResult(LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        mAMapNavi.initPoint(MapModeFragment.class, mStartPoint, mEndPoint);
    }

    private void initNaviView(SiteInfo siteInfo) {
        mTvTitle.setText(siteInfo.getName());
        mRatingBar.setRating(siteInfo.getScore().floatValue());
        mTvFastAvailable.setText("空闲" + siteInfo.getFastAvailable());
        mTvSlowAvailable.setText("空闲" + siteInfo.getSlowAvailable());
        mTvSiteScore.setText(siteInfo.getScore() + "分");
        // Distances over 1000 are divided by 1000 and passed to NumberHelper.round_up with 2
        // places plus a km suffix. Others are rounded to whole metres: 800.6 shows as 801m, and
        // exactly 1000 shows as 1000m.
        mTvSiteDistance.setText(siteInfo.getDistance() > 1000 ? NumberHelper.round_up(siteInfo.getDistance() * 1e-3, 2) + "km" : Math.round(siteInfo.getDistance()) + "m");
        PicassoUtil.with(BaseApplication.getInstance())
                .load(siteInfo.getCoverPic())
                .placeholder(R.mipmap.ic_loading)
                .error(R.mipmap.ic_load_fail)
                .into(mIvHeader);
        // The panel is shown only after every field has been filled.
        mSlideUp.show();
    }

    private void drawRoutes(int routeId, AMapNaviPath path) {
        // Tilt is reset to 0 before the overlay is added.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, getActivity());
        routeOverLay.setTrafficLine(false);
        routeOverLay.addToMap();
        // Callers remove earlier overlays first: onCalculateRouteStart calls clearRoute, and both
        // route callbacks clear the array.
        routeOverlays.put(routeId, routeOverLay);
    }

    private void clearRoute() {
        // Each overlay is taken off the map before the array is emptied, because clearing the
        // array alone would leave the lines drawn.
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivity(ERefreshActivity e) {
        // Coming back from the navigation screen closes the panel and removes the routes.
        if (e != null && e.getTargetCls().equals(RouteNaviActivity.class)) {
            mSlideUp.hide();
            clearRoute();
        }

        if (e != null && e.getTargetCls().equals(FilterActivity.class)) {
            // Position 0 refers to this map's filter slot. The area reloads only once a viewport
            // is known, and the pending request is cancelled first.
            int type = (Integer) e.getParams().get("position");
            if (type == 0) {
                if (mLatLngBounds != null) {
                    subscription.clear();
                    findStationInfoList(mLatLngBounds);
                }
            }

        }
    }

    /**
     * One dialog serves every GPS prompt. Its cancel button only dismisses it, and the navigation
     * click sets the rest each time.
     */
    private void initSubscribeDialog() {
        mMaterialDialog = new SubscribeDialog(getActivity());
        mMaterialDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeMap(ERefreshHomeMap e) {
        if (e != null) {
            // The map is fetched from the view once. Later events reapply the location style and
            // replace the listeners on the same map. The interval is in milliseconds.
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            myLocationStyle.interval(2000);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);

            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Visible bounds come from the settled camera target and zoom. They are saved
                    // for filter reloads, and then that area is requested.
                    LatLngBounds latLngBounds = aMap.getProjection().getMapBounds(cameraPosition.target, cameraPosition.zoom);
                    mLatLngBounds = latLngBounds;
                    subscription.clear();
                    findStationInfoList(latLngBounds);
                }
            });

            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    // Finds the index whose marker id matches the tapped marker. If none matches,
                    // mIndex keeps its previous value. Returning true consumes the click, so the
                    // map's default marker handling does not run.
                    int size = mDatas.size();
                    for (int i = 0; i < size; i++) {
                        Marker m = marks.get(i);
                        String id = m.getId();
                        if (marker.getId().equals(id)) {
                            mIndex = i;
                        }
                    }
                    // The route start needs a current location fix (none: the helper warns).
                    // LatLonPoint takes latitude first, unlike the order used in the station request.
                    LatLonPoint startPoint = aMap.getMyLocation() == null ? null : new LatLonPoint(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
                    // The end point is the tapped marker's own position, in
                    // latitude-then-longitude order.
                    LatLonPoint endPoint = new LatLonPoint(marks.get(mIndex).getPosition().latitude, marks.get(mIndex).getPosition().longitude);
                    searchRouteResult(startPoint, endPoint);
                    return true;
                }
            });
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // When the map loads, the camera moves to the app-stored point at zoom 15 with
                    // no tilt or bearing. Without that point it uses the current fix, and without
                    // either it stays where it is.
                    if (BaseApplication.getInstance().getMyPoint() != null) {
                        aMap.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(new LatLng(BaseApplication.getInstance().getMyPoint().getLatitude(), BaseApplication.getInstance().getMyPoint().getLongitude()),
                                        15, 0, 0)));
                    } else if (aMap.getMyLocation() != null) {
                        aMap.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude()),
                                        15, 0, 0)));
                    }
                }
            });
        }
    }
}
