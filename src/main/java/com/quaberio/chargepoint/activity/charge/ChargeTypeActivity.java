/*
 * Lets the user choose how a charge at a scanned gun should run: until full, up to a money amount,
 * or up to an energy amount. It then places the order. The "qrCode" extra is sent to
 * ChargeTypePresenter to fetch gun details. If the gun's status is 1, the prices fill the screen
 * and its id is kept in gunId; otherwise an error dialog offers a rescan or closes the screen. The
 * three radio buttons share chargeType and keep each other exclusive. The confirm button turns the
 * typed amount into hundredths and sends chargeOrder with gunId, then opens ChargeStartActivity
 * once the order succeeds.
 */
package com.quaberio.chargepoint.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.charge.ChargeOrder;
import com.quaberio.chargepoint.bean.charge.GunInfo;
import com.quaberio.chargepoint.event.EChargeStart;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.module.mvp.model.ICallBack;
import com.widget.lib.progress.ProgressActivity;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeTypePresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeTypeView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Also acts as the IChargeTypeView that the presenter is attached to in init.
 */
public class ChargeTypeActivity extends ChargeAppCompatActivity implements IChargeTypeView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_type_tip)
    TextView mTvTypeTip;
    @Bind(R.id.rb_full)
    RadioButton mRbFull;
    @Bind(R.id.rb_degree)
    RadioButton mRbDegree;
    @Bind(R.id.et_degree)
    EditText mEtDegree;
    @Bind(R.id.rb_money)
    RadioButton mRbMoney;
    @Bind(R.id.et_money)
    EditText mEtMoney;
    @Bind(R.id.tv_money_ele)
    TextView mTvMoneyEle;
    @Bind(R.id.tv_money_service)
    TextView mTvMoneyService;
    @Bind(R.id.tv_charge_notice)
    TextView mTvChargeNotice;
    @Bind(R.id.btn_charge_sure)
    AppCompatButton mBtnChargeSure;
    @Bind(R.id.btn_charge_cancel)
    AppCompatButton mBtnChargeCancel;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;

    /**
     * Sent unchanged as the type argument to chargeOrder. It starts at 1 to match initView, which
     * checks mRbFull.
     */
    private int chargeType = 1;//充电方式 1：充满为止;2：按金额；3：按电量
    //充电枪id
    private Long gunId;

    /**
     * Created and attached in init; loadData and the confirm button both depend on it, so init
     * must run before them.
     */
    private ChargeTypePresenter mChargeTypePresenter;

    /**
     * Holds at most the latest order request, because the confirm handler clears it before adding
     * a new one. It is unsubscribed in onDestroy.
     */
    private CompositeSubscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the fields are set before
        // anything the base class does during creation.
        setContentView(R.layout.activity_charge_type);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        // subscription is created only in init, so this line needs init to have run.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void init() {
        mToolbar.setTitle(getString(R.string.charge_type_title));
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);
        // Created here rather than at the field so it exists before any order can be placed.
        subscription = new CompositeSubscription();
        mChargeTypePresenter = new ChargeTypePresenter();
        mChargeTypePresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        // Sets up the "until full" default: both amount fields are disabled and the other two
        // options are unchecked, matching chargeType's initial 1.
        mRbFull.setChecked(true);
        mEtDegree.setEnabled(false);
        mEtMoney.setEnabled(false);
        mRbDegree.setChecked(false);
        mRbMoney.setChecked(false);
        mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtDegree.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Both fields share one inputFilter instance, which holds no state, so a single filter is
        // enough for both.
        mEtMoney.setFilters(new InputFilter[]{inputFilter});
        mEtDegree.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void loadData() {
        // The loading state stays until the callback runs; on success it is replaced by
        // showContent, and on any failure it is replaced by the error dialog.
        showLoading();
        mChargeTypePresenter.getPilGunInfo(getIntent().getStringExtra("qrCode"), new ICallBack<GunInfo, String>() {
            @Override
            public void onSuccess(GunInfo result) {
                // Only status 1 lets the user continue; any other status is shown through
                // showError using the gun's status name.
                if (result.getStatus() == 1) {
                    showContent();
                    gunId = result.getId();
                    // Html.fromHtml is used so any markup in the tip string resource is rendered,
                    // with the station name and gun type put into it.
                    mTvTypeTip.setText(Html.fromHtml(String.format(getString(R.string.charge_type_tip), result.getStationName() + "(" + result.getGunTypeName() + ")")));
                    mTvMoneyEle.setText(String.format(getString(R.string.charge_type_money_perunit), result.getChargeMoney()));
                    mTvMoneyService.setText(String.format(getString(R.string.charge_type_money_perunit), result.getServiceMoney()));
                    // The notice is filled with the fixed value 15.00, not with a value from the
                    // gun info.
                    mTvChargeNotice.setText(String.format(getString(R.string.charge_type_notice), 15.00));
                } else {
                    showError("当前充电枪" + result.getStatusName());
                }
            }

            @Override
            public void onFail(String result) {
                showError(result);
            }
        });
    }

    @Override
    public void setListener() {

        //返回键
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //取消充电
        mBtnChargeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确认充电
        mBtnChargeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both stay null in "until full" mode; only the one matching chargeType is set
                // before the order is sent.
                Integer money = null;
                Integer energy = null;
                // An empty field, or "." alone, shows a toast and returns, so no order is sent.
                if (chargeType == 2) {
                    if (TextUtils.isEmpty(mEtMoney.getText().toString().trim()) || ".".equals(mEtMoney.getText().toString().trim())) {
                        showToast("请输入充电金额");
                        return;
                    } else {
                        // Converts yuan to hundredths, e.g. "12.34" gives 1234. Math.round absorbs
                        // float error such as 12.34f*100 = 1233.9999. Input of "." alone is
                        // treated as empty above, since parseFloat cannot read it.
                        money = Math.round(Float.parseFloat(mEtMoney.getText().toString().trim()) * 100);
                    }
                } else if (chargeType == 3) {
                    if (TextUtils.isEmpty(mEtDegree.getText().toString().trim()) || ".".equals(mEtDegree.getText().toString().trim())) {
                        showToast("请输入充电电量");
                        return;
                    } else {
                        // Uses the same hundredths scaling as money, e.g. "7.5" gives 750.
                        energy = Math.round(Float.parseFloat(mEtDegree.getText().toString().trim()) * 100);
                    }
                }
                showProgressDialog();
                // Clearing first unsubscribes any earlier order request still pending, so a
                // repeated tap leaves only the newest callback active.
                subscription.clear();
                Subscription sub = mChargeTypePresenter.chargeOrder(gunId, chargeType, money, energy, new ICallBack<ChargeOrder, String>() {
                    @Override
                    public void onSuccess(final ChargeOrder result) {
                        dismissProgressDialog();
                        Bundle bundle = new Bundle();
                        // The order id goes under "id" in the bundle passed to setBundle; this
                        // happens before goToActivity opens ChargeStartActivity.
                        bundle.putLong("id", result.getChargeOrderId());
                        setBundle(bundle);
                        postEvent(new EChargeStart());
                        goToActivity(ChargeStartActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showToast(result);
                    }
                });
                // Kept so onDestroy or the next tap can cancel this request.
                subscription.add(sub);
            }
        });

        //充满为止
        mRbFull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listeners keep the buttons exclusive themselves by unchecking the other two.
                // Those calls re-enter the other listeners with isChecked false, which do nothing.
                if (isChecked) {
                    chargeType = 1;
                    mEtDegree.setEnabled(false);
                    mEtMoney.setEnabled(false);
                    mEtMoney.setText("");
                    mEtDegree.setText("");
                    // Switching to "until full" empties and disables both fields, so no stale
                    // amount remains.
                    mRbDegree.setChecked(false);
                    mRbMoney.setChecked(false);
                }
            }
        });

        //按金额
        mRbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chargeType = 2;
                    mEtDegree.setEnabled(false);
                    mEtMoney.setEnabled(true);
                    mEtDegree.setText("");
                    // Only the energy field is emptied; mEtMoney keeps its text and becomes
                    // editable again.
                    mRbFull.setChecked(false);
                    mRbDegree.setChecked(false);
                }
            }
        });

        //按电量
        mRbDegree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chargeType = 3;
                    mEtDegree.setEnabled(true);
                    mEtMoney.setEnabled(false);
                    mEtMoney.setText("");
                    mRbFull.setChecked(false);
                    mRbMoney.setChecked(false);
                }
            }
        });
    }


    /**
     * 输入过滤
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A "." typed into an empty field becomes "0.", so the field never starts with a bare
            // point.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // Input is rejected only when the resulting text would hold more than two digits
            // after the point; edits before the point and selection replacements are allowed.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // The check runs on the text as it would look after the edit. Example: with dest
            // "12.34" and "5" typed at the end, the result is "12.345", whose part from the point
            // is ".345", length 4. That is over 3, so the edit is rejected.
            if (result.contains(".")) {
                int index = result.indexOf(".");
                if (result.substring(index).length() > 3) {
                    return "";
                }
            }
            // Returning null keeps the typed text unchanged.
            return null;
        }
    };

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showError(String result) {

        // Used for every load failure, both a bad gun status and an onFail message.
        final SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
        mMaterialDialog.setMessage(result)
                .setPositiveButton("重新扫描", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The positive button calls processStart with this activity's class and
                        // request code 10001; a new intent reaching this activity is handled by
                        // onNewIntent.
                        processStart(ChargeTypeActivity.class, 10001);
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    private void showContent() {
        mProgressBar.showContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent first, so loadData reads the new "qrCode" extra via getIntent().
        setIntent(intent);
        // Repeats the whole gun lookup, including the loading state, for the new QR code.
        loadData();
        super.onNewIntent(intent);
    }

}
