/*
 * Runs multi-step charging-station flows from a base fragment. processStart records the calling
 * screen, registers for EventBus events and dispatches on a flag to one of six entry methods. Each
 * entry method loads the customer record through PubPresenter and checks its debt, deposit and
 * order-status fields. It then either shows a toast or posts an EPayDepsit or EPayOrder event. The
 * payDepsit, payOrder and captureResult subscribers take those events on the main thread, show
 * confirmation dialogs and open the next activity with a Bundle passed through setBundle; they act
 * only while currentCls equals the shared BaseApplication.processTargeCls.
 */
package com.quaberio.chargepoint.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;

import cn.hugo.android.scanner.CaptureActivity;
import cn.hugo.android.scanner.ECaptureResult;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.balance.RechargeActivity;
import com.quaberio.chargepoint.activity.balance.TakeOutDepositActivity;
import com.quaberio.chargepoint.activity.card.TradeDetailActivity;
import com.quaberio.chargepoint.activity.charge.ChargeOrderDetailActivity;
import com.quaberio.chargepoint.activity.charge.ChargeStartActivity;
import com.quaberio.chargepoint.activity.charge.ChargeTypeActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.order.OrderDetailActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeChargeActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeSuccessActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.app.PermissionsMgr;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.quaberio.chargepoint.event.EPayDepsit;
import com.quaberio.chargepoint.event.EPayOrder;
import com.quaberio.chargepoint.event.EProcess;
import com.quaberio.chargepoint.utils.ACache;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.module.base.BaseFragment;
import com.module.mvp.model.ICallBack;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电Fragment基类
 *
 */

public abstract class ChargeFragment extends BaseFragment implements IPubView {

    /**
     * Created lazily by whichever request method runs first, then attached to this fragment as its
     * IPubView with a new DataInteractor. Every network call in this class goes through this one
     * presenter.
     */
    private PubPresenter mPubPresenter;

    /**
     * Screen class given to the latest processStart call. Each subscriber compares it with
     * BaseApplication.processTargeCls and ignores the event when it is null or differs.
     */
    private Class currentCls;

    /**
     * Extra arguments from processStart, cleared on every call. The appointment branch of
     * payDepsit reads positions 0 to 4. Positions 0 and 1 fill the reminder text, and a null at 0
     * skips the reminder. Position 2 must be an Integer gun type, and positions 3 and 4 must be
     * Long station and appointment order ids.
     */
    private List<Object> mParams = new ArrayList<>();

    @Override
    public void onDestroy() {

        // Unregisters before the superclass teardown so the subscribers below stop receiving
        // events once the fragment is destroyed; the matching registration happens in
        // processStart.
        unRegisterEventBus();

        super.onDestroy();
    }

    /**
     * Ensures a customer record is held, then reports success with an empty string; callers ignore
     * that value and read BaseApplication.getInstance().getCusInfo() instead. Failures report a
     * fixed retry message rather than the presenter's own text.
     */
    public void initCusInfo(final ICallBack<String, String> callBack) {

        // Cached path: when a record is already held, the callback fires synchronously with no
        // request and no progress dialog, so the fields it holds are whatever was loaded earlier.
        if (BaseApplication.getInstance().getCusInfo() != null) {
            callBack.onSuccess("");
        } else {
            // Same lazy creation as in the other request methods; whichever runs first creates and
            // attaches the presenter, and later calls reuse it.
            if (mPubPresenter == null) {
                mPubPresenter = new PubPresenter();
                mPubPresenter.attach(this, new DataInteractor());
            }

            // Both exits of the request below dismiss this dialog before the caller's callback
            // runs, on success and on failure alike.
            showProgressDialog();

            mPubPresenter.getCusDetailInfo(new ICallBack<CusInfo, String>() {
                @Override
                public void onSuccess(CusInfo result) {
                    dismissProgressDialog();

                    // The fetched record is stored in ACache under the key cusInfo; the callers'
                    // success paths then read the customer through BaseApplication, not from this
                    // result object.
                    ACache.get(getActivity()).put("cusInfo", result);

                    callBack.onSuccess("");
                }

                @Override
                public void onFail(String result) {
                    dismissProgressDialog();
                    // The presenter's failure text in result is dropped, so the caller always
                    // receives this fixed message.
                    callBack.onFail("访问失败，请重试");
                }
            });
        }
    }

