/*
 * Drives the app's multi-step customer flows (charging, subscribing, recharging, trade records,
 * deposit withdrawal and deposit payment) on top of a base activity. A subclass calls
 * processStart. That call records the target class both in this instance and in the static
 * BaseApplication.processTargeCls, stores the extra arguments and registers for events. Each go
 * method refreshes or reuses the customer through a lazily made PubPresenter. It then navigates,
 * shows a toast, or posts an EPayDepsit or EPayOrder code. The EventBus subscribers below turn
 * those codes into dialogs or navigation on the main thread, but only in the instance whose
 * currentCls matches the static target.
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
import com.module.base.BaseFragmentActivity;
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
 * Subclasses inherit the navigation overrides and the event handlers. A flow's events are only
 * acted on while this activity is registered: processStart registers it and onDestroy unregisters
 * it.
 */
public abstract class ChargeFragmentActivity extends BaseFragmentActivity implements IPubView {

    /**
     * Holds the extra arguments of the latest processStart call, in call order. Only the subscribe
     * continuation (code 1000006) reads them, by position: entries 0 and 1 fill the dialog text,
     * entry 2 is cast to int, and entries 3 and 4 are cast to Long.
     */
    private List<Object> mParams;
    /**
     * Holds the class passed to the latest processStart. It is compared with
     * BaseApplication.processTargeCls so that only the instance that started the current flow
     * reacts to flow events. It is also compared with SubscribeSuccessActivity to decide whether
     * to finish after a subscribe.
     */
    private Class currentCls;
    /**
     * Created by whichever fetch method runs first and reused afterwards. It is attached with this
     * activity as the view and a new DataInteractor.
     */
    private PubPresenter mPubPresenter;

    /**
     * Allocating the list here keeps mParams non-null, so processStart can clear it before any
     * flow has run.
     */
    public ChargeFragmentActivity() {
        mParams = new ArrayList<>();
    }

    /**
     * After the base setup, a launching intent with the boolean extra isCheckWhetherPayOrder set
     * to true offers a logged-in user the pending order. Status CHONGDIANZHONG leads to
     * ChargeStartActivity and DAIZHIFU to ChargeOrderDetailActivity, both with the order id under
     * the key id. Any other status, a missing extra or a logged-out user shows nothing. The check
     * uses the customer BaseApplication already holds and sends no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login test comes second, so getCusInfo() is only dereferenced for a logged-in user.
        // From there on the code expects a customer object to be present.
        if (getIntent().getBooleanExtra("isCheckWhetherPayOrder", false) && !BaseApplication.getInstance().noLogin()) {
            if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
                mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                        .setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                // The order id is read from BaseApplication when the button is
                                // pressed, not when the dialog is built.
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                setBundle(bundle);
                                // This goes through this class's goToActivity override, so the
                                // class actually opened is the one popped from
                                // PermissionsMgr.checkPermissions.
                                goToActivity(ChargeStartActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
                mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                        .setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                setBundle(bundle);
                                goToActivity(ChargeOrderDetailActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Unregistering before the base teardown stops flow events posted later from reaching a
     * destroyed instance. Registration happens in processStart.
     */
    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    /**
     * When BaseApplication already holds a customer, this reports success at once, with no request
     * and no progress dialog, so callers may work from an older deposit state. Otherwise it
     * fetches with the no-argument getCusDetailInfo, caches the result under the key cusInfo and
     * then reports success. A failure is reported with a fixed retry message instead of the server
     * text. The success value is always the empty string, so callers read the customer from
     * BaseApplication.
     */
    public void initCusInfo(final ICallBack<String, String> callBack) {
        if (BaseApplication.getInstance().getCusInfo() != null) {
            callBack.onSuccess("");
        } else {
            // Lazy creation is shared with the three other fetch methods. The null check keeps it
            // to one presenter per activity, whichever method runs first.
            if (mPubPresenter == null) {
                mPubPresenter = new PubPresenter();
                mPubPresenter.attach(this, new DataInteractor());
            }
            mPubPresenter.getCusDetailInfo(new ICallBack<CusInfo, String>() {
                @Override
                public void onSuccess(CusInfo result) {
                    // The write is stored before callback.onSuccess, so it is finished by the time
                    // the caller's handler runs.
                    ACache.get(ChargeFragmentActivity.this).put("cusInfo", result);
                    callBack.onSuccess("");
                }

                @Override
                public void onFail(String result) {
                    callBack.onFail("访问失败，请重试");
                }
            });
        }
    }

