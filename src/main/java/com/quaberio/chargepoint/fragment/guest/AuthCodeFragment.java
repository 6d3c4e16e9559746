/*
 * Runs a captcha login screen. The count-down button asks LoginPresenter for a captcha for the
 * typed account, and the login button sends account and captcha to LoginPresenter.login in CAPTCHA
 * mode. After a successful login the fragment fetches the current customer's info, then picks the
 * next step from the processFlag argument stored by newInstance. With a flag, the owe, deposit and
 * order statuses in BaseApplication's CusInfo choose an EPayDepsit or EPayOrder event to post
 * before the host activity closes. Without one, the activity class on top of the PermissionsMgr
 * stack, if any, is opened instead.
 */
package com.quaberio.chargepoint.fragment.guest;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.guest.RegisterActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.app.PermissionsMgr;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.EPayDepsit;
import com.quaberio.chargepoint.event.EPayOrder;
import com.module.mvp.model.ICallBack;
import com.widget.lib.button.CountDownButton;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LoginPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.ILoginView;

/**
 * 验证码登录
 */
public class AuthCodeFragment extends ChargeFragment implements ILoginView {

    /**
     * 账号
     */
    @Bind(R.id.met_account)
    MaterialEditText mMetAccount;
    /**
     * 验证码
     */
    @Bind(R.id.met_captcha)
    MaterialEditText mMetCaptcha;
    /**
     * 登录
     */
    @Bind(R.id.btn_login)
    AppCompatButton mBtnLogin;
    /**
     * 注册
     */
    @Bind(R.id.tv_register)
    TextView mTvRegister;

    /**
     * 倒计时按钮
     */
    @Bind(R.id.btn_count_down)
    CountDownButton mBtnCountDown;

