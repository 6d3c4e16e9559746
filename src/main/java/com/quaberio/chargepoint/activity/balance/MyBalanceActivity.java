/*
 * Shows the signed-in user's balance and deposit state and starts the recharge, pay-deposit and
 * withdraw-deposit flows. The account data comes from BaseApplication.getInstance().getCusInfo(),
 * which the inherited getCusInfoOfCurrent overloads refresh from the server before
 * reSetAccountInfo copies it into the views. EventBus events for recharge success, process
 * progress and deposit withdrawal applications trigger a reload. The event subscription is opened
 * in init and closed in onDestroy. Loading, content and error states are all shown through one
 * ProgressActivity view.
 */
package com.quaberio.chargepoint.activity.balance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.card.TradeDetailActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.EProcess;
import com.quaberio.chargepoint.event.EReChargeSuccess;
import com.quaberio.chargepoint.event.ETakeOutDepositApply;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.widget.IDTextView;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户余额相关Activity
 */
public class MyBalanceActivity extends ChargeAppCompatActivity implements IPubView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    @Bind(R.id.tv_my_deposit)
    TextView mTvMyDeposit;
    @Bind(R.id.btn_recharge)
    AppCompatButton mBtnRecharge;
    /**
     * Besides its text, this view carries a cid that reSetAccountInfo sets and the click listener
     * reads to choose which process to start.
     */
    @Bind(R.id.tv_take_out_deposit)
    IDTextView mTvTakeOutDeposit;
    @Bind(R.id.tv_remainder_money)
    TextView mTvRemainderMoney;
    /**
     * Created and attached in init; the only IPubView callback this class implements with a body
     * is none, since formValidation is empty.
     */
    private PubPresenter mPubPresenter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reChargeSuccess(EReChargeSuccess eReChargeSuccess) {
        // Any non-null recharge event reloads balance and deposit with the full-screen loading
        // state.
        if (eReChargeSuccess != null) {
            loadData();
        }
    }

    /**
     * 通知刷新
     *
     * @param eProcess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void process(EProcess eProcess) {
        loadData();
    }

    //重新获取检查押金数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeOutDepositApply(ETakeOutDepositApply eTakeOutDepositApply) {
        // Uses the no-argument refresh, whose error screen retries that same refresh rather than
        // loadData.
        getCusInfoOfCurrent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding happen before super.onCreate, so the @Bind fields are
        // already set when the base class's onCreate runs.
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade_record, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerEventBus in init so a destroyed activity stops receiving the
        // subscribed events.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_trade_record:
                Bundle bundle = new Bundle();
                bundle.putInt("tradeDetailType", 1);
                // The bundle is handed over before goToActivity so TradeDetailActivity is opened
                // with tradeDetailType 1.
                setBundle(bundle);
                goToActivity(TradeDetailActivity.class);
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

    @Override
    public void init() {
        // Registering here means the subscriber methods above only receive events after init has
        // run.
        registerEventBus();
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("我的余额");
        setSupportActionBar(mToolbar);

        mPubPresenter = new PubPresenter();
        mPubPresenter.attach(this, new DataInteractor());
    }


    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The loading state is shown first; success switches to content and then refills the
        // views, while failure shows an error whose retry calls loadData again.
        showLoading();
        //从服务端拿最新的押金信息
        getCusInfoOfCurrent(false, new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                showContent();
                reSetAccountInfo();
            }

            @Override
            public void onFail(String result) {
                showError(result);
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

        mBtnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is refreshed and redrawn first so the shown amounts are current
                // before process 10003 starts; on failure the error state is shown and the process
                // is not started.
                getCusInfoOfCurrent(false, new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        reSetAccountInfo();//刷新页面显示，以免金额更新了没显示
                        processStart(MyBalanceActivity.class, 10003);
                    }

                    @Override
                    public void onFail(String result) {
                        showError(result);
                    }
                });

            }
        });

        mTvTakeOutDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cid comes from reSetAccountInfo: 2 when the deposit is paid, 1 when it is
                // not; in the application-pending state the view is disabled, so no click arrives.
                if (mTvTakeOutDeposit.getCid() == 2) {
                    processStart(MyBalanceActivity.class, 10005);
                } else if (mTvTakeOutDeposit.getCid() == 1) {
                    //交押金
                    processStart(MyBalanceActivity.class, 10006);
                }
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String result) {
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showError(String result) {
        // The retry button re-runs loadData; the ids list is passed empty.
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> ids = new ArrayList<>();
        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }, ids);
    }

    private void showErrorCurrent(String result) {
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> ids = new ArrayList<>();
        // Same as showError except that retry calls the no-argument getCusInfoOfCurrent.
        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCusInfoOfCurrent();
            }
        }, ids);
    }

    private void showContent() {
        mProgressBar.showContent();
    }

    /**
     * 重新从服务器获取个人最新信息
     */
    private void getCusInfoOfCurrent() {
        // Unlike loadData, this calls the single-argument overload and routes failure to
        // showErrorCurrent.
        showLoading();
        getCusInfoOfCurrent(new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                showContent();
                reSetAccountInfo();
            }

            @Override
            public void onFail(String result) {
                showErrorCurrent(result);
            }
        });

    }

    /**
     * 重新设定个人账户信息
     */
    private void reSetAccountInfo() {
        //我的余额
        mTvRemainderMoney.setText(NumberHelper.round_up(BaseApplication.getInstance().getCusInfo().getRemainderMoney() * 0.01, 2));
        // The balance above and the deposit below are stored values scaled by 0.01 and rounded to
        // 2 places, e.g. a stored 12345 displays as 123.45; each branch rereads getCusInfo, and an
        // isDeposit value matching none of the three leaves the views as they were.
        if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.NO.getType()) {//未交押金
            mTvTakeOutDeposit.setText("交押金");
            mTvTakeOutDeposit.setCid(1);
            mTvTakeOutDeposit.setEnabled(true);
            mTvMyDeposit.setText("我的押金为0.00元，");

        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.APPLY.getType()) {//取出押金申请中
            // The cid is not changed here, so it keeps its earlier value, but the view is disabled
            // and the deposit text is cleared.
            mTvTakeOutDeposit.setText("押金取出申请中");
            mTvTakeOutDeposit.setEnabled(false);
            mTvMyDeposit.setText("");

        } else if (BaseApplication.getInstance().getCusInfo().getIsDeposit() == CusInfo.Deposit.YES.getType()) {//已交押金
            mTvTakeOutDeposit.setText("取出押金");
            mTvTakeOutDeposit.setCid(2);
            mTvTakeOutDeposit.setEnabled(true);
            // For example a stored deposit of 20000 becomes 200.00 and is inserted into the
            // balance_my_deposit format string.
            mTvMyDeposit.setText(String.format(getString(R.string.balance_my_deposit), NumberHelper.round_up(BaseApplication.getInstance().getCusInfo().getDeposit() * 0.01, 2)));

        }

    }

}