    /**
     * Always refetches the customer record, ignoring any held copy, and passes 1 as the first
     * argument to getCusDetailInfo, the same value the boolean overload sends for true. goCharge,
     * goSubscribe and goTakeOutDeposit use this form before reading the debt and order-status
     * fields.
     */
    public void getCusInfoOfCurrent(final ICallBack<String, String> callBack) {

        if (mPubPresenter == null) {
            mPubPresenter = new PubPresenter();
            mPubPresenter.attach(this, new DataInteractor());
        }

        showProgressDialog();

        mPubPresenter.getCusDetailInfo(1, new ICallBack<CusInfo, String>() {
            @Override
            public void onSuccess(CusInfo result) {
                dismissProgressDialog();

                ACache.get(getActivity()).put("cusInfo", result);

                callBack.onSuccess("");
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                callBack.onFail("访问失败，请重试");
            }
        });
    }

    /**
     * Lets the caller choose the first request argument: true sends 1 and false sends null.
     * goPayDeposit passes false, so it requests the record without the value. Success and failure
     * handling match the one-argument version.
     */
    public void getCusInfoOfCurrent(boolean isOrderStatus, final ICallBack<String, String> callBack) {

        if (mPubPresenter == null) {
            mPubPresenter = new PubPresenter();
            mPubPresenter.attach(this, new DataInteractor());
        }

        showProgressDialog();

        // The conditional mixes an int literal with null, so its type is a boxed Integer and false
        // yields a null reference rather than 0.
        mPubPresenter.getCusDetailInfo(isOrderStatus ? 1 : null, new ICallBack<CusInfo, String>() {
            @Override
            public void onSuccess(CusInfo result) {
                dismissProgressDialog();

                ACache.get(getActivity()).put("cusInfo", result);

                callBack.onSuccess("");
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                callBack.onFail("访问失败，请重试");
            }
        });
    }

