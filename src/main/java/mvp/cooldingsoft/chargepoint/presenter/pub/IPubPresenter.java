/*
 * Declares the shared operations a screen's presenter can call: fetching the server public key,
 * dictionary data, an auth code, public settings, customer info and province data, choosing
 * pictures, and uploading files. Each method returns void and reports through an ICallBack whose
 * failure type is a String message, so callers receive either a typed result or an error text. The
 * implementation's nested MODE and MEDIATYPE enums appear in these signatures, so callers depend
 * on that class too.
 */
package mvp.cooldingsoft.chargepoint.presenter.pub;

import android.content.Context;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.Attachment;
import com.quaberio.chargepoint.bean.pub.Province;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.module.mvp.model.ICallBack;

import java.util.List;
import java.util.Map;

import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;

public interface IPubPresenter {
    /**
     * 从服务器获取公钥信息
     *
     * @param callBack
     */
    void getPublicKey(ICallBack<String, String> callBack);

    /**
     * 获取系统字典数据
     */
    public void getPubEnum(String enumTblName, ICallBack<List<PubEnum>, String> callBack);

    /**
     * 转换系统字典数据
     */
    public void getConversionPubEnum(String enumTblName, ICallBack<Map<String, List<PubEnum>>, String> callBack);

    /**
     * @param mobileNo 获取手机验证码
     * @param callBack
     */
    void getAuthCode(String mobileNo, ICallBack<String, String> callBack);

    /**
     * 根据模式筛选图片
     */
    public void showPicChooseMode(final Context context, final PubPresenter.MODE mode, final int maxSize, final ICallBack<List<PhotoInfo>, String> callBack);

    /**
     * Sends one file; the callback gets the server's attachment list, or a failure text when the
     * path does not exist.
     */
    public void uploadFileSingle(String filePath, PubPresenter.MEDIATYPE mediatype, final ICallBack<List<Attachment>, String> callBack);

    /**
     * Sends several files in one request; a missing path at any position fails the whole call
     * before anything is sent.
     */
    public void uploadFileMulti(List<String> filePathList, PubPresenter.MEDIATYPE mediatype, final ICallBack<List<Attachment>, String> callBack);

    /**
     * 获取公共配置
     */
    void getPublicSet(ICallBack<PublicSet, String> callBack);

    /**
     * 获取用户信息
     */
    void getCusInfo(final ICallBack<CusInfo, String> callBack);


    /**
     * 获取用户更多
     */
    void getCusDetailInfo(final ICallBack<CusInfo, String> callBack);

    /**
     * 获取用户更多（带订单状态）
     */
    void getCusDetailInfo(Integer isOrderStatus, final ICallBack<CusInfo, String> callBack);

    /**
     * 获取省市区数据
     */
    void getProvinceData(final ICallBack<List<Province>, String> callBack);

}
