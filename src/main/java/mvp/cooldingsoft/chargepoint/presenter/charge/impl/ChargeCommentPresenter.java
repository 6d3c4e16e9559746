/*
 * Serves the charge comment screen: it fetches the preset comment choices, submits a comment for a
 * charge order, and loads the comment already stored for an order. Each method asks the
 * DataInteractor from the base presenter for an Rx stream of BaseResult, runs that request on the
 * IO scheduler and delivers the reply on the Android main thread. Each outcome reaches the caller
 * only through its ICallBack: the payload when the type is "success", the server's message
 * otherwise, and a localized network error string when the subscriber fails. No state is kept
 * between calls.
 */
package mvp.cooldingsoft.chargepoint.presenter.charge.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeComment;
import com.quaberio.chargepoint.bean.chargeOrder.PresetComment;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.IChargeCommentPresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeCommentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 超充流程的业务流程
 */

public class ChargeCommentPresenter extends BasePresenter<IChargeCommentView, DataInteractor>
        implements IChargeCommentPresenter {

    @Override
    public void getPresetCommentList(Long chargeId, final ICallBack<PresetComment, String> callBack) {
        // The chargeId argument is forwarded unchanged as the key for the preset list, and no
        // Subscription is kept or returned, so the caller cannot cancel the request through this
        // presenter.
        getDataControler().getPresetCommentList(chargeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PresetComment>>() {
                    // Left empty because the callback has already been answered in onNext or
                    // onFail.
                    @Override
                    public void onCompleted() {
                    }

                    // Any failure the subscriber reports is replaced by the generic net_err text,
                    // so the Throwable itself never reaches the callback or the view.
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<PresetComment> result) {
                        // Putting the literal first means a null type counts as a failure instead
                        // of throwing. Only the exact lowercase "success" passes, so "SUCCESS"
                        // goes to onFail with the server's content message.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    @Override
    public void addChargeComment(Long chargeOrderId, String score, String content, String filePath,
                                 final ICallBack<String, String> callBack) {
        // All four arguments go to the model unchanged, and nothing is validated here, so an empty
        // score, content or filePath reaches the model as is.
        getDataControler().addChargeComment(chargeOrderId, score, content, filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    @Override
    public void getOrderComment(Long chargeOrderId, final ICallBack<ChargeComment, String> callBack) {
        // Same flow as the preset list: the stored ChargeComment for the order goes to onSuccess,
        // or the server's content message goes to onFail.
        getDataControler().getOrderComment(chargeOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<ChargeComment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<ChargeComment> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
