/*
 * Second step of binding a charging card: shows the holder's mobile number passed from
 * AddCardNoActivity, lets the user request a captcha for the card, and submits the card number
 * with the entered captcha. The card number is never typed here; it is read from the cardNo intent
 * extra each time it is needed. A successful bind posts an ERefreshActivity aimed at this class,
 * which closes AddCardNoActivity as well. It then shows a toast and finishes this screen.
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
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.button.CountDownButton;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.impl.BoundCardPresenter;
import mvp.cooldingsoft.chargepoint.view.card.IBoundCardView;

/**
 * info 绑定充电卡 绑定手机号
 */
public class BoundCardActivity extends ChargeAppCompatActivity implements IBoundCardView {
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.met_phone)
    MaterialEditText mMetPhone;
    @Bind(R.id.met_captcha)
    MaterialEditText mMetCaptcha;
    @Bind(R.id.btn_count_down)
    CountDownButton mBtnCountDown;

    private BoundCardPresenter mBoundCardPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate, so initView and setListener can use the fields if
        // the superclass invokes them.
        setContentView(R.layout.activity_bound_card);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        mToolBar.setTitle("绑定充电卡");
        setSupportActionBar(mToolBar);

        mBoundCardPresenter = new BoundCardPresenter();
        mBoundCardPresenter.attach(this, new DataInteractor());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                // Only the card number from the intent and the trimmed captcha are submitted; the
                // phone field's contents are not sent. If the cardNo extra is absent,
                // getStringExtra yields null.
                showProgressDialog();
                mBoundCardPresenter.addCard(getIntent().getStringExtra("cardNo"),
                        mMetCaptcha.getText().toString().trim(),
                        new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                // The event is posted before finish. Its target,
                                // BoundCardActivity.class, is exactly what AddCardNoActivity's
                                // handler matches, so that screen closes too.
                                postEvent(new ERefreshActivity(BoundCardActivity.class));
                                showToast("绑定成功");
                                finish();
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

        return true;
    }

    @Override
    public void initView() {
        // Prefills the phone field from mobileNo, the holder number found in the previous step.
        mMetPhone.setText(getIntent().getStringExtra("mobileNo"));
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

        mBtnCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts only after the captcha request succeeds, so a failed
                // request does not start it.
                showProgressDialog();
                mBoundCardPresenter.getBoundCardCaptcha(getIntent().getStringExtra("cardNo"), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        mBtnCountDown.startCountDown();
                        showSnackbar(mToolBar, "获取验证码成功");
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showSnackbar(mToolBar, result);
                    }
                });
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        // MOBILE and CARD_NO errors go to a snackbar, since the card number has no field on this
        // screen. CAPTCHA errors are shown inline on the captcha field. Any other value only
        // closes the dialog.
        switch (formEnum) {
            case MOBILE:
            case CARD_NO:
                showSnackbar(mToolBar, msg);
                break;
            case CAPTCHA:
                mMetCaptcha.setError(msg);
                break;
            default:
                break;
        }
    }
}
