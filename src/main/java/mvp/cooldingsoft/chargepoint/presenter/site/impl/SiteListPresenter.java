/*
 * Searches stations for the map or list: it turns optional map bounds into a corner-list JSON
 * string, maps -1 filters to null, and sends the query through the DataInteractor. The reply is
 * handled like the other site presenters, subscribed on the io scheduler and delivered on the
 * Android main thread, with a "success" envelope passing its result page to the callback and
 * anything else passing its content, or net_err on a stream failure.
 */
package mvp.cooldingsoft.chargepoint.presenter.site.impl;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.ISiteListPresenter;
import mvp.cooldingsoft.chargepoint.view.site.ISiteListView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SiteListPresenter extends BasePresenter<ISiteListView, DataInteractor> implements ISiteListPresenter {

    /**
     * pileInterStandard, isCollection and pileType must not be null, because each is unboxed to
     * compare with -1; order, stationName, page, pageSize and the coordinates are forwarded
     * without checks.
     */
    @Override
    public Subscription findStationInfoList(Integer page, Integer pageSize, Double longitude, Double latitude, LatLngBounds points, String stationName,
                                 Integer pileInterStandard, Integer isCollection, Integer pileType,Integer order,
                                 final ICallBack<BaseContentList<SiteInfo>.Result<SiteInfo>, String> callBack) {

        // The four corners of the bounds as a JSON array
        String boundsToString = null;
        // Without bounds the JSON stays null and the query carries only the centre point and
        // filters.
        if (points != null) {
            LatLng northeast = points.northeast;
            LatLng southwest = points.southwest;

            double northernLatitude = northeast.latitude;
            double easternLongitude = northeast.longitude;

            double southernLatitude = southwest.latitude;
            double westernLongitude = southwest.longitude;

            // Corners are written north-west, south-west, north-east, south-east, each pairing a
            // latitude with a longitude taken from the two stored corners; for northeast (31.3,
            // 121.6) and southwest (31.1, 121.4) the first element is
            // {"latitude":31.3,"longitude":121.4} and the last
            // {"latitude":31.1,"longitude":121.6}. Doubles are concatenated with Java's default
            // formatting, so values below 0.001 in magnitude appear in exponent form.
            boundsToString = "[{\"latitude\":" + northernLatitude + ",\"longitude\":" + westernLongitude + "}" +
                    ",{\"latitude\":" + southernLatitude + ",\"longitude\":" + westernLongitude + "}" +
                    ",{\"latitude\":" + northernLatitude + ",\"longitude\":" + easternLongitude + "}" +
                    ",{\"latitude\":" + southernLatitude + ",\"longitude\":" + easternLongitude + "}]";
        }

        // A filter value of -1 is sent as no filter
        return getDataControler().findStationInfoList(page, pageSize, longitude, latitude, boundsToString, stationName,
                pileInterStandard == -1 ? null : pileInterStandard, isCollection == -1 ? null : isCollection, pileType == -1 ? null : pileType,order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<SiteInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));

                    }

                    @Override
                    public void onNext(BaseContentList<SiteInfo> siteInfoBaseContentList) {
                        if ("success".equals(siteInfoBaseContentList.getType())) {
                            callBack.onSuccess(siteInfoBaseContentList.getResult());

                        } else {
                            callBack.onFail(siteInfoBaseContentList.getContent());
                        }
                    }
                });
    }

}