    /**
     * Always refetches the customer, passing 1 to getCusDetailInfo, behind a progress dialog. The
     * dialog is dismissed on both outcomes before the caller is told. On success the customer is
     * cached under cusInfo; on failure the server message is dropped and the fixed retry text is
     * passed on. goCharge, goSubscribe and goTakeOutDeposit use this version, so their
     * order-status checks run on freshly fetched data.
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
                ACache.get(ChargeFragmentActivity.this).put("cusInfo", result);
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
     * Same as the one-argument version, except that the flag chooses the first argument passed to
     * getCusDetailInfo.
     */
    public void getCusInfoOfCurrent(boolean isOrderStatus, final ICallBack<String, String> callBack) {
        if (mPubPresenter == null) {
            mPubPresenter = new PubPresenter();
            mPubPresenter.attach(this, new DataInteractor());
        }
        showProgressDialog();
        // The conditional mixes an int with null, so its type is Integer. true passes 1, as the
        // other overload does, and false passes null, which is what goPayDeposit sends.
        mPubPresenter.getCusDetailInfo(isOrderStatus ? 1 : null, new ICallBack<CusInfo, String>() {
            @Override
            public void onSuccess(CusInfo result) {
                dismissProgressDialog();
                ACache.get(ChargeFragmentActivity.this).put("cusInfo", result);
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
     * Fetches the public settings behind a progress dialog and hands the result through unchanged.
     * A failure becomes a fixed message, which the payDepsit callers show as a toast. Every
     * deposit dialog in payDepsit waits on this call, so the dialog appears only after the request
     * returns successfully.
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
                callBack.onFail("获取公共配置失败,请重试");
            }
        });
    }

    /**
     * Every call through this override, including those from subclasses and from captureResult,
     * opens whatever PermissionsMgr.checkPermissions(cls).pop() yields rather than cls itself. The
     * flow handlers below call ChargeFragmentActivity.super.goToActivity or super.goToActivity
     * directly, so their targets skip this substitution.
     */
    @Override
    public void goToActivity(Class<?> cls) {
        cls = (Class<?>) PermissionsMgr.checkPermissions(cls).pop();
        super.goToActivity(cls);
    }

    @Override
    public void goToActivity(Intent intent) {
        super.goToActivity(intent);
    }

