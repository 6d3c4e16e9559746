/*
 * Base activity for the app's screens. It runs multi-step account flows: charging, subscribing,
 * recharging, trade records, withdrawing the deposit and paying the deposit. processStart records
 * which class owns the flow, saves its extra arguments and registers for events, then starts one
 * of the private go* steps. Those steps fetch customer info through a lazily created PubPresenter
 * and check it for debt, deposit state and order status. They then post EPayDepsit or EPayOrder
 * events, which payDepsit, payOrder and captureResult handle on the main thread by showing
 * confirmation dialogs and opening the next screen with a prepared bundle. currentCls, the static
 * BaseApplication.processTargeCls and mParams are shared across these calls, so processStart must
 * run before any of the handlers will act.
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
import com.module.base.BaseAppCompatActivity;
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
 * Abstract base that implements IPubView, so each fetch method can pass this activity as the view
 * when it attaches its PubPresenter.
 */
public abstract class ChargeAppCompatActivity extends BaseAppCompatActivity implements IPubView {
    /**
     * Class passed to the latest processStart call on this instance. It stays null until then, and
     * while it is null all three event handlers return at once.
     */
    private Class currentCls;
    /**
     * Created and attached on first use by initCusInfo, getPublicSet or either getCusInfoOfCurrent
     * overload, then reused by all later fetches.
     */
    private PubPresenter mPubPresenter;
    /**
     * Positional arguments from processStart, read only by the 1000006 branch of payDepsit. Index
     * 0 and 1 fill the dialog text, 2 must be an Integer gunType, 3 a Long stationId and 4 a Long
     * appointOrderId, or the casts there throw.
     */
    private List<Object> mParams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending-order prompt runs only when the launching intent sets isCheckWhetherPayOrder
        // to true and a user is logged in. Otherwise onCreate does nothing beyond the base class.
        if (getIntent().getBooleanExtra("isCheckWhetherPayOrder", false) && !BaseApplication.getInstance().noLogin()) {
            // A charging order gets a prompt whose confirm button opens ChargeStartActivity. An
            // unpaid order gets the next branch. Any other status shows no dialog.
            if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
                mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                        .setMessage("您还有未完成的订单，\n是否立即查看？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                // The bundle is set before navigation so the base goToActivity can
                                // attach it to the started screen. This call goes through the
                                // overridden goToActivity and therefore through PermissionsMgr.
                                setBundle(bundle);
                                goToActivity(ChargeStartActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                                setBundle(bundle);
                                // Like the branch above, this uses the PermissionsMgr-checked
                                // goToActivity rather than the base version.
                                goToActivity(ChargeOrderDetailActivity.class);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        })
                        .show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The bus is unregistered before the base teardown, so no handler here can be called on
        // this instance while it is being destroyed.
        unRegisterEventBus();
        super.onDestroy();
    }

    /**
     * When customer info already exists, this returns success at once without a network call or
     * progress dialog. Otherwise it fetches details with the no-argument getCusDetailInfo and
     * stores the result in ACache under "cusInfo". The String passed to onSuccess is always empty,
     * so callers read the customer back from BaseApplication instead. Any failure is reported with
     * a fixed retry message, not the presenter's text.
     */
    public void initCusInfo(final ICallBack<String, String> callBack) {
        if (BaseApplication.getInstance().getCusInfo() != null) {
            callBack.onSuccess("");
            return;
        }
        // The same lazy presenter setup is repeated in each fetch method, so whichever runs first
        // creates the single shared instance.
        if (mPubPresenter == null) {
            mPubPresenter = new PubPresenter();
            mPubPresenter.attach(this, new DataInteractor());
        }
        mPubPresenter.getCusDetailInfo(new ICallBack<CusInfo, String>() {
            @Override
            public void onSuccess(CusInfo result) {
                // ACache.get is given this activity as its context. The stored key "cusInfo" is
                // the same one both getCusInfoOfCurrent overloads write.
                ACache.get(ChargeAppCompatActivity.this).put("cusInfo", result);
                callBack.onSuccess("");
            }

            @Override
            public void onFail(String result) {
                callBack.onFail("访问失败，请重试");
            }
        });
    }

