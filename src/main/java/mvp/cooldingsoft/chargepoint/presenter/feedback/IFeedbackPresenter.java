/*
 * Contract for loading a page of station feedback, passing the inner page result or an error
 * message to a callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.feedback;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.feedback.FeedbackInfo;
import com.module.mvp.model.ICallBack;

public interface IFeedbackPresenter {

    void findStationFeedbackList(Integer pageNumber, Integer pageSize, ICallBack<BaseContentList<FeedbackInfo>.Result<FeedbackInfo>, String> callBack);
}