    /**
     * Resolves the target through PermissionsMgr first. If the result is CaptureActivity, the
     * camera permission is requested with HiPermission and the activity starts only from onFinish.
     * Closing that request shows a toast and starts nothing. Any other resolved class starts at
     * once with the same requestCode.
     */
    @Override
    public void goToActivityForResult(final Class<?> cls, final int requestCode) {
        // Both classes are kept: cls is the caller's request, clsTemp is the class actually
        // opened, and the callback compares them.
        final Class clsTemp = PermissionsMgr.checkPermissions(cls).pop();
        if (clsTemp.equals(CaptureActivity.class)) {
            // 相机权限
            List<PermissonItem> permissonItems = new ArrayList<>();
            permissonItems.add(new PermissonItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));

            HiPermission.create(this)
                    .title("权限申请")
                    .permissions(permissonItems)
                    .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))
                    .msg("为了保证正常使用，开启这些权限吧！\n")
                    .style(R.style.PermissionBlueStyle)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            showToast("用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            // The PermissionsMgr stack is cleared only when the resolved class is
                            // the one that was requested.
                            if (cls.equals(clsTemp)) {
                                PermissionsMgr.clearStack();
                            }
                            // This calls the base class directly. Going through this override
                            // again would pop from PermissionsMgr a second time and repeat the
                            // permission request.
                            ChargeFragmentActivity.super.goToActivityForResult(clsTemp, requestCode);
                        }

                        @Override
                        public void onDeny(String permisson, int position) {

                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {

                        }
                    });
        } else {
            super.goToActivityForResult(clsTemp, requestCode);
        }
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        super.goToActivityForResult(intent, requestCode);
    }

    /**
     * Required by IPubView; this activity takes no action on form errors.
     */
    @Override
    public void formValidation(FormEnum formEnum, String msg) {

    }

    /**
     * Runs on the main thread for each ECaptureResult. When this instance owns the current flow,
     * the scanned text goes to ChargeTypeActivity as qrCode. It is passed through the goToActivity
     * override, so PermissionsMgr may still change the target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void captureResult(ECaptureResult event) {
        // currentCls stays null until processStart runs, so an activity that never started a flow
        // ignores scan results.
        if (currentCls != null && currentCls.equals(BaseApplication.processTargeCls) && event != null) {
            Bundle bundle = new Bundle();
            bundle.putString("qrCode", event.getResult());
            setBundle(bundle);
            goToActivity(ChargeTypeActivity.class);
        }
    }

    /**
     * Maps each EPayDepsit type code to one step of a deposit-related flow, and only in the
     * instance that owns the current flow. The branches are separate ifs, but each compares the
     * same type with a different constant, so at most one runs. The dialog branches wait for
     * getPublicSet. Their confirm button opens OrderDetailActivity with a depsitType equal to
     * another code of this handler: 1000003 gives 1000001, 1000005 gives 1000006, 1000008 gives
     * 1000007, 1000004 gives 1000002 and 1000000 gives 1000013.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payDepsit(EPayDepsit event) {
        if (currentCls != null && currentCls.equals(BaseApplication.processTargeCls)) {
            // Code 1000000 comes from goPayDeposit. It skips the dialog and opens
            // OrderDetailActivity at once with depsitType 1000013 and the customer id.
            if (event != null && event.getType() == 1000000) {
                Bundle bundle = new Bundle();
                bundle.putInt("depsitType", 1000013);
                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                setBundle(bundle);
                super.goToActivity(OrderDetailActivity.class);
            }
            // Code 1000013 only posts an EProcess; this class has no EProcess subscriber of its
            // own.
            if (event != null && event.getType() == 1000013) {
                postEvent(new EProcess());
            }
            // goCharge posts code 1000003 when the customer's deposit state is Deposit.NO.
            if (event != null && event.getType() == 1000003) {
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        // The deposit amount from the public settings is formatted into a resource
                        // string and then parsed as HTML, so the resource may carry markup around
                        // the amount.
                        final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeFragmentActivity.this);
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                                .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000001);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);
                                        ChargeFragmentActivity.super.goToActivity(OrderDetailActivity.class);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }
            // Code 1000001 opens the scanner directly through the base class, which is the same
            // step goCharge takes when the deposit state is Deposit.YES.
            if (event != null && event.getType() == 1000001) {
                super.goToActivity(CaptureActivity.class);
            }
            // goSubscribe posts code 1000005 for a customer with Deposit.NO. Its confirm passes
            // depsitType 1000006, the subscribe continuation below.
            if (event != null && event.getType() == 1000005) {
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeFragmentActivity.this);
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                                .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000006);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);
                                        ChargeFragmentActivity.super.goToActivity(OrderDetailActivity.class);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }
            // Code 1000006 opens SubscribeChargeActivity using the processStart arguments. These
            // must hold at least five entries, with index 2 an Integer and indexes 3 and 4 Longs,
            // or the casts fail. Example: processStart(cls, 10002, null, null, 2, 15L, 7L) reaches
            // here through goSubscribe with Owe.NO and Deposit.YES. Because entry 0 is null, it
            // goes straight on with gunType 2, stationId 15 and appointOrderId 7, and no dialog is
            // shown.
            if (event != null && event.getType() == 1000006) {
                if (mParams.get(0) == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("gunType", (int) mParams.get(2));
                    bundle.putLong("stationId", (Long) mParams.get(3));
                    bundle.putLong("appointOrderId", (Long) mParams.get(4));
                    setBundle(bundle);
                    super.goToActivity(SubscribeChargeActivity.class);
                    // When the flow was started from SubscribeSuccessActivity, that screen is
                    // finished after the new one launches, so Back does not return to it.
                    if (currentCls.equals(SubscribeSuccessActivity.class)) {
                        super.finish();
                    }
                    // Returning here keeps the confirmation dialog below from also being shown.
                    return;
                }
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeFragmentActivity.this);
                        // Entries 0 and 1, plus the appointment limit from the public settings,
                        // fill the placeholders of subscribe_dialog_info. The limit is turned into
                        // a String first by concatenating an empty string.
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_hint)
                                .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_dialog_info), mParams.get(0), mParams.get(1),
                                        result.getAppointLimit() + "")))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("gunType", (int) mParams.get(2));
                                        bundle.putLong("stationId", (Long) mParams.get(3));
                                        bundle.putLong("appointOrderId", (Long) mParams.get(4));
                                        setBundle(bundle);
                                        // The confirm builds the same bundle as the direct path
                                        // above, so SubscribeChargeActivity receives identical
                                        // keys either way.
                                        ChargeFragmentActivity.super.goToActivity(SubscribeChargeActivity.class);
                                        if (currentCls.equals(SubscribeSuccessActivity.class)) {
                                            ChargeFragmentActivity.super.finish();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }
            // goCheckTradeRecord posts code 1000008 for a customer with Deposit.NO. Its confirm
            // passes depsitType 1000007, which opens the trade details below.
            if (event != null && event.getType() == 1000008) {
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeFragmentActivity.this);
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                                .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000007);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);
                                        ChargeFragmentActivity.super.goToActivity(OrderDetailActivity.class);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }
            // Code 1000007 opens TradeDetailActivity with tradeDetailType 1 and, unlike the other
            // navigations here, no customer id.
            if (event != null && event.getType() == 1000007) {
                Bundle bundle = new Bundle();
                bundle.putInt("tradeDetailType", 1);
                setBundle(bundle);
                super.goToActivity(TradeDetailActivity.class);
            }
            // goRecharge posts code 1000004 for a customer with Deposit.NO. Its confirm passes
            // depsitType 1000002, the recharge step below.
            if (event != null && event.getType() == 1000004) {
                getPublicSet(new ICallBack<PublicSet, String>() {
                    @Override
                    public void onSuccess(PublicSet result) {
                        final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeFragmentActivity.this);
                        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                                .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("depsitType", 1000002);
                                        bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                        setBundle(bundle);
                                        ChargeFragmentActivity.super.goToActivity(OrderDetailActivity.class);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFail(String result) {
                        showToast(result);
                    }
                });
            }
            // Code 1000002 opens RechargeActivity with rechargeType 1 and the customer id.
            // goRecharge posts it directly when the deposit state is Deposit.YES.
            if (event != null && event.getType() == 1000002) {
                Bundle bundle = new Bundle();
                bundle.putInt("rechargeType", 1);
                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                setBundle(bundle);
                super.goToActivity(RechargeActivity.class);
            }
        }
    }

    /**
     * Handles order codes for a customer with an open order, plus codes that rerun a flow. A
     * dialog with only a cancel button is built first. Codes 2000005, 2000006 and 2000009 add a
     * prompt that opens ChargeStartActivity; codes 2000007, 2000008 and 2000010 add one that opens
     * ChargeOrderDetailActivity. Each prompt passes the order id and isProcess true. The three
     * remaining codes call goCharge, goSubscribe or goTakeOutDeposit and never show the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payOrder(EPayOrder event) {
        if (currentCls != null && currentCls.equals(BaseApplication.processTargeCls)) {
            final SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
            mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMaterialDialog.dismiss();
                        }
                    });
            if (event != null && event.getType() == 2000005) {
                mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                // orderType 2000001 is the code this handler maps to goCharge,
                                // which posted 2000005 and 2000007. The pairs below carry 2000002
                                // (goSubscribe) and 2000011 (goTakeOutDeposit) the same way, so
                                // orderType identifies the flow that posted the event.
                                bundle.putInt("orderType", 2000001);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragmentActivity.super.goToActivity(ChargeStartActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
            if (event != null && event.getType() == 2000007) {
                mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000001);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragmentActivity.super.goToActivity(ChargeOrderDetailActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
            if (event != null && event.getType() == 2000006) {
                mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000002);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragmentActivity.super.goToActivity(ChargeStartActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
            if (event != null && event.getType() == 2000008) {
                mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000002);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragmentActivity.super.goToActivity(ChargeOrderDetailActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
            if (event != null && event.getType() == 2000009) {
                mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000011);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragmentActivity.super.goToActivity(ChargeStartActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
            if (event != null && event.getType() == 2000010) {
                mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                bundle.putInt("orderType", 2000011);
                                bundle.putBoolean("isProcess", true);
                                setBundle(bundle);
                                ChargeFragmentActivity.super.goToActivity(ChargeOrderDetailActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }
            // These codes restart a flow without calling processStart, so currentCls, the static
            // target and mParams keep their current values.
            if (event != null && event.getType() == 2000001) {
                goCharge();
            }
            if (event != null && event.getType() == 2000002) {
                goSubscribe();
            }
            if (event != null && event.getType() == 2000011) {
                goTakeOutDeposit();
            }
        }
    }

    /**
     * Entry point for a flow. It makes this instance the flow's owner, replaces the stored
     * arguments with params, registers for events and then dispatches on processFlag. 10001 calls
     * goCharge, 10002 goSubscribe, 10003 goRecharge, 10004 goCheckTradeRecord, 10005
     * goTakeOutDeposit and 10006 goPayDeposit. Any other value only updates state and
     * registration. Once another instance calls this, the earlier owner no longer matches the
     * static target and ignores flow events.
     */
    public void processStart(Class cls, int processFlag, Object... params) {
        this.currentCls = cls;
        // The static field is shared by every activity of this kind, so the most recent caller of
        // processStart passes the ownership check in all subscribers.
        BaseApplication.processTargeCls = cls;
        // Clearing first means a call with no params leaves the list empty, and nothing from an
        // earlier flow remains.
        mParams.clear();
        for (Object param : params) {
            mParams.add(param);
        }
        // Registration comes before dispatch so that events posted by the go methods can reach
        // this instance.
        registerEventBus();
        switch (processFlag) {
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
     * Starts the charging flow by requesting the camera permission, and everything else happens in
     * onFinish, so closing the request ends the flow with a toast. A logged-out user is sent to
     * LoginActivity with processFlag 10001, the code processStart maps to goCharge. Otherwise the
     * customer is refetched through getCusInfoOfCurrent, and the owe, deposit and order states
     * pick the next step.
     */
    private void goCharge() {
        List<PermissonItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissonItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));

        HiPermission.create(this)
                .title("权限申请")
                .permissions(permissonItems)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))
                .msg("为了保证正常使用，开启这些权限吧！\n")
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        showToast("用户关闭权限申请");
                    }

                    @Override
                    public void onFinish() {
                        if (BaseApplication.getInstance().noLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("processFlag", 10001);
                            setBundle(bundle);
                            ChargeFragmentActivity.super.goToActivity(LoginActivity.class);
                        } else {
                            getCusInfoOfCurrent(new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // With Owe.NO, the deposit state decides: Deposit.YES opens
                                    // the scanner, Deposit.NO posts 1000003 for the deposit
                                    // dialog, and Deposit.APPLY stops with a toast. Any other owe
                                    // value falls through to the order status, and a status other
                                    // than CHONGDIANZHONG or DAIZHIFU does nothing.
                                    if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                                        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                                            // The scanner is opened through the base class, so
                                            // this class's goToActivity substitution is not
                                            // applied here.
                                            ChargeFragmentActivity.super.goToActivity(CaptureActivity.class);
                                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                                            postEvent(new EPayDepsit(1000003));
                                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                                            showToast("押金取出申请中，无法进行此操作");
                                        }
                                    } else {
                                        // CHONGDIANZHONG posts 2000005 and DAIZHIFU posts 2000007;
                                        // payOrder turns both into prompts carrying orderType
                                        // 2000001.
                                        if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                                            postEvent(new EPayOrder(2000005));
                                        } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                                            postEvent(new EPayOrder(2000007));
                                        }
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
                    public void onDeny(String permisson, int position) {

                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {

                    }
                });
    }

    /**
     * No permission is requested here, unlike goCharge. A logged-out user goes to LoginActivity
     * with processFlag 10002. Otherwise the customer is refetched. With Owe.NO, Deposit.YES posts
     * 1000006, Deposit.NO posts 1000005 and Deposit.APPLY shows a toast. Any other owe value posts
     * 2000006 or 2000008, depending on the order status.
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
                    if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                            EPayDepsit e = new EPayDepsit(1000006);
                            postEvent(e);
                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                            EPayDepsit e = new EPayDepsit(1000005);
                            postEvent(e);
                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                            showToast("押金取出申请中，无法进行此操作");
                        }
                    } else {
                        if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                            postEvent(new EPayOrder(2000006));
                        } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                            postEvent(new EPayOrder(2000008));
                        }
                    }
                }

                // A failed refetch ends the flow without a message; getCusInfoOfCurrent has
                // already closed the progress dialog.
                @Override
                public void onFail(String result) {
                }
            });
        }
    }

    /**
     * Uses initCusInfo, so a customer already held by BaseApplication is used as is, without a
     * request. The owe state is not checked: Deposit.YES posts 1000007 to open the trade details,
     * Deposit.NO posts 1000008 for the deposit dialog, and Deposit.APPLY shows a toast. A failure
     * is ignored.
     */
    private void goCheckTradeRecord() {
        initCusInfo(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                    EPayDepsit e = new EPayDepsit(1000007);
                    postEvent(e);
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                    EPayDepsit e = new EPayDepsit(1000008);
                    postEvent(e);
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                    showToast("押金取出申请中，无法进行此操作");
                }
            }

            @Override
            public void onFail(String result) {
            }
        });
    }

    /**
     * Follows the same pattern as goCheckTradeRecord, using the possibly cached customer.
     * Deposit.YES posts 1000002 to open RechargeActivity, Deposit.NO posts 1000004 for the deposit
     * dialog, and Deposit.APPLY shows a toast. Unlike that method, a failure is shown as a toast
     * with initCusInfo's fixed message.
     */
    private void goRecharge() {
        initCusInfo(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                    EPayDepsit e = new EPayDepsit(1000002);
                    postEvent(e);
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                    EPayDepsit e = new EPayDepsit(1000004);
                    postEvent(e);
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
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
     * Refetches the customer through getCusInfoOfCurrent. With Owe.NO, a confirmation dialog
     * guards the move to TakeOutDepositActivity. Otherwise CHONGDIANZHONG posts 2000009 and
     * DAIZHIFU posts 2000010; their prompts carry orderType 2000011, the code payOrder maps back
     * to this method. The deposit state itself is not checked.
     */
    private void goTakeOutDeposit() {
        getCusInfoOfCurrent(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeFragmentActivity.this);
                    mMaterialDialog.setMessage("取出押金后,账号将不能进行充电和预约充电桩,是否还要取出?")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ChargeFragmentActivity.super.goToActivity(TakeOutDepositActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                        postEvent(new EPayOrder(2000009));
                    } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                        postEvent(new EPayOrder(2000010));
                    }
                }
            }

            @Override
            public void onFail(String result) {
                showToast(result);
            }
        });
    }

    /**
     * Refetches the customer, passing null where the other fetches pass 1, and leaves the owe
     * state unchecked. Deposit.YES and Deposit.APPLY end with a toast. Deposit.NO posts 1000000,
     * which payDepsit turns into a direct move to OrderDetailActivity with depsitType 1000013.
     */
    private void goPayDeposit() {
        getCusInfoOfCurrent(false, new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                    showToast("已交押金，无需进行此操作");
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                    EPayDepsit e = new EPayDepsit(1000000);
                    postEvent(e);
                } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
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
