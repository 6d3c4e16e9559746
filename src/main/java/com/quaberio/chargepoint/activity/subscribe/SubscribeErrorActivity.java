/*
 * Shows why an appointment failed. The message is the launching intent's "errorInfo" string extra,
 * placed after a fixed apology, and the toolbar's back arrow finishes the activity.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;

public class SubscribeErrorActivity extends ChargeAppCompatActivity {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.tv_error_info)
    TextView mTvErrorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding comes before the base onCreate, so both views are ready for any hook that the
        // base class calls.
        setContentView(R.layout.activity_subscribe_error);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolBar.setTitle("预约失败");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
    }

    @Override
    public void initView() {
        // This is plain concatenation. An extra of "timeout" shows "抱歉，预约失败！timeout", and a
        // missing extra appends the text "null".
        mTvErrorInfo.setText("抱歉，预约失败！" + getIntent().getStringExtra("errorInfo"));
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
