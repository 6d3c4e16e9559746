/*
 * Shows one charging order's details and, while the order is unpaid, lets the user pay it.
 * loadData requests the order by the intent's id. The result fills the station header and a fixed
 * list of charge rows, and its status then decides between loading payment choices into a child
 * section or showing payment info with a button to the comment screen. Tapping a payment row
 * either starts a WeChat payment through the IWXAPI made in init, or opens the BalancePayView
 * password input, with payMode recording whether the password goes to balance or personal card
 * payment. A successful payment on any path opens OrderStatusActivity with the same extras, posts
 * an ERefreshActivity for this class and finishes; EventBus registration from init is undone in
 * onDestroy.
 */
package com.quaberio.chargepoint.activity.charge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.accountMgr.SecurityCodeActivity;
import com.quaberio.chargepoint.activity.order.OrderStatusActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.bean.subscribe.PaymentInfo;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.event.EWechatPayResult;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.quaberio.chargepoint.widget.BalancePayView;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeOrderDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeView;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeOrderDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电订单详情界面
 */

public class ChargeOrderDetailActivity extends ChargeAppCompatActivity implements IChargeOrderDetailView, IRechargeView {

    /**
     * Whole-page state view: loading while the order detail request runs, content on success, and
     * an error with a retry that reissues that request.
     */
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_site)
    ImageView mIvSite;
    @Bind(R.id.tv_site_name)
    TextView mTvSiteName;
    @Bind(R.id.rb_site_score)
    RatingBar mRbSiteScore;
    @Bind(R.id.tv_site_distance)
    TextView mTvSiteDistance;
    @Bind(R.id.tv_site_score)
    TextView mTvSiteScore;
    @Bind(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @Bind(R.id.tv_site_content)
    TextView mTvSiteContent;
    @Bind(R.id.ll_order_detail)
    LinearLayoutCompat mLlOrderDetail;
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;
    @Bind(R.id.btn_comment)
    AppCompatButton mBtnComment;
    @Bind(R.id.ll_pay_type)
    LinearLayoutCompat mLlPayType;
    @Bind(R.id.tv_order_state)
    TextView mTvOrderState;
    @Bind(R.id.tv_pay_msg)
    TextView mTvPayMsg;
    @Bind(R.id.ll_pay_msg)
    LinearLayoutCompat mLlPayMsg;
    /**
     * Password entry view; toggle() is called once a pay mode is chosen, and finishing input runs
     * the listener set in setListener.
     */
    @Bind(R.id.rs_spec)
    BalancePayView mProductSpecView;
    /**
     * Loading and error state for the payment choices section only, so a failed payment list does
     * not hide the order detail that has already loaded.
     */
    @Bind(R.id.progressBarChild)
    ProgressActivity mProgressBarChild;

    /**
     * Created and registered in init; used to check the installed app's API level and to send the
     * payment request.
     */
    private IWXAPI api;
    private ChargeOrderDetailPresenter mChargeOrderDetailPresenter;

    private String mPayOrderCode;//订单交易号

    /**
     * Copied from the loaded order by initOrderDetail and passed on to OrderStatusActivity after
     * payment; it stays 0 until the detail arrives.
     */
    private long stationId;//充电站Id
    /**
     * Selects the payment that the password view serves: 1 is balance and 2 is personal card, set
     * by balancePay and personalCardPay just before the view is toggled.
     */
    private int payMode = -1;
    private RechargePresenter mRechargePresenter;

    /**
     * Runs on the main thread for each EWechatPayResult event and maps its BaseResp status code to
     * a reaction; the progress dialog is dismissed for every code. On ERR_OK it forwards the
     * intent's id, orderType and isProcess with orderStatus 1 to OrderStatusActivity, as the
     * balance and card paths do. Codes without a case, such as a user cancel, only close the
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayResult(EWechatPayResult event) {
        if (event != null) {
            dismissProgressDialog();
            switch (event.getStatusCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", getIntent().getLongExtra("id", -1));
                    bundle.putLong("stationId", stationId);
                    bundle.putInt("orderType", getIntent().getIntExtra("orderType", -1));
                    bundle.putInt("orderStatus", 1);
                    bundle.putBoolean("isProcess", getIntent().getBooleanExtra("isProcess", false));
                    setBundle(bundle);
                    // Tells subscribers to refresh screens of this class; refreshList here ignores
                    // this event because it reacts only to the comment screen's class.
                    postEvent(new ERefreshActivity(ChargeOrderDetailActivity.class));
                    goToActivity(OrderStatusActivity.class);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_error);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_sent_failed);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_auth_denied);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    showSnackbar(mToolbar, R.string.pay_order_recharge_wechat_unsupport);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Closes this screen when an ERefreshActivity targets ChargeCommentActivity, so an event aimed
     * at the comment screen also ends this one; events for any other class are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ERefreshActivity event) {
        if (event != null) {
            if (event.getTargetCls().equals(ChargeCommentActivity.class)) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so the bound views are
        // ready if the base class uses them during its own onCreate.
        setContentView(R.layout.activity_charge_order_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from init so the destroyed activity stops receiving payment and
        // refresh events.
        unRegisterEventBus();
        super.onDestroy();
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // WeChat results reach this screen as EWechatPayResult events, so registration has to come
        // before any payment is started.
        registerEventBus();
        // The API object is created without an app id, and the id is supplied by registerApp on
        // the next line.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mToolbar.setTitle(getString(R.string.order_title));
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);
        // Both presenters take this activity as their view and a fresh DataInteractor; every later
        // call on either of them relies on attach having run here.
        mChargeOrderDetailPresenter = new ChargeOrderDetailPresenter();
        mChargeOrderDetailPresenter.attach(this, new DataInteractor());
        mRechargePresenter = new RechargePresenter();
        mRechargePresenter.attach(this, new DataInteractor());
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {

    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        getChargeOrderDetail();
    }

    /**
     * Loads the order by the intent's id (-1 if the extra is absent) and picks the bottom section
     * by status. Unpaid orders get payment choices; orders waiting for a rating and finished
     * orders get payment info plus a button to ChargeCommentActivity. Any other status shows only
     * the detail rows.
     */
    private void getChargeOrderDetail() {
        showLoading();
        mChargeOrderDetailPresenter.getChargeOrderDetail(getIntent().getLongExtra("id", -1), new ICallBack<ChargeOrderDetail, String>() {
            @Override
            public void onSuccess(final ChargeOrderDetail result) {
                showContent();
                initOrderDetail(result);
                // Payment choices load in the child section, after the detail rows have been
                // shown.
                if (result.getStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {//待结算（待支付）
                    getPaymentList();
                } else if (result.getStatus() == ChargeOrderDetail.Status.DAIPINGJIA.getStatus()) {//待评价
                    initPayMsg(result.getPayTypeName(), result.getPayTime(), result.getStatusName());
                    // Both comment branches pass the order's id and its current status, so the
                    // comment screen receives whichever status the order had; only the button
                    // label differs.
                    mBtnComment.setVisibility(View.VISIBLE);
                    mBtnComment.setText("立即评价");
                    mBtnComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", result.getId());
                            bundle.putInt("orderStatus", result.getStatus());
                            setBundle(bundle);
                            goToActivity(ChargeCommentActivity.class);
                        }
                    });
                } else if (result.getStatus() == ChargeOrderDetail.Status.YIWANCHENG.getStatus()) {//已完成
                    initPayMsg(result.getPayTypeName(), result.getPayTime(), result.getStatusName());
                    mBtnComment.setVisibility(View.VISIBLE);
                    mBtnComment.setText("查看评价");
                    mBtnComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", result.getId());
                            bundle.putInt("orderStatus", result.getStatus());
                            setBundle(bundle);
                            goToActivity(ChargeCommentActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onFail(String result) {
                // Replaces the page with an error view whose retry runs this request again.
                showError(result);
            }
        });
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Receives the entered password. payMode chooses between balance and personal card payment
        // for the intent's order id. Both success paths stage the same extras, post the refresh
        // event, open OrderStatusActivity and finish.
        mProductSpecView.setOnFinishInput(new BalancePayView.OnPasswordInputFinish() {//输入密码完成
            @Override
            public void inputFinish(String pwd) {
                // The dialog is dismissed in each callback of the chosen request.
                showProgressDialog();
                if (payMode == 1) {
                    mRechargePresenter.chargeOrderBalancePay(getIntent().getLongExtra("id", -1), pwd, new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String result) {
                            dismissProgressDialog();
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", getIntent().getLongExtra("id", -1));
                            bundle.putLong("stationId", stationId);
                            // orderStatus 1 goes to the status screen on every successful payment,
                            // matching the WeChat success path.
                            bundle.putInt("orderStatus", 1);
                            bundle.putInt("orderType", getIntent().getIntExtra("orderType", -1));
                            bundle.putBoolean("isProcess", getIntent().getBooleanExtra("isProcess", false));
                            setBundle(bundle);
                            postEvent(new ERefreshActivity(ChargeOrderDetailActivity.class));
                            goToActivity(OrderStatusActivity.class);
                            finish();
                        }

                        @Override
                        public void onFail(String result) {
                            dismissProgressDialog();
                            // On failure the screen stays open and the message is shown as a
                            // toast, so another payment can be tried.
                            showToast(result);
                        }
                    });
                } else if (payMode == 2) {
                    mRechargePresenter.chargeOrderPersonCardPay(getIntent().getLongExtra("id", -1), pwd, new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String result) {
                            dismissProgressDialog();
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", getIntent().getLongExtra("id", -1));
                            bundle.putLong("stationId", stationId);
                            bundle.putInt("orderStatus", 1);
                            bundle.putInt("orderType", getIntent().getIntExtra("orderType", -1));
                            bundle.putBoolean("isProcess", getIntent().getBooleanExtra("isProcess", false));
                            setBundle(bundle);
                            postEvent(new ERefreshActivity(ChargeOrderDetailActivity.class));
                            goToActivity(OrderStatusActivity.class);
                            finish();
                        }

                        @Override
                        public void onFail(String result) {
                            dismissProgressDialog();
                            showToast(result);
                        }
                    });
                }

            }
        });
    }

    /**
     * 初始化订单信息
     *
     * @param result
     */
    private void initOrderDetail(ChargeOrderDetail result) {
        // Fills the header and appends seven label/value rows to mLlOrderDetail; each call adds
        // rows rather than replacing them.
        stationId = result.getStationId();
        // Shows a loading image until the cover loads and a failure image if the load fails.
        PicassoUtil.with(this).load(result.getCoverPic()).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).into(mIvSite);
        mTvSiteName.setText(result.getStationName());
        mRbSiteScore.setRating(result.getScore().floatValue());
        mTvSiteScore.setText(result.getScore().toString());
        // Amounts are multiplied by 0.01 and rounded to two places, so a realPayTotal of 1234
        // shows as 12.34 followed by 元; the same value appears again as the last detail row.
        mTvTotalMoney.setText(NumberHelper.round_up(result.getRealPayTotal() * 0.01, 2) + "元");
        mTvSiteContent.setText(String.format(getString(R.string.site_content), result.getChargeNum(), result.getCommentNum()));
        // names and values are parallel arrays read by the same index. A label added to one needs
        // a value at the same position in the other, because the loop runs on names.length.
        int[] names = new int[]{R.string.order_charge_time, R.string.order_charge_duration, R.string.order_charge_degree,
                R.string.order_charge_ele, R.string.order_charge_service, R.string.order_charge_discount, R.string.order_pay};
        // The charge duration is divided by 60 and cast to int, so 3725 becomes 62分钟 and the
        // remainder is dropped.
        String[] values = new String[]{result.getStartTime(), (int) (result.getChargeLong() / 60) + "分钟", result.getTotalElec() + "度",
                NumberHelper.round_up(result.getElecTotal() * 0.01, 2) + "元", NumberHelper.round_up(result.getServiceTotal() * 0.01, 2) + "元",
                NumberHelper.round_up(result.getAppointMoney() * 0.01, 2) + "元", NumberHelper.round_up(result.getRealPayTotal() * 0.01, 2) + "元"};
        for (int i = 0, length = names.length; i < length; i++) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added to
            // the parent explicitly below.
            View showData = LayoutInflater.from(this).inflate(R.layout.item_order_detail, mLlOrderDetail, false);
            PayMsgHolder payMsgHolder = new PayMsgHolder(showData);
            payMsgHolder.tvName.setText(getString(names[i]));
            payMsgHolder.tvValue.setText(values[i]);
            // Only the last row, the amount paid, is highlighted in orange and set to 16sp.
            if (i == length - 1) {
                payMsgHolder.tvValue.setTextColor(Color.parseColor("#fd8c23"));
                payMsgHolder.tvValue.setTextSize(16);
            }
            mLlOrderDetail.addView(showData);
        }
    }

    /**
     * 加载支付方式
     *
     * @param result
     */
    private void initPayType(final List<PaymentInfo> result) {
        mLlPayType.removeAllViews();//避免重复
        // Payment choices and paid-order info never show together: this hides the message and
        // state views that initPayMsg shows.
        mTvPayMsg.setVisibility(View.GONE);
        mLlPayMsg.setVisibility(View.GONE);
        mTvOrderState.setVisibility(View.GONE);
        // Adds one tappable row per PaymentInfo; an empty list leaves the section empty.
        for (int i = 0; i < result.size(); i++) {
            View showData = LayoutInflater.from(this).inflate(R.layout.item_order_pay_type, mLlPayType, false);
            PayTypeHolder payTypeHolder = new PayTypeHolder(showData);
            payTypeHolder.tvName.setText(result.get(i).getPayTypeName());
            payTypeHolder.imgType.setImageResource(result.get(i).getPayTypeImg(result.get(i).getPayType()));
            // A limited option is disabled, while its limit reason text is set either way.
            if (result.get(i).getIsLimit() == PaymentInfo.IsLimit.YES.getType()) {
                showData.setEnabled(false);
            }
            payTypeHolder.tvValue.setText(result.get(i).getLimitReason());
            // The loop index is copied to a final local so the anonymous listener can read it.
            final int finalI = i;
            showData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on pay type. WeChat requests pay parameters, balance and personal
                    // card go through the pay password check, and any other type only shows its
                    // name in a snackbar.
                    if (result.get(finalI).getPayType() == PaymentInfo.PaymentType.WECAHT.getType()) {//微信支付
                        getPayParamOfWeChatBySubscribe();
                    } else if (result.get(finalI).getPayType() == PaymentInfo.PaymentType.BALANCE.getType()) {//余额支付
                        balancePay();
                    } else if (result.get(finalI).getPayType() == PaymentInfo.PaymentType.PERSONALCARD.getType()) {//个人卡
                        personalCardPay();
                    } else {
                        showSnackbar(mToolbar, result.get(finalI).getPayTypeName());
                    }
                }
            });
            mLlPayType.addView(showData);
        }
    }

    /**
     * Opens the password view for personal card payment if the customer has a pay password.
     * Otherwise it sends them to SecurityCodeActivity with UseType PayPwdInit to create one, and
     * any other flag value does nothing.
     */
    private void personalCardPay() {
        if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.ISSETPAYPWD.getIsPayPwd()) {
            // Must be set before toggle, because the password listener reads it when input
            // finishes.
            payMode = 2;
            mProductSpecView.toggle();
        } else if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.NOTSETPAYPWD.getIsPayPwd()) {
            Bundle bundle = new Bundle();
            bundle.putInt("UseType", ValidationCodeType.ValidationMode.PayPwdInit.getStatus());
            setBundle(bundle);
            goToActivity(SecurityCodeActivity.class);
        }
    }

    /**
     * Runs the same pay password check as personalCardPay, but selects balance payment with
     * payMode 1.
     */
    private void balancePay() {
        if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.ISSETPAYPWD.getIsPayPwd()) {
            payMode = 1;
            mProductSpecView.toggle();
        } else if (BaseApplication.getInstance().getCusInfo().getIsPayPwd() == CusInfo.IsPayPwd.NOTSETPAYPWD.getIsPayPwd()) {
            Bundle bundle = new Bundle();
            bundle.putInt("UseType", ValidationCodeType.ValidationMode.PayPwdInit.getStatus());
            setBundle(bundle);
            goToActivity(SecurityCodeActivity.class);
        }
    }

    /**
     * 初始化订单支付信息
     *
     * @param payTypeName
     * @param payTime
     * @param statusName
     */
    private void initPayMsg(String payTypeName, String payTime, String statusName) {
        // Hides the payment choices and shows the order state text, then appends two rows, pay
        // type and pay time, to mLlPayMsg.
        mTvPayType.setVisibility(View.GONE);
        mLlPayType.setVisibility(View.GONE);
        mTvOrderState.setVisibility(View.VISIBLE);
        mTvOrderState.setText(statusName);
        // Parallel arrays indexed together, as in initOrderDetail.
        int[] names = new int[]{R.string.order_pay_type, R.string.order_pay_time};
        String[] values = new String[]{payTypeName, payTime};
        for (int i = 0, length = names.length; i < length; i++) {
            View showData = LayoutInflater.from(this).inflate(R.layout.item_order_detail, mLlPayMsg, false);
            PayMsgHolder payMsgHolder = new PayMsgHolder(showData);
            payMsgHolder.tvName.setText(getString(names[i]));
            payMsgHolder.tvValue.setText(values[i]);
            mLlPayMsg.addView(showData);
        }
    }

    /**
     * Binds the icon, name and limit-reason views of one item_order_pay_type row; a new holder is
     * made per row and used only while that row is filled.
     */
    class PayTypeHolder {

        @Bind(R.id.img_type)
        ImageView imgType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_value)
        TextView tvValue;

        PayTypeHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取支付项
     */
    public void getPaymentList() {
        // Uses the child progress view, so loading and errors here affect only the payment
        // section.
        showLoadingChild();
        // Requests the choices for a charge order (OrderType.CHARGEORDER) using the intent's order
        // id.
        mRechargePresenter.getPaymentList(PaymentInfo.OrderType.CHARGEORDER.getType(), getIntent().getLongExtra("id", -1), new ICallBack<List<PaymentInfo>, String>() {
            @Override
            public void onSuccess(List<PaymentInfo> result) {
                showContentChild();
                initPayType(result);
            }

            @Override
            public void onFail(String result) {
                // The retry in this error view calls getPaymentList again.
                showErrorChild(result);
            }
        });
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showError(String result) {
        // Shown when the order detail load fails; the retry calls getChargeOrderDetail, and an
        // empty skip list is passed.
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();
        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getChargeOrderDetail();
                    }
                }, skipIds);
    }

    private void showContent() {
        mProgressBar.showContent();
    }

    private void showLoadingChild() {
        mProgressBarChild.showLoading();
    }

    private void showErrorChild(String result) {
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();
        mProgressBarChild.showError(errorDrawable, "数据加载失败", result, "重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPaymentList();
                    }
                }, skipIds);
    }

    private void showContentChild() {
        mProgressBarChild.showContent();
    }

    /**
     * Binds the name and value views of an item_order_detail row; used for both the charge rows
     * and the payment info rows.
     */
    class PayMsgHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_value)
        TextView tvValue;


        PayMsgHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 订阅获取微信支付参数
     */
    private void getPayParamOfWeChatBySubscribe() {
        // Asks the recharge presenter for WeChat pay parameters, passing the handler name, the
        // intent's order id and the customer id as a string, then hands them to the installed app.
        showProgressDialog();
        mRechargePresenter.getPayParamOfWeChatByCharge("chargeOrderPayHandler",getIntent().getLongExtra("id", -1), BaseApplication.getInstance().getCusInfo().getId() + "", new ICallBack<PayWechat, String>() {
            @Override
            public void onSuccess(PayWechat wechat) {
                dismissProgressDialog();
                // The installed app's API level must reach PAY_SUPPORTED_SDK_INT; otherwise a
                // snackbar is shown and no request is sent.
                if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                    PayReq req = new PayReq();
                    req.appId = wechat.getAppid();//应用号
                    req.partnerId = wechat.getPartnerid();//传递商户号
                    req.prepayId = wechat.getPrepayid();// 传递预支付交易会话ID应用
                    req.nonceStr = wechat.getNoncestr();//传递随机字符串
                    req.timeStamp = wechat.getTimestamp();//传递时间戳
                    req.packageValue = wechat.getPackageValue(); // 传递扩展字段
                    req.sign = wechat.getSign();//传递签名
                    mPayOrderCode = wechat.getPayOrderNo();
                    // sendReq only hands the request to the app; this screen reacts to the outcome
                    // in weChatPayResult when an EWechatPayResult event arrives.
                    api.sendReq(req);
                } else {
                    dismissProgressDialog();
                    showSnackbar(mToolbar, R.string.unsupport_wechat_pay_tips);
                }
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                // The failure message from the presenter is shown as a snackbar, and no payment is
                // started.
                showSnackbar(mToolbar, result);
            }
        });
    }

}