    /**
     * Loads the public settings and hands them to the caller unchanged. The deposit and
     * appointment dialogs use its getDeposit and getAppointLimit values. Unlike the customer
     * requests, a failure passes the presenter's own message through to the caller.
     */
    public void getPublicSet(final ICallBack<PublicSet, String> callBack) {

        showProgressDialog();

        if (mPubPresenter == null) {
            mPubPresenter = new PubPresenter();
            mPubPresenter.attach(this, new DataInteractor());
        }

        mPubPresenter.getPublicSet(new ICallBack<PublicSet, String>() {
            @Override
            public void onSuccess(PublicSet result) {
                dismissProgressDialog();
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                callBack.onFail(result);
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String message) {

    }

    ////////////////////////////
    //判断系统权限
    @Override
    public void goToActivity(Class<?> cls) {
        // Routes the target through PermissionsMgr.checkPermissions and opens whatever class is
        // popped from its result, which need not be cls. The event handlers below call
        // super.goToActivity directly and so skip this substitution.
        cls = (Class<?>) PermissionsMgr.checkPermissions(cls).pop();

        super.goToActivity(cls);
    }

    @Override
    public void goToActivity(Intent intent) {
        // Intent-based navigation passes straight through to the base class with no permission
        // substitution.
        super.goToActivity(intent);
    }

    @Override
    public void goToActivityForResult(Class<?> cls, int requestCode) {
        // Applies the same substitution as goToActivity(Class) before starting the popped class
        // for a result with the given request code.
        cls = (Class<?>) PermissionsMgr.checkPermissions(cls).pop();

        super.goToActivityForResult(cls, requestCode);
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        super.goToActivityForResult(intent, requestCode);
    }
    ////////////////////////////

    /**
     * 条形码收尾状态
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void captureResult(ECaptureResult event) {

        // Acts only for the fragment whose process is current. Unlike the other handlers, this one
        // opens ChargeTypeActivity through the overridden goToActivity, so the permission
        // substitution applies here.
        if (currentCls != null && currentCls.equals(BaseApplication.processTargeCls)) {
            if (event != null) {
                Bundle bundle = new Bundle();
                // The scanned text is handed over under the key qrCode with setBundle before
                // navigating; a null event does nothing.
                bundle.putString("qrCode", event.getResult());
                setBundle(bundle);

                goToActivity(ChargeTypeActivity.class);
            }
        }
    }

    /**
     * 充电桩交押金结果
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payDepsit(EPayDepsit event) {

        // Each branch below tests its own type code with a separate if, and one event carries one
        // type, so at most one branch runs. Several dialogs send OrderDetailActivity a depsitType
        // equal to another code handled here. For example, confirming the 1000003 dialog sends
        // 1000001, and the 1000001 branch opens CaptureActivity.
        if (currentCls != null && currentCls.equals(BaseApplication.processTargeCls)) {
            //交押金
            if (event != null && event.getType() == 1000000) {
                // Type 1000000 is posted by goPayDeposit when no deposit is held. It opens
                // OrderDetailActivity at once, with no dialog, carrying depsitType 1000013, the
                // code the next branch answers.
                Bundle bundle = new Bundle();
                bundle.putInt("depsitType", 1000013);
                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                setBundle(bundle);

                super.goToActivity(OrderDetailActivity.class);
            }

            //返回充电桩线程,重新访问。
            if (event != null && event.getType() == 1000013) {
                // Code 1000013 matches the depsitType set for the plain deposit payment; this
                // handler answers it only by posting a new EProcess event.
                postEvent(new EProcess());
            }

            //交押金充电
            if (event != null && event.getType() == 1000003) {
                // Type 1000003 is posted by goCharge when the deposit flag is Deposit.NO. The
                // settings are fetched first so the dialog can show the deposit amount; if the
                // fetch fails, only a toast is shown.
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog =
                                new SubscribeDialog(getActivity());
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay);
                        // The resource string is a format pattern filled with the deposit value
                        // and then parsed as HTML, so markup in it is rendered as styling in the
                        // dialog.
                        String message = String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit());
                        mMaterialDialog
                                .setMessage(Html.fromHtml(message))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //充电
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000001);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);

                                        // ChargeFragment.super reaches the base-class method from
                                        // inside the listener, so, as with the direct super calls,
                                        // the permission substitution in this class's override is
                                        // skipped.
                                        ChargeFragment.super.goToActivity(OrderDetailActivity.class);

                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }

            //跳入扫码充电
            if (event != null && event.getType() == 1000001) {
                // Code 1000001 is the depsitType sent by the 1000003 dialog; it opens the scanner
                // directly, and ECaptureResult events are then handled by captureResult.
                super.goToActivity(CaptureActivity.class);
            }

            //交押金查看交易记录
            if (event != null && event.getType() == 1000008) {
                // Type 1000008 is posted by goCheckTradeRecord when no deposit is held; confirming
                // sends OrderDetailActivity depsitType 1000007, the code that opens the trade
                // records.
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog =
                                new SubscribeDialog(getActivity());
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay);
                        String message = String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit());
                        mMaterialDialog
                                .setMessage(Html.fromHtml(message))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000007);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);

                                        ChargeFragment.super.goToActivity(OrderDetailActivity.class);

                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }

            //返回交易记录
            if (event != null && event.getType() == 1000007) {
                // Code 1000007 comes either from goCheckTradeRecord when a deposit is held or as
                // the depsitType of the previous dialog; TradeDetailActivity receives
                // tradeDetailType 1.
                Bundle bundle = new Bundle();
                bundle.putInt("tradeDetailType", 1);
                setBundle(bundle);

                super.goToActivity(TradeDetailActivity.class);
            }

            //交押金预约
            if (event != null && event.getType() == 1000005) {
                // Type 1000005 is posted by goSubscribe when no deposit is held; confirming sends
                // depsitType 1000006, which the next branch handles as the appointment step.
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog =
                                new SubscribeDialog(getActivity());
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay);
                        String message = String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit());
                        mMaterialDialog
                                .setMessage(Html.fromHtml(message))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //预约
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000006);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);

                                        ChargeFragment.super.goToActivity(OrderDetailActivity.class);

                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }

            //返回预约充电
            if (event != null && event.getType() == 1000006) {
                // A null first parameter skips the reminder and opens SubscribeChargeActivity at
                // once. On both paths mParams must hold at least five entries, with an Integer at
                // index 2 and Longs at 3 and 4. Otherwise the get calls or casts throw.
                if (mParams.get(0) == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("gunType", (Integer) mParams.get(2));
                    bundle.putLong("stationId", (Long) mParams.get(3));
                    bundle.putLong("appointOrderId", (Long) mParams.get(4));
                    setBundle(bundle);
                    super.goToActivity(SubscribeChargeActivity.class);

                    // When the flow was started with SubscribeSuccessActivity as its screen class,
                    // the base finish() is called after the next screen is requested.
                    if (currentCls.equals(SubscribeSuccessActivity.class))
                        super.finish();
                } else {
                    // Otherwise the settings are loaded so the reminder can show the appointment
                    // limit alongside the first two parameters.
                    getPublicSet(new ICallBack<PublicSet, String>() {
                        @Override
                        public void onSuccess(PublicSet result) {
                            final SubscribeDialog mMaterialDialog =
                                    new SubscribeDialog(getActivity());
                            mMaterialDialog.setHeadIcon(R.mipmap.pop_img_hint);
                            // Parameters 0 and 1 fill the first two placeholders. The appointment
                            // limit is concatenated with an empty literal, which turns it into
                            // text for the third placeholder.
                            String message = String.format(getString(R.string.subscribe_dialog_info), mParams.get(0), mParams.get(1), result.getAppointLimit() + "");
                            mMaterialDialog
                                    .setMessage(Html.fromHtml(message))
                                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("gunType", (Integer) mParams.get(2));
                                            bundle.putLong("stationId", (Long) mParams.get(3));
                                            bundle.putLong("appointOrderId", (Long) mParams.get(4));
                                            setBundle(bundle);
                                            ChargeFragment.super.goToActivity(SubscribeChargeActivity.class);

                                            if (currentCls.equals(SubscribeSuccessActivity.class))
                                                ChargeFragment.super.finish();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onFail(String result) {
                            showToast(result);
                        }
                    });
                }
            }

            //交押金充值
            if (event != null && event.getType() == 1000004) {
                // Type 1000004 is posted by goRecharge when no deposit is held; confirming sends
                // depsitType 1000002, the code the final branch turns into the recharge screen.
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog =
                                new SubscribeDialog(getActivity());
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay);
                        String message = String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit());
                        mMaterialDialog
                                .setMessage(Html.fromHtml(message))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000002);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);

                                        ChargeFragment.super.goToActivity(OrderDetailActivity.class);

                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }

            //充值
            if (event != null && event.getType() == 1000002) {
                // Code 1000002 arrives from goRecharge when a deposit is held, or as the forwarded
                // depsitType. RechargeActivity receives rechargeType 1 and the customer id, so a
                // customer record must already be loaded.
                Bundle bundle = new Bundle();
                bundle.putInt("rechargeType", 1);
                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                setBundle(bundle);

                super.goToActivity(RechargeActivity.class);
            }
        }
    }

    /**
     * 充电桩已有未完成订单
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payOrder(EPayOrder event) {

        // Handles the cases where the customer owes money and has an open order, plus three
        // restart codes. The shared dialog gets only its icon and cancel button here. Each message
        // branch adds its text and confirm action and then shows the dialog. Codes 2000001,
        // 2000002 and 2000011 never show it.
        if (currentCls != null && currentCls.equals(BaseApplication.processTargeCls)) {
            final SubscribeDialog mMaterialDialog =
                    new SubscribeDialog(getActivity());
            mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });

            //返回扫码充电，有充电中订单
            if (event != null && event.getType() == 2000005) {
                // Code 2000005 comes from goCharge when the order status is CHONGDIANZHONG.
                // Confirming opens ChargeStartActivity for the customer's order id with orderType
                // 2000001. That value equals the code that reruns goCharge further down this
                // method.
                mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //前往充电页面
                                Bundle bundle = new Bundle();
                                // The order id is read from the held customer record, which the
                                // getCusInfoOfCurrent call in the posting method refreshed just
                                // before the event was posted.
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000001);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragment.super.goToActivity(ChargeStartActivity.class);

                                mMaterialDialog.dismiss();
                            }
                        }).show();
            }

            //返回扫码充电，有未支付订单
            if (event != null && event.getType() == 2000007) {
                // Code 2000007 comes from goCharge when the order status is DAIZHIFU. The same
                // order goes to ChargeOrderDetailActivity instead, again tagged 2000001 with
                // isProcess true.
                mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //前往订单详情页面
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000001);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragment.super.goToActivity(ChargeOrderDetailActivity.class);

                                mMaterialDialog.dismiss();
                            }
                        }).show();
            }

            //返回交押金预约，有充电中订单
            if (event != null && event.getType() == 2000006) {
                // Codes 2000006 and 2000008 are goSubscribe's counterparts of the two cases above.
                // Their screens get orderType 2000002, equal to the code that reruns goSubscribe.
                mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //前往充电页面
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000002);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragment.super.goToActivity(ChargeStartActivity.class);

                                mMaterialDialog.dismiss();
                            }
                        }).show();
            }

            //返回交押金预约，有未支付订单
            if (event != null && event.getType() == 2000008) {
                // Unpaid-order case from goSubscribe, sent to ChargeOrderDetailActivity tagged
                // 2000002.
                mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //前往订单详情页面
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000002);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragment.super.goToActivity(ChargeOrderDetailActivity.class);

                                mMaterialDialog.dismiss();
                            }
                        }).show();
            }

            //返回交押金取出，有充电中订单
            if (event != null && event.getType() == 2000009) {
                // Codes 2000009 and 2000010 come from goTakeOutDeposit when the customer owes
                // money. Their screens get orderType 2000011, equal to the code that reruns
                // goTakeOutDeposit.
                mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //前往充电页面
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000011);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragment.super.goToActivity(ChargeStartActivity.class);

                                mMaterialDialog.dismiss();
                            }
                        }).show();
            }

            //返回交押金取出，有未支付订单
            if (event != null && event.getType() == 2000010) {
                // Unpaid-order case from goTakeOutDeposit, sent to ChargeOrderDetailActivity
                // tagged 2000011.
                mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //前往订单详情页面
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000011);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragment.super.goToActivity(ChargeOrderDetailActivity.class);

                                mMaterialDialog.dismiss();
                            }
                        }).show();
            }

            //跳入扫码充电
            if (event != null && event.getType() == 2000001) {
                // These three codes rerun an entry method from its start, which refetches the
                // customer record and checks debt and deposit again rather than reusing any
                // earlier decision.
                goCharge();
            }

            //跳入预约充电
            if (event != null && event.getType() == 2000002) {
                goSubscribe();
            }

            //跳入取出押金
            if (event != null && event.getType() == 2000011) {
                goTakeOutDeposit();
            }
        }
    }

    /**
     * 处理流程开始
     *
     */
    public void processStart(Class cls, int flag, Object... params) {
        // Both the instance field and the shared static get the same class, so this fragment's
        // handlers pass their guard until the static is reassigned elsewhere.
        currentCls = cls;

        BaseApplication.processTargeCls = cls;

        // Params from an earlier start are dropped so the appointment branch cannot read values
        // from a previous flow; the varargs are copied in order, keeping their positions.
        mParams.clear();

        for (Object param : params) {
            mParams.add(param);
        }

        // Registration must come before dispatch, because the entry methods post events that this
        // fragment's own subscribers have to receive.
        registerEventBus();

        // Flags 10001 to 10006 select goCharge, goSubscribe, goRecharge, goCheckTradeRecord,
        // goTakeOutDeposit and goPayDeposit in turn. Any other flag does nothing beyond the setup
        // above. Example: flag 10001 runs goCharge; a logged-in customer with no debt and no
        // deposit then gets EPayDepsit 1000003 and the deposit dialog.
        switch (flag) {
            case 10001:
                goCharge();
                break;
            case 10002:
                goSubscribe();
                break;
            case 10003:
                goRecharge();
                break;
            case 10004:
                goCheckTradeRecord();
                break;
            case 10005:
                goTakeOutDeposit();
                break;
            case 10006:
                goPayDeposit();
                break;
        }
    }

    /**
     * Requests the camera permission before anything else, since this flow ends at the scanner.
     * Only onFinish continues the flow; closing the prompt shows a toast and stops there.
     */
    private void goCharge() {
        List<PermissonItem> permissonItems = new ArrayList<PermissonItem>();

        permissonItems.add(new PermissonItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));

        // The prompt is tinted with the app's primary color, resolved against the activity theme
        // through ResourcesCompat.
        HiPermission.create(getActivity())
                .title("权限申请")
                .permissions(permissonItems)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getActivity().getTheme()))
                .msg("为了保证正常使用，开启这些权限吧！\n")
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        showToast("用户关闭权限申请");
                    }

