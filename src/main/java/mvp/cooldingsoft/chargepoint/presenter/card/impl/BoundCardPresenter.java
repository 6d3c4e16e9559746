/*
 * Drives binding a charging card in two calls: getBoundCardCaptcha requests a captcha for a mobile
 * value, and addCard submits the card number with the captcha entered. Empty inputs are reported
 * on the view's form fields and never reach DataInteractor or the callback. Requests run on the IO
 * scheduler, and their outcomes are delivered to the callback on the main thread.
 */
package mvp.cooldingsoft.chargepoint.presenter.card.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.utils.RSAEncript;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.IBoundCardPresenter;
import mvp.cooldingsoft.chargepoint.view.card.IBoundCardView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定充电卡
 *
 */
public class BoundCardPresenter extends BasePresenter<IBoundCardView, DataInteractor> implements
        IBoundCardPresenter {

    @Override
    public void getBoundCardCaptcha(String cardNo, final ICallBack<String, String> callBack) {
        // The value arriving as cardNo is what the interface calls mobileNo; if it is null or
        // empty, the error is shown on the MOBILE field, not the card field.
        if (TextUtils.isEmpty(cardNo)) {
            getBaseView().formValidation(FormEnum.MOBILE, "手机号读取失败");
        } else {
            // DataInteractor receives the output of RSAEncript.encriptRSA rather than the raw
            // input value.
            String mobile = RSAEncript.encriptRSA(cardNo);
            getDataControler().getBoundCardCaptcha(mobile).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResult<String>>() {
                        @Override
                        public void onFail(Throwable e) {
                            callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                        }

                        @Override
                        public void onCompleted() {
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
    }

    @Override
    public void addCard(String cardNo, String captcha, final ICallBack<String, String> callBack) {
        // The card number is checked before the captcha, so when both are empty only the CARD_NO
        // error is shown. The card number and captcha are sent as given, without the RSAEncript
        // step used for the captcha request.
        if (TextUtils.isEmpty(cardNo)) {
            getBaseView().formValidation(FormEnum.CARD_NO, "充电卡号读取失败");
        } else if (TextUtils.isEmpty(captcha)) {
            getBaseView().formValidation(FormEnum.CAPTCHA, "验证码不能为空");
        } else {
            getDataControler().addCard(cardNo, captcha).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResult<String>>() {
                        @Override
                        public void onFail(Throwable e) {
                            callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(BaseResult<String> result) {
                            // As in the captcha request, only type "success" yields onSuccess with
                            // the result string; other types forward the server's content to
                            // onFail.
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
