/*
 * Contract for loading one page of a station's evaluations, delivered to a callback as a result
 * page or an error string.
 */
package mvp.cooldingsoft.chargepoint.presenter.site;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.site.EvaluationInfo;
import com.module.mvp.model.ICallBack;

import rx.Subscription;

public interface IEvaluationPresenter {

    public Subscription getStationComment(Integer page, Integer pageSize, Long stationId, ICallBack<BaseContentList<EvaluationInfo>.Result<EvaluationInfo>, String> callBack);
}
