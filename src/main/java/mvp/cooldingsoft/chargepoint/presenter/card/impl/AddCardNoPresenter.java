/*
 * Looks up the holder of a charging card by card number. An empty number is rejected locally
 * through the view's formValidation. Otherwise the lookup runs on the IO scheduler, and its
 * CardHolder or error text reaches the callback on the main thread.
 */
package mvp.cooldingsoft.chargepoint.presenter.card.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.card.CardHolder;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.IAddCardNoPresenter;
import mvp.cooldingsoft.chargepoint.view.card.IAddCardNoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取充电卡持有人信息
 *
 */
public class AddCardNoPresenter extends BasePresenter<IAddCardNoView, DataInteractor> implements
        IAddCardNoPresenter {

    @Override
    public void getCardMobile(String cardNo, final ICallBack<CardHolder, String> callBack) {
        // TextUtils.isEmpty treats both null and "" as missing. In that case no request is made
        // and the callback is never called, so the caller learns of it only through the view's
        // CARD_NO field error.
        if (TextUtils.isEmpty(cardNo)) {
            getBaseView().formValidation(FormEnum.CARD_NO, "请输入充电卡号");
        } else {
            getDataControler().getCardMobile(cardNo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResult<CardHolder>>() {
                        @Override
                        public void onFail(Throwable e) {
                            callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(BaseResult<CardHolder> result) {
                            // A reply with type "success" passes its CardHolder to onSuccess; any
                            // other type passes the server's content message to onFail.
                            if ("success".equals(result.getType())) {
                                callBack.onSuccess(result.getResult());
                            } else {
                                callBack.onFail(result.getContent());
                            }
                        }
                    });
        }

    }

}
