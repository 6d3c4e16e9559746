/*
 * Declares one operation for changing the user's avatar from a header URL, with a String/String
 * callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.personal;

import com.module.mvp.model.ICallBack;

public interface IPersonalPresenter {

    /**
     * 修改头像
     *
     * @param headerUrl
     * @param callBack
     */
    public void modifyHeaderInfo(String headerUrl, final ICallBack<String, String> callBack);
}
