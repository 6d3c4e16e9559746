/*
 * Runs the screen where a user pays for a charging-pile reservation. It creates the reservation
 * when none is passed in, loads its details and the allowed payment methods, and takes payment by
 * balance, personal charge card or WeChat. init wires the WeChat API, the toolbar and two
 * presenters, and setListener wires the pay rows. loadData drives network calls whose callbacks
 * fill the views and switch the outer and child progress containers between loading, content and
 * error. appointOrderId, payMode and isTimeOut are shared across callbacks, and any successful
 * payment opens the success screen with the order id and closes this one.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.accountMgr.SecurityCodeActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.bean.subscribe.PaymentInfo;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.quaberio.chargepoint.event.ESubscribeSuccess;
import com.quaberio.chargepoint.event.EWechatPayResult;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.quaberio.chargepoint.widget.BalancePayView;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.widget.lib.countdown.CountdownView;
import com.widget.lib.dialog.MaterialDialog;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;
import mvp.cooldingsoft.chargepoint.presenter.subscribe.impl.SubscribeChargePresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeView;
import mvp.cooldingsoft.chargepoint.view.subscribe.ISubscribeChargeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity attaches itself as the view of both a SubscribeChargePresenter and a
 * RechargePresenter, so it implements both view interfaces.
 */
public class SubscribeChargeActivity extends ChargeAppCompatActivity implements ISubscribeChargeView,IRechargeView
{

	@Bind(R.id.rs_spec)
	BalancePayView mProductSpecView;
	@Bind(R.id.tool_bar)
	Toolbar mToolBar;
	@Bind(R.id.rl_charge_pay)
	RelativeLayout mRlChargePay;
	@Bind(R.id.rl_balance_pay)
	RelativeLayout mRlBalancePay;
	@Bind(R.id.rl_wechat_pay)
	RelativeLayout mRlWechatPay;
	@Bind(R.id.rl_ali_pay)
	RelativeLayout mRlAliPay;
	@Bind(R.id.iv_site)
	ImageView mIvSite;
	@Bind(R.id.tv_site_name)
	TextView mTvSiteName;
	@Bind(R.id.rb_site_score)
	RatingBar mRbSiteScore;
	@Bind(R.id.tv_charge_pay_limit_reason)
	TextView mTvChargePayLimitReason;
	@Bind(R.id.tv_balance_pay_limit_reason)
	TextView mTvBalancePayLimitReason;
	@Bind(R.id.tv_wechat_pay_limit_reason)
	TextView mTvWechatPayLimitReason;
	@Bind(R.id.tv_ali_pay_limit_reason)
	TextView mTvAliPayLimitReason;
	@Bind(R.id.tv_site_score)
	TextView mTvSiteScore;
	@Bind(R.id.tv_site_content)
	TextView mTvSiteContent;
	@Bind(R.id.tv_site_addr)
	TextView mTvSiteAddr;
	@Bind(R.id.progressBar)
	ProgressActivity mProgressBar;
	@Bind(R.id.progressBarChild)
	ProgressActivity mProgressBarChild;
	@Bind(R.id.tv_appoint_money)
	TextView mTvAppointMoney;
	@Bind(R.id.tv_pay_left_time)
	CountdownView mTvPayLeftTime;
	/**
	 * Built once in initDialog. Both the toolbar arrow and the back key show it instead of leaving
	 * directly, so it must exist before either can be pressed.
	 */
	private MaterialDialog mMaterialDialog;
	private SubscribeChargePresenter mSubscribeChargePresenter;
	/**
	 * Starts false and only turns true in the countdown's end callback. Nothing here resets it, so
	 * after the pay window ends every pay row shows only a timeout snackbar.
	 */
	private boolean isTimeOut=false;
    private RechargePresenter mRechargePresenter;
    /**
     * A value of -1 means no reservation exists yet, and loadData then creates one. It is replaced
     * after creation and again with the id from the detail reply.
     */
    private long appointOrderId=-1;
    /**
     * Stays -1 until a balance or card row is clicked; the password handler makes a pay call only
     * for 1 or 2.
     */
    private int payMode=-1;//1余额支付；2个人用电卡支付
	/**
	 * Created and registered in init; used to check WeChat pay support and to send the pay
	 * request.
	 */
	private IWXAPI api;
	/**
	 * Filled from the pay-parameter reply just before the WeChat request is sent.
	 */
	private String mPayOrderCode;

