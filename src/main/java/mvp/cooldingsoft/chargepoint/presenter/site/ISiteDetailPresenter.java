/*
 * Contract for per-station actions: loading its details, collecting and uncollecting it, and
 * sending feedback with a file path; each returns a Subscription and reports the outcome or an
 * error string via callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.site;

import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.module.mvp.model.ICallBack;

import rx.Subscription;

public interface ISiteDetailPresenter {

    public Subscription getSiteDetail(Long id, ICallBack<SiteInfo, String> callBack);

    public Subscription collectStation(Long stationId, ICallBack<String, String> callBack);

    public  Subscription cancelCollectStation(Long stationId, ICallBack<String, String> callBack);

    public Subscription addFeedback(Long stationId, Integer backType, String content, String filePath, ICallBack<String, String> callBack);
}
