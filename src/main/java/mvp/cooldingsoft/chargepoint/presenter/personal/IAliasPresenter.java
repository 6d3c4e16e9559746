/*
 * Declares one operation for changing the user's nickname, with the outcome reported through a
 * String/String callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.personal;

import com.module.mvp.model.ICallBack;

public interface IAliasPresenter {
    /**
     * 修改昵称
     *
     * @param nickName
     * @param callBack
     */
    public void modifyNickName(String nickName, final ICallBack<String, String> callBack);
}
