/*
 * Checks a deposit-withdrawal form and then submits it. All four field checks run, each flagging
 * its own field through the view's formValidation, so the user sees every problem at once rather
 * than only the first. A local flag records whether any check failed. Only when all pass are the
 * bank account and card number RSA-encrypted and sent, with the server's answer reported to an
 * ICallBack on the main thread. When a check fails, callBack is never called.
 */
package mvp.cooldingsoft.chargepoint.presenter.balance.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.utils.RSAEncript;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;
import com.module.util.ValidateUtils;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.ITakeOutDepositPresenter;
import mvp.cooldingsoft.chargepoint.view.balance.ITakeOutDepositView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现
 */
public class TakeOutDepositPresenter extends BasePresenter<ITakeOutDepositView, DataInteractor> implements ITakeOutDepositPresenter {

    @Override
    public void extractDepositApply(String bankType, String branch, String bankAccount, String bankCard, final ICallBack<String, String> callBack) {
        // flag starts true and any failed check clears it; no check stops the ones after it.
        boolean flag = true;
        if (bankAccountIsEmpty(bankAccount)) {
            flag = false;
            getBaseView().formValidation(FormEnum.BANK_ACCOUNT, BaseApplication.getInstance().getString(R.string.bank_account_empty));
        }
        if (bankTypeIsNotChoice(bankType)) {
            flag = false;
            getBaseView().formValidation(FormEnum.BANK_TYPE, BaseApplication.getInstance().getString(R.string.bank_type_empty));
        }
        if (branchIsEmpty(branch)) {
            flag = false;
            getBaseView().formValidation(FormEnum.BANK_BRANCH, BaseApplication.getInstance().getString(R.string.bank_branch_empty));
        }
        // The card number must be non-empty and also pass ValidateUtils.Number; both failures show
        // the same bank_card_empty message, and because of the short-circuit an empty value never
        // reaches Number.
        if (bankCardIsEmpty(bankCard) || !ValidateUtils.Number(bankCard)) {
            flag = false;
            getBaseView().formValidation(FormEnum.BANK_CARD, BaseApplication.getInstance().getString(R.string.bank_card_empty));
        }
        if (flag) {
            // bankType is parsed with Integer.parseInt, so it must hold a decimal integer such as
            // "3"; branch is sent plain while bankAccount and bankCard are encrypted.
            getDataControler().extractDepositApply(Integer.parseInt(bankType), branch, RSAEncript.encriptRSA(bankAccount), RSAEncript.encriptRSA(bankCard))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResult<String>>() {
                        @Override
                        public void onFail(Throwable e) {
                            // A stream failure gives the fixed network-error text, not the
                            // exception's message.
                            callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseResult<String> result) {
                            // Only a "success" envelope reports success; any other type passes the
                            // server's getContent() text to onFail.
                            if ("success".equals(result.getType())) {
                                callBack.onSuccess(result.getResult());
                            } else {
                                callBack.onFail(result.getContent());
                            }
                        }
                    });
        }
    }

    /**
     * 银行账户是否填写
     *
     * @param bankAccount
     * @return
     */
    private boolean bankAccountIsEmpty(String bankAccount) {
        // TextUtils.isEmpty treats both null and "" as empty, while a string of spaces counts as
        // filled; the same holds in all four helpers.
        if (TextUtils.isEmpty(bankAccount))
            return true;
        return false;
    }

    /**
     * 支行是否填写
     *
     * @param branch
     * @return
     */
    private boolean branchIsEmpty(String branch) {
        if (TextUtils.isEmpty(branch))
            return true;
        return false;
    }

    /**
     * 银行卡是否填写
     *
     * @param bankCard
     * @return
     */
    private boolean bankCardIsEmpty(String bankCard) {
        if (TextUtils.isEmpty(bankCard))
            return true;
        return false;
    }

    /**
     * 银行类型是否填写
     *
     * @param bankType
     * @return
     */
    private boolean bankTypeIsNotChoice(String bankType) {
        // bankType counts as not chosen only when empty; any non-empty text passes this check.
        if (TextUtils.isEmpty(bankType))
            return true;
        return false;
    }
}