    /**
     * Created and attached in init(); every click handler in setListener calls it, so init() has
     * to have run before any click.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * 创建带流程标记的实例
     */
    public static AuthCodeFragment newInstance(int flag) {
        // The flag is kept in the arguments so it survives fragment recreation and the login
        // callbacks can read it later; -1 is the value they treat as no flag, so passing -1
        // selects the PermissionsMgr path.
        Bundle bundle = new Bundle();
        bundle.putInt("processFlag", flag);
        AuthCodeFragment mAuthCodeFragment = new AuthCodeFragment();
        mAuthCodeFragment.setArguments(bundle);
        return mAuthCodeFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // init() binds views from getContentView(), so the layout is set before the superclass
        // call.
        setContentView(R.layout.fragment_auth_code_login);
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void init() {
        // Fills the five @Bind fields through the generated ViewBinder; onDestroyView undoes this.
        ButterKnife.bind(this, getContentView());

        /**
         * MVP的绑定
         */
        mLoginPresenter = new LoginPresenter();
        // This fragment is passed in as the ILoginView, whose formValidation below is the hook for
        // rejected input.
        mLoginPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        /**
         * 注册
         */
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finish() follows, so unlike the login paths the current activity is not
                // closed.
                goToActivity(RegisterActivity.class);
            }
        });

        /**
         * 获取验证码
         */
        mBtnCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each callback below dismisses the dialog before anything else, so it clears on
                // success and on failure alike.
                showProgressDialog();
                // The account text is trimmed, so surrounding spaces are never sent; an empty
                // field is passed as an empty string.
                mLoginPresenter.getCaptchaOfLogin(mMetAccount.getText().toString().trim(), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String urlPath) {
                        dismissProgressDialog();
                        // The reply may arrive after onDestroyView has unbound the views, which
                        // sets mBtnLogin to null; returning here skips UI work on a dead view.
                        if (mBtnLogin == null) return;
                        showSnackbar(mBtnLogin, urlPath);
                        // The countdown starts only in this success callback, so a failed request
                        // does not start it.
                        mBtnCountDown.startCountDown();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        if (mBtnLogin == null) return;
                        showSnackbar(mBtnLogin, msg);
                    }
                });
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Both text fields are trimmed before sending; on this screen the fourth argument
                // is always null and the fifth the string "true".
                mLoginPresenter.login(LoginPresenter.LoginMode.CAPTCHA, mMetAccount.getText().toString().trim(), mMetCaptcha.getText().toString().trim(), null, "true", new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String urlPath) {
                        dismissProgressDialog();

                        //按流程标记发送对应事件后关闭页面
                        if (getArguments().getInt("processFlag", -1) != -1) {
                            // Every decision below reads BaseApplication's CusInfo inside this
                            // callback, that is, only after getCusInfoOfCurrent has reported back.
                            getCusInfoOfCurrent(new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String urlPath) {
                                    // The activity may be gone by the time the reply arrives, and
                                    // the branches below call getActivity().finish(); the first
                                    // split is non-owing customers versus owing ones.
                                    if (getActivity() == null) return;
                                    //非欠费用户
                                    if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                                        //有押金
                                        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                                            // Non-owing customer with a deposit: 10001 posts
                                            // EPayDepsit(1000001), 10003 posts 1000002, 10002
                                            // posts 1000006, 10004 posts 1000007.
                                            if (getArguments().getInt("processFlag", -1) == 10001) {
                                                postEvent(new EPayDepsit(1000001));
                                            } else if (getArguments().getInt("processFlag", -1) == 10003) {
                                                postEvent(new EPayDepsit(1000002));
                                            } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                postEvent(new EPayDepsit(1000006));
                                            } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                postEvent(new EPayDepsit(1000007));
                                            }
                                            // Runs even when the flag matched none of the four
                                            // cases; for example flag 10005 posts no event but
                                            // still closes the activity.
                                            getActivity().finish();
                                        }
                                        //无押金
                                        else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                                            // Same flags without a deposit: 10001 posts 1000003,
                                            // 10003 posts 1000004, 10002 posts 1000005, 10004
                                            // posts 1000008.
                                            if (getArguments().getInt("processFlag", -1) == 10001) {
                                                postEvent(new EPayDepsit(1000003));
                                            } else if (getArguments().getInt("processFlag", -1) == 10003) {
                                                postEvent(new EPayDepsit(1000004));
                                            } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                postEvent(new EPayDepsit(1000005));
                                            } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                postEvent(new EPayDepsit(1000008));
                                            }
                                            getActivity().finish();
                                        }
                                        //申请中
                                        else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                                            // For a deposit in APPLY status no event is posted,
                                            // only a fixed toast, before closing; a deposit status
                                            // matching none of the three checks posts nothing and
                                            // leaves the activity open.
                                            showToast("押金取出申请中，无法进行此操作");
                                            getActivity().finish();
                                        }

                                        //欠费用户
                                    } else {
                                        //充电中
                                        if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                                            // Owing customer with a charging order: flags 10001
                                            // and 10002 post EPayOrder 2000005 and 2000006
                                            // whatever the deposit state, and only other flags
                                            // reach the deposit checks below.
                                            if (getArguments().getInt("processFlag", -1) == 10001) {
                                                postEvent(new EPayOrder(2000005));
                                                getActivity().finish();
                                            } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                postEvent(new EPayOrder(2000006));
                                                getActivity().finish();
                                                //有押金
                                            } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                                                // For example owing, charging, deposit YES and flag
                                                // 10003 posts EPayDepsit(1000002), the same event a
                                                // non-owing customer with a deposit gets for that
                                                // flag.
                                                if (getArguments().getInt("processFlag", -1) == 10003) {
                                                    postEvent(new EPayDepsit(1000002));
                                                } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                    postEvent(new EPayDepsit(1000007));
                                                }
                                                getActivity().finish();
                                            }
                                            //无押金
                                            else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                                                // Without a deposit, 10003 posts 1000004 and 10004
                                                // posts 1000008; any other flag posts nothing but
                                                // still closes.
                                                if (getArguments().getInt("processFlag", -1) == 10003) {
                                                    postEvent(new EPayDepsit(1000004));
                                                } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                    postEvent(new EPayDepsit(1000008));
                                                }
                                                getActivity().finish();
                                            }
                                            //申请中
                                            else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                                                showToast("押金取出申请中，无法进行此操作");
                                                getActivity().finish();
                                            }

                                            //待支付
                                        } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                                            // Pending-payment orders repeat the charging branch
                                            // except that 10001 and 10002 post EPayOrder 2000007
                                            // and 2000008; an owing customer with an order in
                                            // neither status gets no event and the activity stays
                                            // open.
                                            if (getArguments().getInt("processFlag", -1) == 10001) {
                                                postEvent(new EPayOrder(2000007));
                                                getActivity().finish();
                                            } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                postEvent(new EPayOrder(2000008));
                                                getActivity().finish();
                                                //有押金
                                            } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                                                if (getArguments().getInt("processFlag", -1) == 10003) {
                                                    postEvent(new EPayDepsit(1000002));
                                                } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                    postEvent(new EPayDepsit(1000007));
                                                }
                                                getActivity().finish();
                                            }
                                            //无押金
                                            else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                                                if (getArguments().getInt("processFlag", -1) == 10003) {
                                                    postEvent(new EPayDepsit(1000004));
                                                } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                    postEvent(new EPayDepsit(1000008));
                                                }
                                                getActivity().finish();
                                            }
                                            //申请中
                                            else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                                                showToast("押金取出申请中，无法进行此操作");
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    // A failed info request shows the error and closes the
                                    // activity without posting any event, whatever the flag.
                                    if (getActivity() == null) return;
                                    showToast(msg);
                                    getActivity().finish();
                                }
                            });
                        } else {
                            // Without a flag, control goes to the activity class on top of the
                            // PermissionsMgr stack, whether or not the info request succeeds.
                            getCusInfoOfCurrent(new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String urlPath) {
                                    if (getActivity() == null) return;
                                    // The null check comes first so empty() is never called on a
                                    // missing stack; with nothing stacked the activity just
                                    // closes.
                                    if (PermissionsMgr.getStack() == null || PermissionsMgr.getStack().empty()) {
                                        getActivity().finish();
                                    } else {
                                        // Only the success path stores isCheckWhetherPayOrder=true
                                        // via setBundle before opening the next activity; the
                                        // failure path below opens it without that entry.
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isCheckWhetherPayOrder", true);
                                        setBundle(bundle);
                                        // pop removes the entry, so it is reopened once; a later
                                        // login that finds the stack empty only closes the
                                        // activity.
                                        goToActivity(PermissionsMgr.getStack().pop());
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    if (getActivity() == null) return;
                                    if (PermissionsMgr.getStack() == null || PermissionsMgr.getStack().empty()) {
                                        getActivity().finish();
                                    } else {
                                        // The stacked activity is still opened when the info
                                        // request fails, so a login never strands the user on this
                                        // screen.
                                        goToActivity(PermissionsMgr.getStack().pop());
                                        getActivity().finish();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        // Same guard as the captcha callbacks, since a failed login reply can also
                        // land after the views were unbound.
                        if (mBtnLogin == null) return;
                        showSnackbar(mBtnLogin, msg);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass call nulls every bound field through the ViewBinder,
        // which is what the mBtnLogin checks in the callbacks rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void formValidation(FormEnum mode, String validReason) {
        // Clears any progress dialog first, since a shown dialog would otherwise stay up, then
        // shows the reason on a snackbar anchored to the login button.
        dismissProgressDialog();
        showSnackbar(mBtnLogin, validReason);
    }
}
