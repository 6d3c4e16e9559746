/*
 * Hosts a login screen with two tabs, code login and password login, over a ViewPager. onCreate
 * sets the layout and binds views before super.onCreate runs the hooks. init configures the
 * toolbar and reads the flag, and initView builds both fragments from that flag and links the tabs
 * to the pager. setListener wires back navigation and the forgotten-password link.
 */
package com.quaberio.chargepoint.activity.guest;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneNewPhoneActivity;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.SetNewPhoneType;
import com.quaberio.chargepoint.fragment.guest.AuthCodeFragment;
import com.quaberio.chargepoint.fragment.guest.PasswordFragment;

/**
 * 登录：验证码登录 / 密码登录两个标签页。收到的 "processFlag" 原样交给两个登录页作参数，
 * 它们在登录成功后据此回到等待登录的页面，或为充电/预约流程发出事件。
 */
public class LoginActivity extends ChargeAppCompatActivity {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @Bind(R.id.tl_login)
    TabLayout mTlLogin;
    @Bind(R.id.vp_login)
    ViewPager mVpLogin;

    /**
     * -1 when the screen was opened without a flag (plain login).
     */
    private int mProcessFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // Binding must come before super.onCreate, because the base onCreate calls init, which
        // uses mToolBar at once.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        mToolBar.setTitle("登录");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        // The flag is read in init because initView, which runs next, passes it to both fragments.
        mProcessFlag = getIntent().getIntExtra("processFlag", -1);
    }

    @Override
    public void initView() {
        final String[] titles = {"验证码登录", "密码登录"};
        // Both fragments are created up front and held in the array; the adapter returns these
        // same instances rather than making new ones per position.
        final Fragment[] fragments = {AuthCodeFragment.newInstance(mProcessFlag), PasswordFragment.newInstance(mProcessFlag)};
        mVpLogin.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tab labels come from getPageTitle, so titles and fragments must stay the same length and
        // in the same order.
        mTlLogin.setupWithViewPager(mVpLogin);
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
        // 忘记登录密码：手机号 + 验证码找回
        mTvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started by intent rather than goToActivity(Class), which would clear the
                // PermissionsMgr stack holding the page that is waiting for this login.
                Intent intent = new Intent(LoginActivity.this, ModifyPhoneNewPhoneActivity.class);
                // This selects the LoginPwd mode of SetNewPhoneMode, passed as its status value.
                intent.putExtra("UseType", SetNewPhoneType.SetNewPhoneMode.LoginPwd.getStatus());
                goToActivity(intent);
            }
        });
    }
}
