/*
 * Lists, saves and deletes a customer's invoice entries by forwarding to the data interactor and
 * turning its Rx responses into callback calls. Each request runs on the io scheduler and reports
 * on the Android main thread. A "success" type passes the server's result to onSuccess, any other
 * type passes its content to onFail, and a subscriber failure passes the generic network-error
 * string. Only the save path validates its input first.
 */
package mvp.cooldingsoft.chargepoint.presenter.invoiceMgr.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseContentList;
import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.invoiceMgr.BillInfo;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.invoiceMgr.IBillInfoPresenter;
import mvp.cooldingsoft.chargepoint.view.invoiceMgr.IBillInfoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillInfoPresenter extends BasePresenter<IBillInfoView, DataInteractor> implements IBillInfoPresenter {
	
	/**
	 * The paging values reach the interactor unchecked. On success the callback receives the list
	 * wrapper's getResult() object, not the whole response.
	 */
	@Override
	public void findCusInvoiceList(Integer pageNo, Integer pageSize, final ICallBack<BaseContentList<BillInfo>.Result<BillInfo>, String> callBack) {
		getDataControler().findCusInvoiceList(pageNo, pageSize)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseContentList<BillInfo>>() {
					@Override
					public void onFail(Throwable e) {
						// Reports a fixed localized network-error string so the view never sees
						// the raw throwable.
						callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
					}
					
					@Override
					public void onCompleted() {
						
					}
					
					@Override
					public void onNext(BaseContentList<BillInfo> result) {
						if ("success".equals(result.getType())) {
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}
	
	@Override
	public void saveOrUpdateInvoice(String id, String invoiceName, Integer type, Integer content, final ICallBack<String, String> callBack) {
		// Checks the title, then the type, then the content, reporting only the first failure and
		// skipping the request. type and content must be non-null, because comparing them with -1
		// unboxes them; -1 marks an unselected choice.
		if (TextUtils.isEmpty(invoiceName)) {
			getBaseView().formValidation(FormEnum.INVOICE_NAME, "请输入发票抬头");
		} else if (type == -1) {
			getBaseView().formValidation(FormEnum.INVOICE_TYPE, "请选择发票类型");
		} else if (content == -1) {
			getBaseView().formValidation(FormEnum.INVOICE_CONTENT, "请选择发票内容");
		} else {
			// id is forwarded as given, with no check, alongside the validated fields.
			getDataControler().saveOrUpdateInvoice(id, invoiceName, type, content)
					.subscribeOn(Schedulers.io())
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
	
	/**
	 * There is no validation here: id goes straight to the interactor, and onSuccess receives the
	 * server's result string.
	 */
	@Override
	public void deleteInvoice(String id, final ICallBack<String, String> callBack) {
		getDataControler().deleteInvoice(id)
				.subscribeOn(Schedulers.io())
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
