/*
 * Runs the top-up screen. The user picks or types an amount and taps WeChat Pay; the screen then
 * asks the presenter for signed payment parameters, hands them to the WeChat SDK, and waits for
 * the outcome as an EventBus event. The intent's rechargeType chooses between the account request
 * and the charge-card request, and its id extra is sent with either one. The order number from the
 * payment parameters is kept in a field between the request and the result event, and on success
 * it is passed to RechargeStatusActivity. The previous recharge's date and amount are also loaded
 * for display.
 */
package com.quaberio.chargepoint.activity.balance;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.balance.LastRecharge;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.event.EWechatPayResult;
import com.module.mvp.model.ICallBack;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends ChargeAppCompatActivity implements IRechargeView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;             //ToolBar
    @Bind(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay; //微信支付
    @Bind(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;    //阿里支付
    @Bind(R.id.tv_money_50)
    TextView mTvMoney50;         //填充50到充值金额
    @Bind(R.id.tv_money_100)
    TextView mTvMoney100;        //填充100到充值金额
    @Bind(R.id.tv_money_200)
    TextView mTvMoney200;        //填充200到充值金额
    @Bind(R.id.tv_money_500)
    TextView mTvMoney500;        //填充500到充值金额
    @Bind(R.id.met_charge_money)
    MaterialEditText mMetChargeMoney; //充值金额
    @Bind(R.id.tv_recharge_money)
    TextView mTvRechargeMoney;        //上次充值金额
    @Bind(R.id.tv_recharge_date)
    TextView mTvRechargeDate;        //上次充值日期
    @Bind(R.id.tv_target_money)
    TextView mTvTargetMoney;        //充值到账金额

    /**
     * WeChat SDK handle created in init. It is used both to check the installed app's API level
     * and to send the pay request.
     */
    private IWXAPI api;

    private RechargePresenter mRechargePresenter;
    /**
     * Order number of the latest WeChat request, set just before sendReq. It stays null if a
     * result event arrives before any request succeeded, and that null is what gets forwarded.
     */
    private String mPayOrderCode;

    /**
     * Receives pay results on the main thread while registered between init and onDestroy. Status
     * 0 forwards the order number and the same rechargeType extra to the status screen and closes
     * this one. Statuses -1, -3, -4 and -5 show a message and keep the screen open for another
     * try. Any other code, such as -2, only hides the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void weChatPayResult(EWechatPayResult event) {
        if (event != null) {
            dismissProgressDialog();
            switch (event.getStatusCode()) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("payOrderCode", mPayOrderCode);
                    bundle.putInt("rechargeType", getIntent().getIntExtra("rechargeType", -1));
                    setBundle(bundle);
                    goToActivity(RechargeStatusActivity.class);
                    finish();
                    break;
                case -1:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_error);
                    break;
                case -3:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_sent_failed);
                    break;
                case -4:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_auth_denied);
                    break;
                case -5:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_unsupport);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Views are bound before super.onCreate, so anything the base class runs from its onCreate
     * already finds the annotated fields set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registerEventBus call from init, so a destroyed activity receives no further
        // pay events.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WECHAT_APP_ID");
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("充值");
        setSupportActionBar(mToolbar);
        mRechargePresenter = new RechargePresenter();
        mRechargePresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // Fills the last-recharge labels from the presenter. A failure is ignored, so the labels
        // keep whatever text the layout gives them.
        mRechargePresenter.getLastRecharge(new ICallBack<LastRecharge, String>() {
            @Override
            public void onSuccess(LastRecharge result) {
                mTvRechargeDate.setText("上次充值时间 " + result.getCreatDate());
                mTvRechargeMoney.setText("充值金额 " + result.getMoney());
            }

            @Override
            public void onFail(String result) {

            }
        });
    }

    @Override
    public void setListener() {
        //返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The four shortcut buttons only set the amount field; the text watcher below then updates
        // the credited-amount label.
        mTvMoney50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMetChargeMoney.setText("50");
            }
        });
        mTvMoney100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMetChargeMoney.setText("100");
            }
        });
        mTvMoney200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMetChargeMoney.setText("200");
            }
        });
        mTvMoney500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMetChargeMoney.setText("500");
            }
        });
        mMetChargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Echoes the trimmed input with a 元 suffix and shows 0 when it is blank: "  50 "
                // becomes "50元" and "" becomes "0元". Nothing is parsed here, so non-numeric input
                // appears as typed.
                mTvTargetMoney.setText(
                        (TextUtils.isEmpty(s.toString().trim()) ? 0 : s.toString().trim()) + "元");
            }
        });
        //微信支付
        mRlWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text is rejected here, since the text is parsed as a
                // double later.
                if (TextUtils.isEmpty(mMetChargeMoney.getText().toString().trim())
                        || !isAmount(mMetChargeMoney.getText().toString().trim())) {
                    showSnackbar(mToolbar, "请输入充值金额");
                } else {
                    // rechargeType comes from the launching intent and is -1 when absent, which
                    // falls to the default branch. Only 1 and 2 start a request.
                    switch (getIntent().getIntExtra("rechargeType", -1)) {
                        //账户充值
                        case 1:
                            getPayParamOfWeChatByAccount();
                            break;
                        //充电卡充值
                        case 2:
                            getPayParamOfWeChatByCharge();
                            break;
                        default:
                            showSnackbar(mToolbar, "未知错误");
                            break;
                    }
                }
            }
        });
        //支付宝支付
        mRlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mMetChargeMoney.getText().toString().trim())) {
                    showSnackbar(mToolbar, "请输入充值金额");
                }
            }
        });
    }

    /**
     * 通过账户充值获取微信支付参数
     */
    private void getPayParamOfWeChatByAccount() {
        // The dialog opened here is closed on every callback path below; formValidation also
        // closes it.
        showProgressDialog();
        // The amount text has already passed isAmount in the click handler, so this parse does not
        // throw. The id extra defaults to -1 when the intent has none.
        mRechargePresenter.getPayParamOfWeChatByAccount(
                "accountRemainHandler",
                Double.parseDouble(mMetChargeMoney.getText().toString().trim()),
                getIntent().getLongExtra("id", -1),
                new ICallBack<PayWechat, String>() {
                    @Override
                    public void onSuccess(PayWechat wechat) {
                        dismissProgressDialog();
                        // Pays only when the installed WeChat app reports an API level of at least
                        // PAY_SUPPORTED_SDK_INT. Otherwise an unsupported message is shown and no
                        // request is sent.
                        if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                            PayReq req = new PayReq();
                            req.appId = wechat.getAppid();
                            req.partnerId = wechat.getPartnerid();
                            req.prepayId = wechat.getPrepayid();
                            req.nonceStr = wechat.getNoncestr();
                            req.timeStamp = wechat.getTimestamp();
                            req.packageValue = wechat.getPackageValue();
                            req.sign = wechat.getSign();
                            // Stored before sendReq so the order number is already set when the
                            // result event reaches weChatPayResult.
                            mPayOrderCode = wechat.getPayOrderNo();
                            api.sendReq(req);
                        } else {
                            dismissProgressDialog();
                            showSnackbar(mToolbar, R.string.unsupport_wechat_pay_tips);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        // The presenter's failure text is shown to the user unchanged.
                        showSnackbar(mToolbar, result);
                    }
                });
    }

    /**
     * 通过充电卡充值获取微信支付参数
     */

    private void getPayParamOfWeChatByCharge() {
        // Follows the same flow as the account request and differs only in the presenter method
        // and handler name. Both success callbacks feed the same mPayOrderCode and result handler,
        // so they must stay in step.
        showProgressDialog();
        mRechargePresenter.getPayParamOfWeChatByChargeCardRecharge(
                "cardRechargeHandler",
                Double.parseDouble(mMetChargeMoney.getText().toString().trim()),
                getIntent().getLongExtra("id", -1),
                new ICallBack<PayWechat, String>() {
                    @Override
                    public void onSuccess(PayWechat wechat) {
                        dismissProgressDialog();
                        if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                            PayReq req = new PayReq();
                            req.appId = wechat.getAppid();
                            req.partnerId = wechat.getPartnerid();
                            req.prepayId = wechat.getPrepayid();
                            req.nonceStr = wechat.getNoncestr();
                            req.timeStamp = wechat.getTimestamp();
                            req.packageValue = wechat.getPackageValue();
                            req.sign = wechat.getSign();
                            mPayOrderCode = wechat.getPayOrderNo();
                            api.sendReq(req);
                        } else {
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

    /**
     * Accepts any text Double.parseDouble accepts, including a sign, a decimal point or an
     * exponent. For example, "12.5" and "1e2" both pass, but "12元" does not.
     */
    private boolean isAmount(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        showSnackbar(mToolbar, msg);
    }
}
