/*
 * Shows a screen with no data under a toolbar whose back arrow finishes the activity. Of the
 * ChargeAppCompatActivity hooks it overrides, only init and setListener do any work.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;

public class SubscribeCancelActivity extends ChargeAppCompatActivity {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before the base onCreate runs. If the base class
        // calls init or setListener from there, mToolBar is already non-null.
        setContentView(R.layout.activity_subscribe_cancel);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolBar.setTitle("预约详情");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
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

}
