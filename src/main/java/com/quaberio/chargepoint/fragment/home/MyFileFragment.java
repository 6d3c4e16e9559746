/*
 * Shows the account page: avatar, name, balance, membership icon and a list of rows that each open
 * one screen. On every resume it checks BaseApplication's login state. When the user is logged
 * out, it shows the login area and blank defaults. When the user is logged in, it hides that area
 * and asks initCusInfo for customer data, filling the views from BaseApplication.getCusInfo() on
 * success or resetting them on failure. Views are bound in init and released in onDestroyView.
 */
package com.quaberio.chargepoint.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.balance.MyBalanceActivity;
import com.quaberio.chargepoint.activity.card.CardListActivity;
import com.quaberio.chargepoint.activity.chargeOrder.ChargeOrderListActivity;
import com.quaberio.chargepoint.activity.collection.CollectionActivity;
import com.quaberio.chargepoint.activity.feedback.FeedbackActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.guest.RegisterActivity;
import com.quaberio.chargepoint.activity.personal.PersonalActivity;
import com.quaberio.chargepoint.activity.setting.SettingActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeListActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.module.mvp.model.ICallBack;
import com.widget.lib.CircleImageView;

public class MyFileFragment extends ChargeFragment {
    @Bind(R.id.tv_login_area)
    TextView mTvLoginArea;
    @Bind(R.id.tv_register_area)
    TextView mTvRegisterArea;
    @Bind(R.id.iv_head)
    CircleImageView mIvHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.ll_login_area)
    LinearLayout mLlLoginArea;
    @Bind(R.id.rl_my_balance)
    RelativeLayout mRlMyBalance;
    @Bind(R.id.rl_my_charge_card)
    RelativeLayout mRlMyChargeCard;
    @Bind(R.id.rl_my_appointment)
    RelativeLayout mRlMyAppointment;
    @Bind(R.id.rl_charge_order)
    RelativeLayout mRlChargeOrder;
    @Bind(R.id.rl_my_collection)
    RelativeLayout mRlMyCollection;
    @Bind(R.id.rl_my_feedback)
    RelativeLayout mRlMyFeedback;
    @Bind(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @Bind(R.id.rl_balance_value)
    TextView mRlBalanceValue;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Unlike HomeMapFragment, views are not bound here but in init, so setListener and
        // onResume need init to have run first.
        setContentView(R.layout.fragment_my_file);
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Logged-out state. Both the placeholder and the error image are the default picture, so
        // the head shows it whatever the load does, and the name and balance are blanked.
        if (BaseApplication.getInstance().noLogin()) {
            mLlLoginArea.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
            mTvName.setText("");
            PicassoUtil.with(BaseApplication.getInstance()).load("").placeholder(R.mipmap.my_pic_moren).error(R.mipmap.my_pic_moren).into(mIvHead);
            mRlBalanceValue.setText("");
        } else {
            mLlLoginArea.setVisibility(View.GONE);
            // The name view is made visible before the request returns, so it shows its current
            // text until a callback replaces it.
            mTvName.setVisibility(View.VISIBLE);
            //请求客户等基本信息数据
            initCusInfo(new ICallBack<String, String>() {
                @Override
                public void onSuccess(String result) {
                    // The callback ignores result and reads everything back from
                    // BaseApplication.getCusInfo(), so the data must be stored there before
                    // onSuccess is called.
                    PicassoUtil.with(BaseApplication.getInstance())
                            .load(BaseApplication.getInstance().getCusInfo().getPhoto())
                            .placeholder(R.mipmap.my_pic_moren)
                            .error(R.mipmap.my_pic_moren)
                            .into(mIvHead);
                    mTvName.setText(BaseApplication.getInstance().getCusInfo().getName());
                    // getRemainderMoney() is scaled down by 100 and rounded to two places before
                    // the 元 suffix is added. A stored 1500 becomes 15.0 before rounding.
                    mRlBalanceValue.setText(NumberHelper.round_up(Double.valueOf(BaseApplication.getInstance().getCusInfo().getRemainderMoney().doubleValue() * 0.01), 2) + "元");
                    //0未加盟；1已加盟
                    if (BaseApplication.getInstance().getCusInfo().getUnion().intValue() == 1) {
                        // Only a union value of 1 puts the league icon to the right of the name.
                        // Every other value clears all four compound drawables, so an icon from an
                        // earlier resume does not stay.
                        mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.my_ico_league), null);
                    } else {
                        mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                @Override
                public void onFail(String result) {
                    // On failure the login area stays hidden and the name view stays visible. The
                    // page shows the default avatar, an empty name and a fixed zero balance.
                    PicassoUtil.with(BaseApplication.getInstance()).load("").placeholder(R.mipmap.my_pic_moren).error(R.mipmap.my_pic_moren).into(mIvHead);
                    mTvName.setText("");
                    mRlBalanceValue.setText("0.0元");
                }
            });
        }
        // The base onResume runs only after the views have been set up for the current login
        // state.
        super.onResume();
    }

    @Override
    public void init() {
        // Because binding happens here rather than in onCreateView, every bound field is null
        // until init runs.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        // None of these handlers checks login state, so the head and every row open their screen
        // whether or not the user is logged in.
        mTvLoginArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录
                goToActivity(LoginActivity.class);
            }
        });
        mTvRegisterArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册
                goToActivity(RegisterActivity.class);
            }
        });
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人信息
                goToActivity(PersonalActivity.class);
            }
        });
        mRlMyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的余额
                goToActivity(MyBalanceActivity.class);
            }
        });
        mRlMyChargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的充电卡
                goToActivity(CardListActivity.class);
            }
        });
        mRlMyAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的预约
                goToActivity(SubscribeListActivity.class);
            }
        });
        mRlChargeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充电订单
                goToActivity(ChargeOrderListActivity.class);
            }
        });
        mRlMyCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的收藏
                goToActivity(CollectionActivity.class);
            }
        });
        mRlMyFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的反馈
                goToActivity(FeedbackActivity.class);
            }
        });
        mRlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置
                goToActivity(SettingActivity.class);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base view teardown nulls all thirteen bound fields until the next
        // init.
        ButterKnife.unbind(this);
    }
}
