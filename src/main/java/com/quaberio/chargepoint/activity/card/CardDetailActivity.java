/*
 * Shows one charging card's details, loaded by the id intent extra, and offers recharge and
 * transaction-history actions. loadData asks the presenter for the card and switches the
 * ProgressActivity between loading, content, and an error view whose retry calls loadData again.
 * The status from the last successful load is kept in cardStatus and decides what the recharge
 * button does. While alive, the screen listens on the event bus and reloads whenever a recharge
 * success event arrives, so the balance and state are refreshed after a top-up.
 */
package com.quaberio.chargepoint.activity.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.balance.RechargeActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.quaberio.chargepoint.event.EReChargeSuccess;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.impl.CardDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.card.ICardDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailActivity extends ChargeAppCompatActivity implements ICardDetailView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_card_name)
    TextView mTvName;
    @Bind(R.id.tv_card_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_card_type)
    TextView mTvType;
    @Bind(R.id.tv_card_no)
    TextView mTvNo;
    @Bind(R.id.rl_card_container)
    RelativeLayout mRlContainer;
    @Bind(R.id.tv_card_state)
    TextView mTvState;
    @Bind(R.id.btn_card_recharge)
    AppCompatButton mBtnRecharge;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    @Bind(R.id.tv_card_bg)
    ImageView mTvCardBg;

    /**
     * Holds the status from the last successful load and is -1 until then. That value matches no
     * recharge branch, so a tap before data arrives does nothing. 1 opens recharge, while 2 and 3
     * show the locked and cancelled messages.
     */
    private int cardStatus = -1;

    private CardDetailPresenter mCardDetailPresenter;

    /**
     * Reloads the card on any non-null EReChargeSuccess, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reChargeSuccess(EReChargeSuccess event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and bindings are set before super.onCreate, so the views exist for any
        // override the superclass runs.
        setContentView(R.layout.activity_card_detail);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();

        super.onDestroy();
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so reloads can be triggered only while
        // this activity exists.
        registerEventBus();

        mToolbar.setTitle(getString(R.string.card_detail_title));
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);

        mCardDetailPresenter = new CardDetailPresenter();
        mCardDetailPresenter.attach(this, new DataInteractor());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_charge_card_deal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.card_deal:
                Bundle bundle = new Bundle();
                // Forwards the card id, or -1 if the extra was absent, together with
                // tradeDetailType 2. The receiving screen interprets that value.
                bundle.putLong("id", getIntent().getLongExtra("id", -1));
                bundle.putInt("tradeDetailType", 2);
                setBundle(bundle);
                goToActivity(TradeDetailActivity.class);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // Shows the loading state first. Each response then replaces it with content or with the
        // error view.
        showLoading();
        mCardDetailPresenter.getCardDetail(getIntent().getLongExtra("id", -1), new ICallBack<ChargeCard, String>() {
            @Override
            public void onSuccess(ChargeCard result) {
                showContent();
                // The status is stored before the views are filled, so the recharge button acts on
                // the newest loaded state.
                cardStatus = result.getStatus();
                mTvName.setText(result.getCardName());
                PicassoUtil.with(BaseApplication.getInstance())
                        .load(result.getBgPath()).into(mTvCardBg);
                // The card_no string resource is used as a format pattern with the card number as
                // its argument.
                mTvNo.setText(String.format(BaseApplication.getInstance().getString(R.string.card_no), result.getCardNo()));
                // The balance arrives in hundredths and is scaled by 0.01 before being passed to
                // round_up with 2. For example, a balance of 12345 becomes 123.45.
                mTvBalance.setText(NumberHelper.round_up(Double.valueOf(result.getBalance().doubleValue() * 0.01), 2));
                mTvType.setText(result.getCardTypeName());
                mTvState.setText(result.getDesc());
            }

            @Override
            public void onFail(String result) {
                showError(result);
            }
        });
    }

    @Override
    public void setListener() {
        mBtnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardStatus == 1) {
                    Bundle bundle = new Bundle();
                    // Hands RechargeActivity the card id together with rechargeType 2. The id
                    // falls back to -1 as in the other uses.
                    bundle.putInt("rechargeType", 2);
                    bundle.putLong("id", getIntent().getLongExtra("id", -1));
                    setBundle(bundle);
                    goToActivity(RechargeActivity.class);
                } else if (cardStatus == 2) {
                    showToast("您的充电卡已被锁定，不允许充值");
                } else if (cardStatus == 3) {
                    showToast("您的充电卡已被销卡，不允许充值");
                }
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showError(String result) {
        // The error view uses an info icon tinted with colorAccent. Its retry action reruns
        // loadData, which shows loading again, so retries can repeat any number of times.
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);

        List<Integer> skipIds = new ArrayList<>();

        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }, skipIds);
    }

    private void showContent() {
        mProgressBar.showContent();
    }
}