                    @Override
                    public void onFinish() {
                        // Logged-out users are sent to LoginActivity carrying processFlag 10001,
                        // the same value processStart maps to goCharge.
                        if (BaseApplication.getInstance().noLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("processFlag", 10001);
                            setBundle(bundle);

                            ChargeFragment.super.goToActivity(LoginActivity.class);
                        } else {
                            // Logged-in users get a freshly fetched customer record, requested
                            // with the order-status argument, before any decision is made.
                            getCusInfoOfCurrent(new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // With no debt, the deposit flag decides. A paid deposit opens
                                    // the scanner directly. An unpaid one posts EPayDepsit 1000003
                                    // for the deposit dialog. A pending withdrawal shows a toast,
                                    // and any other value does nothing.
                                    if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {//不欠费
                                        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType())//交押金
                                        {
                                            ChargeFragment.super.goToActivity(CaptureActivity.class);
                                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType())//未交押金
                                        {
                                            postEvent(new EPayDepsit(1000003));
                                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType())//押金取出申请中
                                        {
                                            showToast("押金取出申请中，无法进行此操作");
                                        }
                                    } else//欠费
                                    {
                                        // With debt, a charging order posts EPayOrder 2000005 and
                                        // an unpaid order posts 2000007; any other order status
                                        // posts nothing.
                                        if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus())
                                            postEvent(new EPayOrder(2000005));
                                        else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus())
                                            postEvent(new EPayOrder(2000007));
                                    }
                                }

                                @Override
                                public void onFail(String result) {
                                    showToast("访问失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    /**
     * Follows the same checks as goCharge but skips the camera request. Logged-out users go to
     * login with processFlag 10002, and logged-in users are checked after a fresh fetch.
     */
    private void goSubscribe() {
        if (BaseApplication.getInstance().noLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("processFlag", 10002);
            setBundle(bundle);

            super.goToActivity(LoginActivity.class);
        } else {
            getCusInfoOfCurrent(new ICallBack<String, String>() {
                @Override
                public void onSuccess(String result) {
                    if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {//不欠费
                        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType())//交押金
                        {
                            // A paid deposit goes straight to EPayDepsit 1000006, the appointment
                            // step that reads mParams; an unpaid deposit posts 1000005 so the
                            // deposit dialog comes first.
                            postEvent(new EPayDepsit(1000006));
                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType())//未交押金
                        {
                            postEvent(new EPayDepsit(1000005));
                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType())//押金取出申请中
                        {
                            showToast("押金取出申请中，无法进行此操作");
                        }
                    } else {//欠费
                        // Debt codes 2000006 and 2000008 are the appointment counterparts of
                        // goCharge's 2000005 and 2000007.
                        if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus())
                            postEvent(new EPayOrder(2000006));
                        else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus())
                            postEvent(new EPayOrder(2000008));
                    }
                }

                @Override
                public void onFail(String result) {

                }
            });
        }
    }

    /**
     * Uses initCusInfo, so a held customer record is used without a request. A paid deposit posts
     * EPayDepsit 1000007, which opens the trade records directly. An unpaid deposit posts 1000008
     * so the deposit dialog comes first.
     */
    private void goCheckTradeRecord() {
        initCusInfo(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {//交押金
                    postEvent(new EPayDepsit(1000007));
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {//未交押金
                    postEvent(new EPayDepsit(1000008));
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {//押金取出申请中
                    showToast("押金取出申请中，无法进行此操作");
                }
            }

            @Override
            public void onFail(String result) {

            }
        });
    }

    /**
     * Uses the same cached lookup as goCheckTradeRecord and checks no debt. A paid deposit posts
     * EPayDepsit 1000002 for the recharge screen. An unpaid one posts 1000004 for the deposit
     * dialog, and a pending withdrawal shows a toast. Failures show initCusInfo's fixed message.
     */
    private void goRecharge() {
        initCusInfo(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {

                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {//交押金
                    postEvent(new EPayDepsit(1000002));
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {//未交押金
                    postEvent(new EPayDepsit(1000004));
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {//押金取出申请中
                    showToast("押金取出申请中，无法进行此操作");
                }
            }

            @Override
            public void onFail(String result) {
                showToast(result);
            }
        });
    }

    /**
     * Always refetches, then branches on the debt flag. With no debt, the user must confirm in a
     * dialog before TakeOutDepositActivity opens. With debt, a charging or unpaid order posts
     * EPayOrder 2000009 or 2000010.
     */
    private void goTakeOutDeposit() {
        getCusInfoOfCurrent(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                    // 确认是否取出押金
                    final SubscribeDialog mMaterialDialog =
                            new SubscribeDialog(getActivity());
                    mMaterialDialog
                            .setMessage("取出押金后,账号将不能进行充电和预约充电桩,是否还要取出?")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Navigation skips the permission substitution, and the dialog
                                    // is dismissed only after the new screen has been requested.
                                    ChargeFragment.super.goToActivity(TakeOutDepositActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            }).show();
                } else {
                    if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus())
                        postEvent(new EPayOrder(2000009));
                    else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus())
                        postEvent(new EPayOrder(2000010));
                }
            }

            @Override
            public void onFail(String result) {
                showToast(result);
            }
        });
    }

    /**
     * Passes false, so the customer request goes out with a null first argument. A paid deposit
     * only shows a toast. An unpaid one posts EPayDepsit 1000000, which opens OrderDetailActivity
     * without a confirmation dialog.
     */
    private void goPayDeposit() {
        getCusInfoOfCurrent(false, new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {//交押金
                    showToast("已交押金，无需进行此操作");
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {//未交押金
                    postEvent(new EPayDepsit(1000000));
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {//押金取出申请中
                    showToast("押金取出申请中，无法进行此操作");
                }
            }

            @Override
            public void onFail(String result) {
                showToast(result);
            }
        });
    }
}
