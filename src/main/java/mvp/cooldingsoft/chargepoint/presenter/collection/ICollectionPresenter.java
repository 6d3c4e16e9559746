/*
 * Contract for loading a page of the user's collected sites; it returns the Subscription so the
 * caller can cancel the request.
 */
package mvp.cooldingsoft.chargepoint.presenter.collection;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.module.mvp.model.ICallBack;

import rx.Subscription;

public interface ICollectionPresenter {

    Subscription getCollectionList(Integer pageNumber, Integer pageSize, final ICallBack<BaseContentList<SiteInfo>, String> callBack);
}
