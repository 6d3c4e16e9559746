package mvp.cooldingsoft.chargepoint.presenter.invoiceMgr;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.invoiceMgr.BillInfo;
import com.module.mvp.model.ICallBack;

/**
 * Presenter contract for the invoice title list and its add, edit and delete calls.
 */
public interface IBillInfoPresenter {
	
	/**
	 * 获取发票列表
	 *
	 * @param pageNo
	 * @param pageSize
	 * @param callBack
	 */
	public void findCusInvoiceList(Integer pageNo, Integer pageSize, final ICallBack<BaseContentList<BillInfo>.Result<BillInfo>, String> callBack);
	
	/**
	 * 添加/修改发票信息
	 * @param id
	 * @param invoiceName
	 * @param type
	 * @param content
	 * @param callBack
	 */
	public void saveOrUpdateInvoice(String id, String invoiceName, Integer type, Integer content, final ICallBack<String, String> callBack);
	
	/**
	 * 删除发票
	 * @param id
	 * @param callBack
	 */
	public void deleteInvoice(String id, final ICallBack<String, String> callBack);

}
