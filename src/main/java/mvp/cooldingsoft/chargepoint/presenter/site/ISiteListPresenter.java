/*
 * Contract for a paged station search around a longitude and latitude, narrowed by map bounds,
 * name and pile filters; it returns a Subscription and passes a result page or an error string to
 * the callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.site;

import com.amap.api.maps.model.LatLngBounds;
import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.module.mvp.model.ICallBack;

import rx.Subscription;

public interface ISiteListPresenter {
    Subscription findStationInfoList(Integer page, Integer pageSize, Double longitude, Double latitude, LatLngBounds points, String stationName,
                          Integer pileInterStandard, Integer isCollection, Integer pileType,Integer order,
                          ICallBack<BaseContentList<SiteInfo>.Result<SiteInfo>, String> callBack);
}