    /**
     * The progress dialog is shown before the request and dismissed on both the success and
     * failure paths before the caller's callback runs. Dialogs built in the callback therefore
     * appear after the spinner is gone. On failure the caller receives a fixed message about
     * failing to load the public settings.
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
     * Unlike initCusInfo, this always fetches, even if customer info is already present. It passes
     * 1 to getCusDetailInfo and shows a progress dialog for the duration. goCharge, goSubscribe
     * and goTakeOutDeposit use it, so their checks see fresh debt and order status.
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
                ACache.get(ChargeAppCompatActivity.this).put("cusInfo", result);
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
     * With isOrderStatus true this sends the same argument, 1, as the single-argument overload.
     * With false it sends null. The conditional's type is Integer, so the null branch is passed
     * as-is and not unboxed. goPayDeposit is the caller that passes false.
     */
    public void getCusInfoOfCurrent(boolean isOrderStatus, final ICallBack<String, String> callBack) {
        if (mPubPresenter == null) {
            mPubPresenter = new PubPresenter();
            mPubPresenter.attach(this, new DataInteractor());
        }
        showProgressDialog();
        mPubPresenter.getCusDetailInfo(isOrderStatus ? 1 : null, new ICallBack<CusInfo, String>() {
            @Override
            public void onSuccess(CusInfo result) {
                dismissProgressDialog();
                ACache.get(ChargeAppCompatActivity.this).put("cusInfo", result);
                callBack.onSuccess("");
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                callBack.onFail("访问失败，请重试");
            }
        });
    }

    @Override
    public void goToActivity(Class<?> cls) {
        // The requested class is passed to PermissionsMgr.checkPermissions, and the class popped
        // from its result is the one actually started, which may differ from cls.
        Class clsTemp = PermissionsMgr.checkPermissions(cls).pop();
        super.goToActivity(clsTemp);
    }

    @Override
    public void goToActivity(Intent intent) {
        // Intent-based navigation skips PermissionsMgr entirely and goes straight to the base
        // class.
        super.goToActivity(intent);
    }

