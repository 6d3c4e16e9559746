/*
 * Shows the account-and-password login screen and decides where the user goes after a login
 * succeeds. init binds the views and attaches a LoginPresenter with a DataInteractor, and
 * setListener wires the register link and the login button. A login click shows a progress dialog,
 * passes the trimmed account and password to the presenter, and on success fetches the customer
 * info again. If a processFlag argument was supplied, that info and the flag select an EPayDepsit
 * or EPayOrder event to post before the host activity finishes; otherwise the class on top of
 * PermissionsMgr's stack, if any, is opened. The inner callbacks return early once the fragment
 * has lost its activity, and the login failure path returns once the views are unbound.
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
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LoginPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.ILoginView;

public class PasswordFragment extends ChargeFragment implements ILoginView {

    /**
     * ButterKnife.bind fills these fields and ButterKnife.unbind sets them back to null, so they
     * hold views only between init and onDestroyView.
     */
    @Bind(R.id.met_account) MaterialEditText mMetAccount;
    @Bind(R.id.met_password) MaterialEditText mMetPassword;
    @Bind(R.id.btn_login) AppCompatButton mBtnLogin;
    @Bind(R.id.tv_register) TextView mTvRegister;

    /**
     * Created in init and used by the login click, so init has to run before the button can be
     * pressed; each init call replaces the earlier presenter.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * processFlag is read back on login success with -1 as the missing value, so passing -1 takes
     * the same path as having no flag: the PermissionsMgr redirect.
     */
    public static PasswordFragment newInstance(int processFlag) {
        Bundle args = new Bundle();
        args.putInt("processFlag", processFlag);
        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout is assigned before the base call because init binds its views from
        // getContentView().
        setContentView(R.layout.fragment_password_login);
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void init() {
        // Binding comes first because setListener and the login callbacks read these fields.
        ButterKnife.bind(this, getContentView());
        mLoginPresenter = new LoginPresenter();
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

        // Opens RegisterActivity without finishing the host activity, unlike every login outcome
        // below.
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(RegisterActivity.class);
            }
        });

        // 登录
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed again in both login callbacks and in formValidation.
                showProgressDialog();
                // Sends mode PASSWORD with the trimmed account, null in the third position and the
                // trimmed password, so surrounding spaces never reach the presenter; the fifth
                // argument is the string "true".
                mLoginPresenter.login(LoginPresenter.LoginMode.PASSWORD, mMetAccount.getText().toString().trim()
                                , null, mMetPassword.getText().toString().trim(), "true"
                        , new ICallBack<String, String>() {

                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                // Any flag other than -1 selects the event-posting flow below; -1
                                // falls through to the PermissionsMgr redirect in the else branch.
                                if (getArguments().getInt("processFlag", -1) != -1) {

                                    // 登录完后，重新获取一遍cusInfo
                                    getCusInfoOfCurrent(new ICallBack<String, String>() {

                                        @Override
                                        public void onSuccess(String result) {
                                            // The fetch finishes asynchronously; if the fragment
                                            // has been detached in the meantime there is no
                                            // activity to finish, so the result is dropped.
                                            if (getActivity() == null) return;

                                            // The decision reads the customer info held by
                                            // BaseApplication: first whether the customer owes,
                                            // then the deposit state or the order status, and
                                            // finally processFlag picks the event code.
                                            if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {

                                                // With no debt and a paid deposit, flags 10001,
                                                // 10003, 10002 and 10004 post EPayDepsit codes
                                                // 1000001, 1000002, 1000006 and 1000007; any other
                                                // flag posts nothing, and the activity finishes
                                                // either way.
                                                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                        CusInfo.Deposit.YES.getType()) {
                                                    if (getArguments().getInt("processFlag", -1) == 10001) {
                                                        postEvent(new EPayDepsit(1000001));
                                                    } else if (getArguments().getInt("processFlag", -1) == 10003) {
                                                        postEvent(new EPayDepsit(1000002));
                                                    } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                        postEvent(new EPayDepsit(1000006));
                                                    } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                        postEvent(new EPayDepsit(1000007));
                                                    }
                                                    getActivity().finish();
                                                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                        CusInfo.Deposit.NO.getType()) {

                                                    // Without a deposit the same four flags map to
                                                    // different codes instead; for example flag 10002
                                                    // posts EPayDepsit(1000005) and then finishes.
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
                                                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                        CusInfo.Deposit.APPLY.getType()) {

                                                    // The toast says a deposit withdrawal application is
                                                    // pending and the operation cannot be done, so no
                                                    // event is posted and the screen just closes.
                                                    showToast("押金取出申请中，无法进行此操作");
                                                    getActivity().finish();
                                                }
                                            } else {

                                                // When the customer owes, order status is checked
                                                // first, and flags 10001 and 10002 post EPayOrder
                                                // whatever the deposit state; for example flag 10002
                                                // with status CHONGDIANZHONG posts
                                                // EPayOrder(2000006).
                                                if (BaseApplication.getInstance().getCusInfo().getOrderStatus() ==
                                                        ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                                                    if (getArguments().getInt("processFlag", -1) == 10001) {
                                                        postEvent(new EPayOrder(2000005));
                                                        getActivity().finish();
                                                    } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                        postEvent(new EPayOrder(2000006));
                                                        getActivity().finish();
                                                    } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                            CusInfo.Deposit.YES.getType()) {

                                                        // Only flags 10003 and 10004 reach this deposit
                                                        // check, and they post the same EPayDepsit codes as
                                                        // in the no-debt case: 1000002 and 1000007 for a
                                                        // paid deposit.
                                                        if (getArguments().getInt("processFlag", -1) == 10003) {
                                                            postEvent(new EPayDepsit(1000002));
                                                        } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                            postEvent(new EPayDepsit(1000007));
                                                        }
                                                        getActivity().finish();
                                                    } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                            CusInfo.Deposit.NO.getType()) {

                                                        // With no deposit, flag 10003 posts 1000004 and
                                                        // 10004 posts 1000008, again matching the no-debt
                                                        // case.
                                                        if (getArguments().getInt("processFlag", -1) == 10003) {
                                                            postEvent(new EPayDepsit(1000004));
                                                        } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                            postEvent(new EPayDepsit(1000008));
                                                        }
                                                        getActivity().finish();
                                                    } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                            CusInfo.Deposit.APPLY.getType()) {

                                                        showToast("押金取出申请中，无法进行此操作");
                                                        getActivity().finish();
                                                    }
                                                } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() ==
                                                        ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                                                    // The DAIZHIFU branch mirrors the one above,
                                                    // differing only in the order codes: 10001 posts
                                                    // EPayOrder(2000007) and 10002 posts
                                                    // EPayOrder(2000008).
                                                    if (getArguments().getInt("processFlag", -1) == 10001) {
                                                        postEvent(new EPayOrder(2000007));
                                                        getActivity().finish();
                                                    } else if (getArguments().getInt("processFlag", -1) == 10002) {
                                                        postEvent(new EPayOrder(2000008));
                                                        getActivity().finish();
                                                    } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                            CusInfo.Deposit.YES.getType()) {

                                                        // Flags 10003 and 10004 fall through here to the
                                                        // same deposit codes used in every other branch.
                                                        if (getArguments().getInt("processFlag", -1) == 10003) {
                                                            postEvent(new EPayDepsit(1000002));
                                                        } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                            postEvent(new EPayDepsit(1000007));
                                                        }
                                                        getActivity().finish();
                                                    } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                            CusInfo.Deposit.NO.getType()) {

                                                        if (getArguments().getInt("processFlag", -1) == 10003) {
                                                            postEvent(new EPayDepsit(1000004));
                                                        } else if (getArguments().getInt("processFlag", -1) == 10004) {
                                                            postEvent(new EPayDepsit(1000008));
                                                        }
                                                        getActivity().finish();
                                                    } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() ==
                                                            CusInfo.Deposit.APPLY.getType()) {

                                                        // The pending-withdrawal toast and the finish are
                                                        // the same as in the no-debt branch.
                                                        showToast("押金取出申请中，无法进行此操作");
                                                        getActivity().finish();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(String result) {
                                            // A failed refresh shows the failure text and closes
                                            // the screen without posting any event, so the flow
                                            // that opened it gets no result code.
                                            if (getActivity() == null) return;
                                            showToast(result);
                                            getActivity().finish();
                                        }
                                    });
                                } else {

                                    // With no flag, the customer info is still fetched again, and
                                    // the user is then sent back to a recorded destination if one
                                    // exists.
                                    getCusInfoOfCurrent(new ICallBack<String, String>() {

                                        @Override
                                        public void onSuccess(String result) {
                                            if (getActivity() == null) return;

                                            // A null or empty stack means no destination is
                                            // recorded, so only the host activity finishes.
                                            if (PermissionsMgr.getStack() != null && !PermissionsMgr.getStack().empty()) {

                                                Bundle bundle = new Bundle();
                                                // This extra is set only on the success path; the
                                                // failure path below opens the popped class without
                                                // it.
                                                bundle.putBoolean("isCheckWhetherPayOrder", true);

                                                setBundle(bundle);
                                                // pop removes the class as it is opened, so each
                                                // stacked destination is used once.
                                                goToActivity(PermissionsMgr.getStack().pop());
                                                getActivity().finish();
                                            } else {
                                                getActivity().finish();
                                            }
                                        }

                                        @Override
                                        public void onFail(String result) {
                                            if (getActivity() == null) return;

                                            // The login itself has already succeeded, so a failed
                                            // refresh still pops and opens the stacked class, only
                                            // without the isCheckWhetherPayOrder bundle.
                                            if (PermissionsMgr.getStack() != null && !PermissionsMgr.getStack().empty()) {

                                                goToActivity(PermissionsMgr.getStack().pop());
                                                getActivity().finish();
                                            } else {
                                                getActivity().finish();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(String result) {
                                // The dialog is dismissed before the null check so it closes even
                                // when the views have already been unbound.
                                dismissProgressDialog();
                                if (mBtnLogin == null) return;
                                showSnackbar(mBtnLogin, result);
                            }
                        });
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        showSnackbar(mBtnLogin, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields after the view is destroyed, so a login callback that
        // arrives later returns before touching them.
        ButterKnife.unbind(this);
    }
}
