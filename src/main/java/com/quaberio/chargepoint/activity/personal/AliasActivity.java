/*
 * Lets the user edit the customer's nickname. loadData fills the text field from the CusInfo held
 * by BaseApplication. The save menu item sends the trimmed text through AliasPresenter. On success
 * the new name is written into that CusInfo and into the ACache entry "cusInfo", then returned to
 * the caller as the "name" extra with RESULT_OK; PersonalActivity starts this screen with request
 * code 1 to read it. init must run before the save item is used, because it creates and attaches
 * the presenter.
 */
package com.quaberio.chargepoint.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.utils.ACache;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.personal.impl.AliasPresenter;
import mvp.cooldingsoft.chargepoint.view.personal.IAliasView;

/**
 * 昵称设置
 */
public class AliasActivity extends ChargeAppCompatActivity implements IAliasView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_edit_alias)
    RelativeLayout mRlEditAlias;
    @Bind(R.id.rl_alias_text)
    MaterialEditText rlAliasText;
    /**
     * Stays null until init creates it and attaches this view together with a new DataInteractor.
     */
    private AliasPresenter aliasPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields are
        // already set when the base class's onCreate runs.
        setContentView(R.layout.activity_alias);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whether handled or not, is reported as consumed by the final return true.
        switch (item.getItemId()) {
            case R.id.menu_save:
                // The progress dialog is closed in both callbacks and also in formValidation.
                showProgressDialog();
                aliasPresenter.modifyNickName(rlAliasText.getText().toString().trim(), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String msg) {
                        dismissProgressDialog();
                        // The cached customer may be absent; in that case only the result Intent
                        // carries the new name.
                        CusInfo cusInfo = BaseApplication.getInstance().getCusInfo();
                        if (cusInfo != null) {
                            cusInfo.setName(rlAliasText.getText().toString().trim());
                            // Storing under "cusInfo" keeps the disk cache in step with the
                            // in-memory object that loadData reads.
                            ACache.get(AliasActivity.this).put("cusInfo", cusInfo);
                        }
                        Intent intent = new Intent();
                        // The field is read and trimmed again at callback time, so the returned
                        // name is whatever the field holds when the call succeeds.
                        intent.putExtra("name", rlAliasText.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
                break;
        }
        return true;
    }

    @Override
    public void init() {
        // ToolBar
        mToolBar.setTitle("修改昵称");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        //Presenter
        aliasPresenter = new AliasPresenter();
        aliasPresenter.attach(this, new DataInteractor());
    }


    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        if (BaseApplication.getInstance().getCusInfo() != null) {
            rlAliasText.setText(BaseApplication.getInstance().getCusInfo().getName());
        }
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
        dismissProgressDialog();
        // Only NICKNAME errors are shown, on the text field; any other form value is ignored once
        // the dialog is closed.
        switch (formEnum) {
            case NICKNAME:
                rlAliasText.setError(msg);
                break;
        }
    }
}
