/*
 * Settings screen with a toolbar and a list of rows; the logout row is visible only while a user
 * is logged in. Tapping logout opens a confirmation dialog, and confirming sends the request
 * through LogoutPresenter. On success the cached customer info and all persisted cookies are
 * cleared, an ELogout event is posted and the screen closes. An ELogout received over EventBus
 * re-runs loadData to refresh the row's visibility.
 */
package com.quaberio.chargepoint.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.cookie.PersistentCookieStore;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.event.ELogout;
import com.quaberio.chargepoint.utils.ACache;
import com.module.mvp.model.ICallBack;
import com.widget.lib.dialog.MaterialDialog;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LogoutPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.ILogoutView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends ChargeAppCompatActivity implements ILogoutView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;

    @Bind(R.id.rl_about_us)
    RelativeLayout mRlAboutUs;

    @Bind(R.id.rl_terms_service)
    RelativeLayout mRlTermsService;

    @Bind(R.id.rl_phone)
    RelativeLayout mRlPhone;

    @Bind(R.id.rl_upgrade)
    RelativeLayout mRlUpgrade;

    @Bind(R.id.rl_logout)
    RelativeLayout mRlLogout;

    private LogoutPresenter mLogoutPresenter;
    private MaterialDialog mMaterialDialog;

    /**
     * Runs on the main thread for each ELogout posted while this activity is registered, including
     * the one it posts itself. It updates the logout row through loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ELogout(ELogout eLogout) {
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // This pairs with registerEventBus in init, so the subscriber is removed before the
        // activity is torn down.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        mToolBar.setTitle("设置");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        // The presenter is attached with this activity as its ILogoutView and a new DataInteractor
        // before any logout call can be made.
        mLogoutPresenter = new LogoutPresenter();
        mLogoutPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        // The dialog is built once here and reused on every tap of the logout row.
        initLogoutDialog();
    }

    @Override
    public void loadData() {
        // noLogin() decides the row's state: GONE removes it from the layout, and VISIBLE shows
        // it.
        if (BaseApplication.getInstance().noLogin())
            mRlLogout.setVisibility(View.GONE);
        else
            mRlLogout.setVisibility(View.VISIBLE);

    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRlTermsService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRlUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog built in initView is shown; the request is sent only from its confirm
                // button.
                mMaterialDialog.show();
            }
        });
    }

    private void initLogoutDialog() {
        mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle(getString(R.string.dialog_logout), getResources().getColor(R.color.colorPrimary))
                .setMessage(getString(R.string.dialog_is_logout))
                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm dialog closes first. A progress dialog then covers the
                        // request until either callback dismisses it.
                        mMaterialDialog.dismiss();
                        showProgressDialog();
                        mLogoutPresenter.logout(new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                // Clears the local session: the cache entry under "cusInfo" and
                                // every cookie in the persistent store. Subscribers are then
                                // notified before the toast and finish.
                                ACache.get(SettingActivity.this).remove("cusInfo");
                                PersistentCookieStore persistentCookieStore = new PersistentCookieStore(SettingActivity.this);
                                persistentCookieStore.removeAll();
                                postEvent(new ELogout());
                                showToast(getString(R.string.tt_is_logout));
                                SettingActivity.this.finish();
                            }

                            @Override
                            public void onFail(String result) {
                                dismissProgressDialog();
                                // On failure the screen stays open, and the callback's message
                                // appears in a snackbar anchored to the toolbar.
                                showSnackbar(mToolBar, result);
                            }
                        });
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog, and no request is sent.
                mMaterialDialog.dismiss();
            }
        });
    }
}
