/*
 * First step of binding a charging card: the user types a card number, taps the next menu item,
 * and the presenter looks up that card's holder. On success the holder's mobile number and the
 * typed card number go to BoundCardActivity. On failure the message appears in a snackbar, and
 * validation errors are shown on the card-number field. While alive, the screen listens on the
 * event bus so it can close itself once the second step reports a successful binding.
 */
package com.quaberio.chargepoint.activity.card;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.card.CardHolder;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.impl.AddCardNoPresenter;
import mvp.cooldingsoft.chargepoint.view.card.IAddCardNoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * info 绑定充电卡 卡号
 */
public class AddCardNoActivity extends ChargeAppCompatActivity implements IAddCardNoView {
    @Bind(R.id.met_card_no)
    MaterialEditText mMetCardNo;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;

    private AddCardNoPresenter mAddCardNoPresenter;

    /**
     * Runs on the main thread for every posted ERefreshActivity. Only events targeting
     * BoundCardActivity close this screen, and that screen posts one after a successful bind, so
     * the user is not returned to the card-number step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCardSuccess(ERefreshActivity event) {
        if (event != null && event.getTargetCls().equals(BoundCardActivity.class)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate. That way any override
        // the superclass calls, such as init or setListener, already sees a non-null mToolBar.
        setContentView(R.layout.activity_add_card_no);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerEventBus in init, so a destroyed activity stops receiving events.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();

        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        mToolBar.setTitle("绑定充电卡");
        setSupportActionBar(mToolBar);

        // The presenter is created only here, so it stays null until init has run, and the menu
        // handler depends on it.
        mAddCardNoPresenter = new AddCardNoPresenter();
        mAddCardNoPresenter.attach(this, new DataInteractor());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_next:
                // The dialog opened here is dismissed on every outcome: in onSuccess, in onFail,
                // or in formValidation when the presenter rejects the input.
                showProgressDialog();
                mAddCardNoPresenter.getCardMobile(mMetCardNo.getText().toString().trim(), new ICallBack<CardHolder, String>() {
                    @Override
                    public void onSuccess(CardHolder result) {
                        dismissProgressDialog();
                        // 鉴权成功跳转到填写手机号页面
                        Bundle bundle = new Bundle();
                        // These keys must match what BoundCardActivity reads. It prefills its
                        // phone field from mobileNo and sends cardNo with both the captcha request
                        // and the bind request.
                        bundle.putString("mobileNo", result.getCardholderMobile());
                        bundle.putString("cardNo", mMetCardNo.getText().toString().trim());
                        setBundle(bundle);
                        goToActivity(BoundCardActivity.class);
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showSnackbar(mToolBar, result);
                    }
                });
                break;
            default:
                break;
        }

        // Returns true for every item, including unknown ones, so every selection is reported as
        // handled.
        return true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        // Every validation message goes to the card-number field, whatever formEnum is, because
        // that is the only input on this screen.
        dismissProgressDialog();
        mMetCardNo.setError(msg);
    }
}