    @Override
    public void goToActivityForResult(final Class<?> cls, final int requestCode) {
        // The class is resolved as in goToActivity. When the resolved target is CaptureActivity,
        // the camera permission is requested through HiPermission before anything is started.
        final Class clsTemp = PermissionsMgr.checkPermissions(cls).pop();
        if (clsTemp.equals(CaptureActivity.class)) {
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
                            // If the user closes the permission prompt, a toast is shown and no
                            // activity is started.
                            showToast("用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            // The PermissionsMgr stack is cleared only when the resolved class
                            // equals the one requested. When PermissionsMgr redirected to another
                            // class, its stack is left in place.
                            if (cls.equals(clsTemp)) {
                                PermissionsMgr.clearStack();
                            }
                            // The qualified super call is needed inside the anonymous callback to
                            // reach the base implementation. A plain call would re-enter this
                            // override and ask for the camera permission again.
                            ChargeAppCompatActivity.super.goToActivityForResult(clsTemp, requestCode);
                        }

                        @Override
                        public void onDeny(String permisson, int position) {

                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {

                        }
                    });
        } else {
            // Targets other than CaptureActivity start at once with the resolved class and no
            // permission prompt.
            super.goToActivityForResult(clsTemp, requestCode);
        }
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        // Like the Intent overload of goToActivity, this is a plain pass-through with no
        // PermissionsMgr check.
        super.goToActivityForResult(intent, requestCode);
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void captureResult(ECaptureResult event) {
        if (currentCls == null) {
            return;
        }
        // processTargeCls is static and shared by every activity, while currentCls belongs to one
        // instance. If activity A calls processStart(A.class, …) and then activity B calls
        // processStart(B.class, …), processTargeCls becomes B.class, so A returns here even while
        // still registered. Only the activity that started the latest flow reacts.
        if (!currentCls.equals(BaseApplication.processTargeCls)) {
            return;
        }
        // A null event is checked only after the ownership guards. The same ordering is used in
        // the other two handlers.
        if (event == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("qrCode", event.getResult());
        setBundle(bundle);
        goToActivity(ChargeTypeActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payDepsit(EPayDepsit event) {
        if (currentCls == null) {
            return;
        }
        if (!currentCls.equals(BaseApplication.processTargeCls)) {
            return;
        }
        // Type 1000000, posted by goPayDeposit, opens OrderDetailActivity directly with depsitType
        // 1000013 and the customer's id, with no confirmation dialog.
        if (event != null && event.getType() == 1000000) {
            Bundle bundle = new Bundle();
            bundle.putInt("depsitType", 1000013);
            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
            setBundle(bundle);
            // The base goToActivity is called directly, so this navigation, like the others in the
            // handlers, skips the PermissionsMgr check in the override.
            super.goToActivity(OrderDetailActivity.class);
        }
        // Type 1000013 only re-posts a new EProcess event, and no branch here opens a screen for
        // it.
        if (event != null && event.getType() == 1000013) {
            postEvent(new EProcess());
        }
        if (event != null && event.getType() == 1000003) {
            // Type 1000003 comes from goCharge when no deposit is paid. The public settings are
            // fetched first because the dialog text shows the required deposit amount.
            getPublicSet(new ICallBack<PublicSet, String>() {
                @Override
                public void onSuccess(PublicSet result) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeAppCompatActivity.this);
                    mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                            .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("depsitType", 1000001);
                                    bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                    setBundle(bundle);
                                    // The qualified super call reaches the base navigation from
                                    // inside the click listener.
                                    ChargeAppCompatActivity.super.goToActivity(OrderDetailActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        // Type 1000001 opens the scanner through the base class, so no camera permission prompt is
        // shown on this path, unlike in goToActivityForResult.
        if (event != null && event.getType() == 1000001) {
            super.goToActivity(CaptureActivity.class);
        }
        // Type 1000005 comes from goSubscribe when no deposit is paid. Confirming passes
        // depsitType 1000006, the subscribe step below.
        if (event != null && event.getType() == 1000005) {
            getPublicSet(new ICallBack<PublicSet, String>() {
                @Override
                public void onSuccess(PublicSet result) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeAppCompatActivity.this);
                    mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                            .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("depsitType", 1000006);
                                    bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                    setBundle(bundle);
                                    ChargeAppCompatActivity.super.goToActivity(OrderDetailActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        // Type 1000006 comes from goSubscribe when the deposit is paid, and it needs the arguments
        // saved in mParams.
        if (event != null && event.getType() == 1000006) {
            // No first parameter: go straight to the subscribe page without confirmation
            if (mParams.get(0) == null) {
                Bundle bundle = new Bundle();
                // Example: processStart(X.class, 10002, null, null, 1, 7L, 9L) gives gunType 1,
                // stationId 7 and appointOrderId 9, and skips the dialog because index 0 is null.
                bundle.putInt("gunType", (Integer) mParams.get(2));
                bundle.putLong("stationId", (Long) mParams.get(3));
                bundle.putLong("appointOrderId", (Long) mParams.get(4));
                setBundle(bundle);
                super.goToActivity(SubscribeChargeActivity.class);
                // When the flow runs from SubscribeSuccessActivity, that screen is finished after
                // the subscribe page is opened. The base finish is called directly.
                if (currentCls.equals(SubscribeSuccessActivity.class)) {
                    super.finish();
                }
                return;
            }
            // When a first parameter is present, the public settings are loaded so the
            // confirmation text can include the appointment limit.
            getPublicSet(new ICallBack<PublicSet, String>() {
                @Override
                public void onSuccess(PublicSet result) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeAppCompatActivity.this);
                    mMaterialDialog.setHeadIcon(R.mipmap.pop_img_hint)
                            .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_dialog_info), mParams.get(0), mParams.get(1), "" + result.getAppointLimit())))
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Here the dialog is dismissed before the bundle is built,
                                    // whereas the other branches dismiss it after navigating.
                                    mMaterialDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("gunType", (Integer) mParams.get(2));
                                    bundle.putLong("stationId", (Long) mParams.get(3));
                                    bundle.putLong("appointOrderId", (Long) mParams.get(4));
                                    setBundle(bundle);
                                    ChargeAppCompatActivity.super.goToActivity(SubscribeChargeActivity.class);
                                    if (currentCls.equals(SubscribeSuccessActivity.class)) {
                                        ChargeAppCompatActivity.super.finish();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        // Type 1000008 comes from goCheckTradeRecord when no deposit is paid. Confirming passes
        // depsitType 1000007, the trade detail step.
        if (event != null && event.getType() == 1000008) {
            getPublicSet(new ICallBack<PublicSet, String>() {
                @Override
                public void onSuccess(PublicSet result) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeAppCompatActivity.this);
                    mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                            .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("depsitType", 1000007);
                                    bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                    setBundle(bundle);
                                    ChargeAppCompatActivity.super.goToActivity(OrderDetailActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        // Type 1000007 opens TradeDetailActivity with tradeDetailType 1, and no customer id is
        // passed.
        if (event != null && event.getType() == 1000007) {
            Bundle bundle = new Bundle();
            bundle.putInt("tradeDetailType", 1);
            setBundle(bundle);
            super.goToActivity(TradeDetailActivity.class);
        }
        // Type 1000004 comes from goRecharge when no deposit is paid. Confirming passes depsitType
        // 1000002, the recharge step.
        if (event != null && event.getType() == 1000004) {
            getPublicSet(new ICallBack<PublicSet, String>() {
                @Override
                public void onSuccess(PublicSet result) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeAppCompatActivity.this);
                    mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                            .setMessage(Html.fromHtml(String.format(getString(R.string.subscribe_pay_deposit_tips), result.getDeposit())))
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("depsitType", 1000002);
                                    bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
                                    setBundle(bundle);
                                    ChargeAppCompatActivity.super.goToActivity(OrderDetailActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        // Type 1000002 opens RechargeActivity with rechargeType 1 and the customer id.
        if (event != null && event.getType() == 1000002) {
            Bundle bundle = new Bundle();
            bundle.putInt("rechargeType", 1);
            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getId());
            setBundle(bundle);
            super.goToActivity(RechargeActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payOrder(EPayOrder event) {
        if (currentCls == null) {
            return;
        }
        if (!currentCls.equals(BaseApplication.processTargeCls)) {
            return;
        }
        final SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
        mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        // Codes 2000005, 2000006 and 2000009 mean an order is in progress and lead to
        // ChargeStartActivity. Codes 2000007, 2000008 and 2000010 mean it is unpaid and lead to
        // ChargeOrderDetailActivity. The orderType each one passes is the code that restarts its
        // flow at the bottom of this method.
        if (event != null && event.getType() == 2000005) {
            mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                            bundle.putInt("orderType", 2000001);
                            // isProcess true marks the opened order screen as part of a running
                            // flow. The same order id key, "id", is used as in onCreate.
                            bundle.putBoolean("isProcess", true);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(ChargeStartActivity.class);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .show();
        }
        if (event != null && event.getType() == 2000007) {
            mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                            bundle.putInt("orderType", 2000001);
                            bundle.putBoolean("isProcess", true);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(ChargeOrderDetailActivity.class);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .show();
        }
        // Codes 2000006 and 2000008 come from goSubscribe, so they pass orderType 2000002, which
        // maps back to goSubscribe.
        if (event != null && event.getType() == 2000006) {
            mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                            bundle.putInt("orderType", 2000002);
                            bundle.putBoolean("isProcess", true);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(ChargeStartActivity.class);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .show();
        }
        if (event != null && event.getType() == 2000008) {
            mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                            bundle.putInt("orderType", 2000002);
                            bundle.putBoolean("isProcess", true);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(ChargeOrderDetailActivity.class);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .show();
        }
        // Codes 2000009 and 2000010 come from goTakeOutDeposit, so they pass orderType 2000011,
        // which maps back to goTakeOutDeposit.
        if (event != null && event.getType() == 2000009) {
            mMaterialDialog.setMessage("您还有未完成的订单，\n是否立即查看？")
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                            bundle.putInt("orderType", 2000011);
                            bundle.putBoolean("isProcess", true);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(ChargeStartActivity.class);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .show();
        }
        if (event != null && event.getType() == 2000010) {
            mMaterialDialog.setMessage("您还有未支付的订单，\n是否立刻去支付？")
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
                            bundle.putInt("orderType", 2000011);
                            bundle.putBoolean("isProcess", true);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(ChargeOrderDetailActivity.class);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .show();
        }
        // These three types skip the dialog and rerun a flow step directly. For example, an
        // EPayOrder of 2000001 runs goCharge again, which refreshes the customer info and checks
        // it again.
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

    /**
     * Entry point for a flow. For example, flag 10002 runs goSubscribe, and flag 10006 runs
     * goPayDeposit. An unknown flag still records the owner, saves the arguments and registers,
     * but starts no step.
     */
    public void processStart(Class cls, int flag, Object... params) {
        currentCls = cls;
        // Setting the static target here makes this instance the only one whose handlers act,
        // until another processStart call overwrites it.
        BaseApplication.processTargeCls = cls;
        // The list is cleared first, so arguments from an earlier flow cannot remain at higher
        // indexes when fewer are passed now.
        mParams.clear();
        for (Object obj : params) {
            mParams.add(obj);
        }
        // Registration happens before the switch because the go* steps post events that this
        // instance's @Subscribe handlers consume.
        registerEventBus();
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
     * The camera permission is requested before anything else. The login and customer checks then
     * run only from onFinish, so closing the prompt ends the flow with a toast.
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
                        // A logged-out user is sent to LoginActivity with processFlag 10001, the
                        // same value processStart maps to goCharge.
                        if (BaseApplication.getInstance().noLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("processFlag", 10001);
                            setBundle(bundle);
                            ChargeAppCompatActivity.super.goToActivity(LoginActivity.class);
                        } else {
                            getCusInfoOfCurrent(new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // A customer with no debt is routed by deposit state. YES
                                    // opens the scanner directly, NO posts 1000003 to show the
                                    // deposit dialog, and APPLY shows a toast saying a deposit
                                    // withdrawal request is pending. Any other deposit value does
                                    // nothing.
                                    if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                                        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                                            ChargeAppCompatActivity.super.goToActivity(CaptureActivity.class);
                                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                                            postEvent(new EPayDepsit(1000003));
                                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                                            showToast("押金取出申请中，无法进行此操作");
                                        }
                                    } else {

                                        // A customer with debt is routed by order status, to
                                        // 2000005 if charging or 2000007 if unpaid. Any other
                                        // status ends the flow silently.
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
     * Same pattern as goCharge, without the camera permission step. A logged-out user gets
     * processFlag 10002, and a fresh customer fetch then chooses the event.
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
                            // With the deposit paid, 1000006 makes payDepsit open the subscribe
                            // page using the arguments saved in mParams.
                            EPayDepsit e = new EPayDepsit(1000006);
                            postEvent(e);
                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {
                            EPayDepsit e = new EPayDepsit(1000005);
                            postEvent(e);
                        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {
                            showToast("押金取出申请中，无法进行此操作");
                        }
                    } else {
                        // With debt, 2000006 or 2000008 leads to the order prompt. Any other order
                        // status produces no event.
                        if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
                            postEvent(new EPayOrder(2000006));
                        } else if (BaseApplication.getInstance().getCusInfo().getOrderStatus() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
                            postEvent(new EPayOrder(2000008));
                        }
                    }
                }

                // On failure the progress dialog has already been dismissed by
                // getCusInfoOfCurrent, and this step shows nothing more.
                @Override
                public void onFail(String result) {
                }
            });
        }
    }

    /**
     * Uses initCusInfo, so cached customer info is reused without a fetch. No login or debt check
     * is made here. A paid deposit posts 1000007 for trade details, and an unpaid one posts
     * 1000008 for the deposit dialog.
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

            // Failures in this flow are silent, since initCusInfo shows no progress dialog and
            // this callback is empty.
            @Override
            public void onFail(String result) {

            }
        });
    }

    /**
     * Also relies on initCusInfo's cache. A paid deposit posts 1000002 to open RechargeActivity,
     * an unpaid one posts 1000004 to show the deposit dialog first, and APPLY shows the
     * pending-withdrawal toast.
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
                // The message shown is initCusInfo's fixed retry text, not the presenter's error.
                showToast(result);
            }
        });
    }

    /**
     * Always fetches fresh info. Without debt, a confirmation dialog warns that after the deposit
     * is withdrawn the account can no longer charge or book a charging point. Confirming opens
     * TakeOutDepositActivity without setting a bundle. The deposit state itself is not checked
     * here.
     */
    private void goTakeOutDeposit() {
        getCusInfoOfCurrent(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsOwe() == CusInfo.Owe.NO.getType()) {
                    final SubscribeDialog mMaterialDialog = new SubscribeDialog(ChargeAppCompatActivity.this);
                    mMaterialDialog.setMessage("取出押金后,账号将不能进行充电和预约充电桩,是否还要取出?")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChargeAppCompatActivity.super.goToActivity(TakeOutDepositActivity.class);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // With debt, 2000009 or 2000010 leads to the order prompt, and any other order
                    // status ends silently.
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
     * The only caller of the boolean overload. Passing false sends null instead of 1 to
     * getCusDetailInfo. An unpaid deposit posts 1000000, which opens OrderDetailActivity without a
     * confirmation dialog.
     */
    private void goPayDeposit() {
        getCusInfoOfCurrent(false, new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {
                    // A paid deposit and a pending withdrawal each end with a toast and post no
                    // event.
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