	/**
	 * The layout is set and the fields bound before super.onCreate, so the fields are already
	 * non-null when the base class's onCreate runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_subscribe_charge);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Leaves the event bus joined in init, so weChatPayResult no longer fires for a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy()
	{
		unRegisterEventBus();
		super.onDestroy();
	}
	/**
	 * Receives the WeChat pay outcome on the main thread, some time after
	 * getPayParamOfWeChatBySubscribe sent the request. Every non-null event dismisses the progress
	 * dialog. Codes -5, -4, -3 and -1 each show their own snackbar, and 0 takes the success path.
	 * Any other code, such as -2, ends with nothing shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void weChatPayResult(EWechatPayResult eWechatPayResult)
	{
		if(eWechatPayResult!=null)
		{
			dismissProgressDialog();
			switch (eWechatPayResult.getStatusCode())
			{
				case -5:
					showSnackbar(mToolBar, R.string.pay_order_recharge_wechat_unsupport);
					break;
				case -4:
					showSnackbar(mToolBar, R.string.pay_order_recharge_wechat_auth_denied);
					break;
				case -3:
					showSnackbar(mToolBar, R.string.pay_order_recharge_wechat_sent_failed);
					break;
				case -1:
					showSnackbar(mToolBar, R.string.pay_order_recharge_error);
					break;
				case 0:
					// The order id goes to SubscribeSuccessActivity under "id", listeners get
					// ESubscribeSuccess, and finish removes this screen from the back stack.
					Bundle bundle = new Bundle();
					bundle.putLong("id", appointOrderId);
					setBundle(bundle);

					postEvent(new ESubscribeSuccess());
					goToActivity(SubscribeSuccessActivity.class);
					finish();
					break;
				default:

					break;
			}

		}
	}

	/**
	 * The bus is registered here, before any WeChat request can be sent, so the later
	 * EWechatPayResult reaches weChatPayResult. Each presenter attaches this activity with its own
	 * DataInteractor.
	 */
	@Override
	public void init()
	{
		registerEventBus();

		api = WXAPIFactory.createWXAPI(this,null);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");

		mToolBar.setTitle("预约充电桩");
		mToolBar.setNavigationIcon(R.mipmap.ic_back);
		setSupportActionBar(mToolBar);
		mSubscribeChargePresenter=new SubscribeChargePresenter();
		mSubscribeChargePresenter.attach(this, new DataInteractor());
		mRechargePresenter=new RechargePresenter();
		mRechargePresenter.attach(this, new DataInteractor());
		// A missing extra gives -1, which makes loadData create a new reservation.
		appointOrderId=getIntent().getLongExtra("appointOrderId",-1);
	}

	@Override
	public void initView()
	{
		initDialog();

	}

	/**
	 * Also runs as the retry action of the outer error view. With no order id, it asks for a new
	 * reservation using the stationId and gunType extras, each -1 when absent. Otherwise it goes
	 * straight to getOrderDetail. Because the new id is stored on success, a retry after a later
	 * detail failure reloads the detail instead of creating a second reservation.
	 */
	@Override
	public void loadData()
	{
		showLoading();
		if(appointOrderId==-1)
		{
			mSubscribeChargePresenter.getSubscribeOrder(getIntent().getLongExtra("stationId",-1),getIntent().getIntExtra("gunType",-1), new ICallBack<SubscribeInfo, String>()
			{
				@Override
				public void onSuccess(SubscribeInfo subscribeInfo)
				{

					// The id is kept before the detail load, since getOrderDetail reads
					// appointOrderId.
					appointOrderId=subscribeInfo.getAppointOrderId();


					postEvent(new ESubscribeSuccess());
					getOrderDetail();
				}

				@Override
				public void onFail(String reason)
				{
					// On failure the reason goes to SubscribeErrorActivity under "errorInfo", and
					// this screen closes.
					Bundle bundle = new Bundle();
					bundle.putString("errorInfo",reason);

					setBundle(bundle);
					goToActivity(SubscribeErrorActivity.class);
					finish();
				}
			});
		}
		else
		{
			getOrderDetail();
		}

	}

