/*
 * Validates a new nickname and submits it through the data interactor. An empty name is reported
 * to the view as a NICKNAME form error, and no request is made. Otherwise the Rx call runs on the
 * io scheduler and is handled on the main thread, where a "success" type maps to a localized
 * edit-success string.
 */
package mvp.cooldingsoft.chargepoint.presenter.personal.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.personal.IAliasPresenter;
import mvp.cooldingsoft.chargepoint.view.personal.IAliasView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AliasPresenter extends BasePresenter<IAliasView, DataInteractor> implements IAliasPresenter {
    @Override
    public void modifyNickName(String name, final ICallBack<String, String> callBack) {
        // isSuccess collects the validation result so that one check below decides whether to
        // send. It stays true only when the name is non-empty.
        boolean isSuccess = true;
        if (nickNameIsEmpty(name)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.NICKNAME, BaseApplication.getInstance().getString(R.string.personal_nickname_empty));
        }
        if (isSuccess) {
            getDataControler().modifyName(name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The throwable's own message is forwarded and may be null, unlike the
                            // fixed network-error string used by the other presenters.
                            callBack.onFail(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResult<String> result) {
                            // On "success" the view gets a localized edit-success string; any
                            // other type passes the server's content to onFail.
                            if ("success".equals(result.getType())) {
                                callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                            } else {
                                callBack.onFail(result.getContent());
                            }
                        }
                    });
        }
    }

    /**
     * 判断昵称是否为空
     *
     * @param account
     * @return
     */
    private boolean nickNameIsEmpty(String account) {
        // Both null and "" count as empty, so either one blocks the request.
        return TextUtils.isEmpty(account);
    }
}
