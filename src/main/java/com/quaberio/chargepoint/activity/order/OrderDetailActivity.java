/*
 * Pays a charge deposit through WeChat. loadData shows the deposit amount from the public
 * settings. Tapping the WeChat row asks RechargePresenter for payment parameters for the intent's
 * order id, builds a PayReq and hands it to the WeChat SDK. The outcome arrives later as an
 * EWechatPayResult on the EventBus, which weChatPayResult turns into a message or, on success,
 * into an EPayDepsit event and closing the screen. The api field is created in init and used by
 * the pay callback, so init must run before any tap.
 */
package com.quaberio.chargepoint.activity.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.quaberio.chargepoint.event.EPayDepsit;
import com.quaberio.chargepoint.event.EWechatPayResult;
import com.module.mvp.model.ICallBack;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends ChargeAppCompatActivity implements IRechargeView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay;
    @Bind(R.id.tv_charge_deposit)
    TextView mTvDeposit;
    @Bind(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    private IWXAPI api;
    private String mPayOrderCode;
    RechargePresenter mRechargePresenter;

    /**
     * Delivered on the main thread from init until onDestroy, and it always dismisses the progress
     * dialog first. Code 0 forwards the intent's depsitType (-1 if absent) in EPayDepsit and
     * finishes. Codes -1, -3, -4 and -5 show their messages and leave the screen open. Any other
     * code only dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayResult(EWechatPayResult event) {
        if (event != null) {
            dismissProgressDialog();
            switch (event.getStatusCode()) {
                case 0://成功
                    postEvent(new EPayDepsit(getIntent().getIntExtra("depsitType",-1)));
                    finish();
                    break;
                case -1://一般错误
                    showSnackbar(mToolbar, R.string.pay_order_recharge_error);
                    break;
                case -3://发送失败
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_sent_failed);
                    break;
                case -4://授权失败
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_auth_denied);
                    break;
                case -5://不支持
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_unsupport);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the bound fields are set when the superclass's
        // onCreate runs.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, so no further pay result reaches this screen
        // during teardown.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        // The instance is created without an app id; registerApp then supplies the id. sendReq in
        // the pay callback uses this same instance.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("订单详情");
        setSupportActionBar(mToolbar);
        mRechargePresenter = new RechargePresenter();
        mRechargePresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        getPublicSet(new ICallBack<PublicSet, String>() {
            @Override
            public void onSuccess(PublicSet result) {
                // The deposit text is filled only on success; on failure a toast is shown and the
                // text stays as laid out.
                mTvDeposit.setText(result.getDeposit());
            }

            @Override
            public void onFail(String result) {
                showToast(result);
            }
        });
    }

    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付 响应事件
                getPayParamOfWeChatByDeposit();
            }
        });
        mRlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 获取订单id，获取充值用户的微信支付参数
     */
    private void getPayParamOfWeChatByDeposit() {
        showProgressDialog();
        // The handler name and the intent's order id ("id", default -1) select what is paid. The
        // progress dialog shown just above is dismissed on both outcomes.
        mRechargePresenter.getPayParamOfWeChatByDeposit("depositPayHandler", getIntent().getLongExtra("id", -1), new ICallBack<PayWechat, String>() {
            @Override
            public void onSuccess(PayWechat wechat) {
                dismissProgressDialog();
                // minimum WeChat API level that supports payment
                if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                    // Every request field, including sign, is copied unchanged from the server
                    // response; nothing is computed here.
                    PayReq req = new PayReq();
                    req.appId = wechat.getAppid();
                    req.partnerId = wechat.getPartnerid();
                    req.prepayId = wechat.getPrepayid();
                    req.nonceStr = wechat.getNoncestr();
                    req.timeStamp = wechat.getTimestamp();
                    req.packageValue = wechat.getPackageValue();
                    req.sign = wechat.getSign();
                    mPayOrderCode = wechat.getPayOrderNo();
                    // sendReq only hands the request to WeChat. The payment result comes back
                    // later through weChatPayResult, not through this callback.
                    api.sendReq(req);
                } else {
                    // On this branch no request is sent, and the user is told that WeChat pay is
                    // unsupported.
                    dismissProgressDialog();
                    showSnackbar(mToolbar, R.string.unsupport_wechat_pay_tips);
                }
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                showSnackbar(mToolbar, result);
            }
        });
    }
}