	/**
	 * Shows the outer loading state and fetches the reservation for appointOrderId. On success it
	 * fills the header and then chains into getPaymentList, so payment rows load only after the
	 * detail succeeds.
	 */
	public  void getOrderDetail()
	{
		showLoading();
		mSubscribeChargePresenter.getSubscribeOrderDetail(appointOrderId, new ICallBack<SubscribeInfo, String>()
		{
			@Override
			public void onSuccess(SubscribeInfo subscribeInfo)
			{
				showContent();
				PicassoUtil.with(SubscribeChargeActivity.this).load(subscribeInfo.getCoverPic()).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).into(mIvSite);
				mTvSiteName.setText(subscribeInfo.getStationName());
				mRbSiteScore.setRating(subscribeInfo.getScore());
				mTvSiteScore.setText(subscribeInfo.getScore().toString());
				// Province, city, region and street are joined with no separator.
				mTvSiteAddr.setText(subscribeInfo.getProvinceName()+subscribeInfo.getCityName()+subscribeInfo.getRegionName()+subscribeInfo.getAddress());
				appointOrderId=subscribeInfo.getId();
                // The amount is multiplied by 0.01 and rounded to two places before 元 is appended;
                // for example, 1250 becomes 12.5.
                mTvAppointMoney.setText(NumberHelper.round_up(subscribeInfo.getAppointMoney()*0.01, 2) + "元");
				// The time left is multiplied by 1000 before the countdown starts, so 900 becomes
				// 900000.
				mTvPayLeftTime.start(subscribeInfo.getPayLeftTime()*1000);
				// Ending the countdown only raises isTimeOut. The rows check that flag on click,
				// but a password pad or WeChat request already under way is not stopped.
				mTvPayLeftTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener()
				{
					@Override
					public void onEnd(CountdownView cv)
					{
						isTimeOut=true;
					}
				});
				// The payment list is requested for the id just taken from the detail reply.
				getPaymentList(appointOrderId);
			}

			@Override
			public void onFail(String reason)
			{
				// The cancel menu item is hidden so that no cancel can be attempted on an order
				// that failed to load; this screen does not inflate that menu, so it may be absent.
				if(mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe)!=null)
				{
					mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe).setVisible(false);
				}
				showError(reason);
			}
		});
	}

	/**
	 * Each returned entry makes the row for its pay type visible. Entries whose isLimit equals YES
	 * also disable that row and show the server's reason under it. Types matching none of the four
	 * are skipped, and an empty list leaves every row as the layout set it.
	 */
	public void getPaymentList(long appointOrderId)
	{
		showLoadingChild();
		mRechargePresenter.getPaymentList(PaymentInfo.OrderType.SUBSCRIBEORDER.getType(), appointOrderId, new ICallBack<List<PaymentInfo>, String>()
		{

			@Override
			public void onSuccess(List<PaymentInfo> paymentInfoList)
			{
				showContentChild();
				for (PaymentInfo item:
						paymentInfoList)
				{
					if(item.getPayType()==PaymentInfo.PaymentType.BALANCE.getType())
					{
						mRlBalancePay.setVisibility(View.VISIBLE);
						if(item.getIsLimit()== PaymentInfo.IsLimit.YES.getType())
						{
							// A disabled view does not deliver clicks, so a limited method's
							// listener never starts a payment.
							mRlBalancePay.setEnabled(false);
							mTvBalancePayLimitReason.setVisibility(View.VISIBLE);
							mTvBalancePayLimitReason.setText(item.getLimitReason());
						}

					}
					if(item.getPayType()==PaymentInfo.PaymentType.ALI.getType())
					{
						mRlAliPay.setVisibility(View.VISIBLE);
						if(item.getIsLimit()== PaymentInfo.IsLimit.YES.getType())
						{
							mRlAliPay.setEnabled(false);
							mTvAliPayLimitReason.setVisibility(View.VISIBLE);
							mTvAliPayLimitReason.setText(item.getLimitReason());
						}
					}
					if(item.getPayType()==PaymentInfo.PaymentType.WECAHT.getType())
					{
						mRlWechatPay.setVisibility(View.VISIBLE);
						if(item.getIsLimit()== PaymentInfo.IsLimit.YES.getType())
						{
							mRlWechatPay.setEnabled(false);
							mTvWechatPayLimitReason.setVisibility(View.VISIBLE);
							mTvWechatPayLimitReason.setText(item.getLimitReason());
						}
					}
					if(item.getPayType()==PaymentInfo.PaymentType.PERSONALCARD.getType())
					{
						mRlChargePay.setVisibility(View.VISIBLE);
						if(item.getIsLimit()== PaymentInfo.IsLimit.YES.getType())
						{
							mRlChargePay.setEnabled(false);
							mTvChargePayLimitReason.setVisibility(View.VISIBLE);
							mTvChargePayLimitReason.setText(item.getLimitReason());
						}
					}
				}
			}

			@Override
			public void onFail(String reason)
			{
				showErrorChild(reason);
			}
		});
	}

	@Override
	public void setListener()
	{
		mToolBar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mMaterialDialog.show();
			}
		});

		// Fires once the password pad holds the full password. payMode, set by the row that opened
		// the pad, selects balance pay (1) or personal card pay (2), and each is sent with the
		// order id and the entered password. Success follows the same path as a WeChat result of
		// 0. Failure dismisses the dialog and toasts the reason.
		mProductSpecView.setOnFinishInput(new BalancePayView.OnPasswordInputFinish()
		{
			@Override
			public void inputFinish(String pwd)
			{
				showProgressDialog();
				if(payMode==1)
				{
					mRechargePresenter.appointOrderBalancePay(appointOrderId, pwd, new ICallBack<String, String>()
					{
						@Override
						public void onSuccess(String msg)
						{
							dismissProgressDialog();
							Bundle bundle = new Bundle();
							bundle.putLong("id",appointOrderId);
							setBundle(bundle);

							postEvent(new ESubscribeSuccess());
							goToActivity(SubscribeSuccessActivity.class);
							finish();
						}

						@Override
						public void onFail(String reason)
						{
							dismissProgressDialog();
							showToast(reason);
						}
					});
				}
				else if(payMode==2)
				{
					mRechargePresenter.appointOrderPersonCardPay(appointOrderId, pwd, new ICallBack<String, String>()
					{
						@Override
						public void onSuccess(String msg)
						{
							dismissProgressDialog();
							Bundle bundle = new Bundle();
							bundle.putLong("id",appointOrderId);
							setBundle(bundle);

							postEvent(new ESubscribeSuccess());
							goToActivity(SubscribeSuccessActivity.class);
							finish();
						}

						@Override
						public void onFail(String reason)
						{
							dismissProgressDialog();
							showToast(reason);
						}
					});
				}

			}
		});
		// After a timeout, this row only warns. If the customer has a pay password, it sets
		// payMode 2 and toggles the password pad. If not, it opens SecurityCodeActivity with
		// UseType PayPwdInit so one can be set first. An IsPayPwd value matching neither constant
		// does nothing.
		mRlChargePay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(isTimeOut)
				{
					showSnackbar(mToolBar,"支付超时");
				}
				else
				{
					if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.ISSETPAYPWD.getIsPayPwd())
					{
						payMode=2;
						mProductSpecView.toggle();
					}
					else if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.NOTSETPAYPWD.getIsPayPwd())
					{
						Bundle bundle=new Bundle();
						bundle.putInt("UseType", ValidationCodeType.ValidationMode.PayPwdInit.getStatus());
						setBundle(bundle);
						goToActivity(SecurityCodeActivity.class);
					}
				}

			}
		});

		// Same flow as the card row, but it sets payMode 1 for balance pay.
		mRlBalancePay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(isTimeOut)
				{
					showSnackbar(mToolBar,"支付超时");
				}
				else
				{
					if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.ISSETPAYPWD.getIsPayPwd())
					{
						payMode=1;
						mProductSpecView.toggle();
					}
					else if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.NOTSETPAYPWD.getIsPayPwd())
					{
						Bundle bundle=new Bundle();
						bundle.putInt("UseType", ValidationCodeType.ValidationMode.PayPwdInit.getStatus());
						setBundle(bundle);
						goToActivity(SecurityCodeActivity.class);
					}
				}
			}
		});

		// WeChat needs no pay password here. Past the timeout check, it goes straight to fetching
		// pay parameters.
		mRlWechatPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(isTimeOut)
				{
					showSnackbar(mToolBar,"支付超时");
				}
				else
				{
					getPayParamOfWeChatBySubscribe();
				}

			}
		});

		// This row never pays: it shows either the timeout or a not-supported snackbar.
		mRlAliPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(isTimeOut)
				{
					showSnackbar(mToolBar,"支付超时");
				}
				else
				{
					showSnackbar(mToolBar,"暂不支持");
				}
			}
		});
	}

	private void showLoading()
	{
		mProgressBar.showLoading();
	}

	/**
	 * Puts the outer container in its error state; the retry button reruns loadData from the
	 * start.
	 */
	private  void showError(String errorInfo)
	{
		Drawable errorDrawable = new IconDrawable(SubscribeChargeActivity.this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
		List<Integer> ids = new ArrayList<>();
		mProgressBar.showError( errorDrawable,"数据加载失败",errorInfo,"重试", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadData();
			}
		},ids);
	}

	private void showContent()
	{
		mProgressBar.showContent();
	}

	private  void showLoadingChild()
	{
		mProgressBarChild.showLoading();
	}

	/**
	 * The child error's retry reruns getOrderDetail, which reloads the whole header before it
	 * requests the payment list again.
	 */
	private    void showErrorChild(String errorInfo)
	{
		Drawable errorDrawable = new IconDrawable(SubscribeChargeActivity.this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
		List<Integer> ids = new ArrayList<>();
		mProgressBarChild.showError( errorDrawable,"数据加载失败",errorInfo,"重试", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getOrderDetail();
			}
		},ids);
	}

	private  void showContentChild()
	{
		mProgressBarChild.showContent();
	}

	/**
	 * Confirm dismisses the dialog and finishes the activity without any call about the
	 * reservation; cancel only dismisses.
	 */
	private void initDialog()
	{
		mMaterialDialog = new MaterialDialog(this);
		mMaterialDialog.setTitle("退出预约", getResources().getColor(R.color.colorPrimary))
				.setMessage(getString(R.string.dialog_is_logout))
				.setPositiveButton(getString(R.string.confirm), new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mMaterialDialog.dismiss();
						finish();
					}
				})
				.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mMaterialDialog.dismiss();
					}
				});
	}

	/**
	 * The back key asks for confirmation through the same dialog as the toolbar arrow, instead of
	 * closing at once.
	 */
	@Override
	public void onBackPressed()
	{
		mMaterialDialog.show();
	}

	/**
	 * 微信预约充电桩
	 */
	private void getPayParamOfWeChatBySubscribe()
	{
		// Requests WeChat pay parameters for this order and the current customer's id, under the
		// handler name appointOrderPayHandler. The WeChat app's outcome arrives later as an
		// EWechatPayResult, not in this callback.
		showProgressDialog();
		mRechargePresenter.getPayParamOfWeChatBySubscribe("appointOrderPayHandler",appointOrderId, BaseApplication.getInstance().getCusInfo().getId(), new ICallBack<PayWechat, String>()
		{
			@Override
			public void onSuccess(PayWechat data)
			{
				// The dialog is dismissed as soon as the parameters arrive. If the installed
				// WeChat supports payment, each returned field is copied into a PayReq and sent;
				// otherwise a snackbar says payment is unsupported.
				dismissProgressDialog();
				// 检测是否支持微信支付
				if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT)
				{
					final PayReq req = new PayReq();
					req.appId = data.getAppid();
					req.partnerId = data.getPartnerid();
					req.prepayId = data.getPrepayid();
					req.nonceStr = data.getNoncestr();
					req.timeStamp = data.getTimestamp();
					req.packageValue = data.getPackageValue();
					req.sign = data.getSign();
					// Stored before sendReq, so the value is already set when the result event
					// comes back.
					mPayOrderCode=data.getPayOrderNo();
					api.sendReq(req);
				} else
				{
					dismissProgressDialog();
					showSnackbar(mToolBar, R.string.unsupport_wechat_pay_tips);
				}
			}

			@Override
			public void onFail(String reason)
			{
				// The server's failure reason is shown as given.
				dismissProgressDialog();
				showSnackbar(mToolBar, reason);
			}
		});
	}

}
