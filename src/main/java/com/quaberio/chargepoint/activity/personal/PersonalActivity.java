/*
 * Shows the customer's profile screen: the nickname and head picture from the CusInfo held by
 * BaseApplication, plus entries that open the invoice, car and account screens. Editing the
 * nickname goes through AliasActivity with request code 1, and onActivityResult copies the
 * returned "name" extra into the label. Tapping the head picture chains three steps through
 * PubPresenter and PersonalPresenter, which share one DataInteractor created in init: picture
 * choice, upload, then a header update. On success the new URL is shown and stored in CusInfo and
 * in ACache under "cusInfo".
 */
package com.quaberio.chargepoint.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.accountMgr.AccountSecurityActivity;
import com.quaberio.chargepoint.activity.carMgr.SelectCarActivity;
import com.quaberio.chargepoint.activity.invoiceMgr.BillInfoActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.Attachment;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.utils.ACache;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.module.mvp.model.ICallBack;
import com.squareup.picasso.Picasso;
import com.widget.lib.CircleImageView;

import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.personal.impl.PersonalPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.personal.IPersonalView;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

/**
 * 个人信息
 */
public class PersonalActivity extends ChargeAppCompatActivity implements IPersonalView, IPubView {
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.iv_head)
    CircleImageView mIvHead;
    @Bind(R.id.rl_nick_name_value)
    TextView mRlNickNameValue;
    @Bind(R.id.rl_nick_name)
    RelativeLayout mRlNickName;
    @Bind(R.id.rl_invoice_mgr)
    RelativeLayout mRlInvoiceMgr;
    @Bind(R.id.rl_car_mgr)
    RelativeLayout mRlCarMgr;
    @Bind(R.id.rl_account_mgr)
    RelativeLayout mRlAccountMgr;

    private PersonalPresenter mPersonalInfoPresenter;
    private PubPresenter mPubPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in AliasActivity, the layout and binding come before super.onCreate, so the fields
        // are set before the base class's onCreate runs.
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        // The picture is reloaded only when noLogin() is false and a CusInfo exists; otherwise the
        // view keeps what it already shows. It runs on every return to the screen, so a photo
        // changed elsewhere appears here.
        if (!BaseApplication.getInstance().noLogin()) {
            if (BaseApplication.getInstance().getCusInfo() != null) {
                PicassoUtil.with(BaseApplication.getInstance()).load(BaseApplication.getInstance().getCusInfo()
                        .getPhoto()).placeholder(R.mipmap.my_pic_moren).error(R.mipmap.my_pic_moren).into(mIvHead);
            }
        }
        super.onResume();
    }

    @Override
    public void init() {
        // ToolBar
        mToolBar.setTitle("个人信息");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        mPubPresenter = new PubPresenter();
        mPersonalInfoPresenter = new PersonalPresenter();
        // A single interactor instance serves both presenters.
        DataInteractor dataInteractor = new DataInteractor();
        mPubPresenter.attach(this, dataInteractor);
        mPersonalInfoPresenter.attach(this, dataInteractor);
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        if (BaseApplication.getInstance().getCusInfo() != null) {
            mRlNickNameValue.setText(BaseApplication.getInstance().getCusInfo().getName());

            String url = BaseApplication.getInstance().getCusInfo().getPhoto();
            // A missing or empty photo address is swapped for a non-empty one before loading, since
            // Picasso rejects an empty path. The placeholder and the error image are both the default
            // head picture.
            if (url == null || url.isEmpty()) {
                url = "000";
            }
            Picasso.with(this).load(url).placeholder(R.mipmap.my_pic_moren).error(R.mipmap.my_pic_moren).into(mIvHead);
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

        //修改昵称监听
        mRlNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalActivity.this, AliasActivity.class);
                // Request code 1 is the one onActivityResult checks for the returned nickname.
                goToActivityForResult(intent, 1);
            }
        });

        //发票管理
        mRlInvoiceMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(BillInfoActivity.class);
            }
        });

        //车牌管理
        mRlCarMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(SelectCarActivity.class);
            }
        });

        //账户和安全
        mRlAccountMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AccountSecurityActivity.class);
            }
        });


        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SINGLE mode with a count of 1 asks for one picture; only the first entry of the
                // result is used below.
                mPubPresenter.showPicChooseMode(PersonalActivity.this, PubPresenter.MODE.SINGLE, 1, new ICallBack<List<PhotoInfo>, String>() {
                    @Override
                    public void onSuccess(final List<PhotoInfo> result) {
                        mPubPresenter.uploadFileSingle(result.get(0).getPhotoPath(), PubPresenter.MEDIATYPE.IMAGE, new ICallBack<List<Attachment>, String>() {
                            @Override
                            public void onSuccess(final List<Attachment> result) {
                                // An empty attachment list counts as a failure and shows the
                                // generic operation_failure text instead of updating the header.
                                if (result.size() > 0) {
                                    // The header is updated by attachment id, while the picture
                                    // shown and cached afterwards comes from the attachment's URL.
                                    mPersonalInfoPresenter.modifyHeaderInfo(result.get(0).getAttachmentId(), new ICallBack<String, String>() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            Picasso.with(PersonalActivity.this).load(result.get(0).getUrl()).placeholder(R.mipmap
                                                    .my_pic_moren).error(R.mipmap.my_pic_moren).into(mIvHead);
                                            CusInfo cusInfo = BaseApplication.getInstance().getCusInfo();
                                            // Without a cached CusInfo the new picture is only
                                            // displayed and is not stored.
                                            if (cusInfo != null) {
                                                cusInfo.setPhoto(result.get(0).getUrl());
                                                ACache.get(PersonalActivity.this).put("cusInfo", cusInfo);
                                            }
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            // Each step's failure message goes to a snackbar
                                            // anchored on the head picture, and nothing is
                                            // retried.
                                            showSnackbar(mIvHead, msg);
                                        }
                                    });
                                } else {
                                    showSnackbar(mIvHead, getString(R.string.operation_failure));
                                }

                            }

                            @Override
                            public void onFail(String result) {
                                showSnackbar(mIvHead, result);
                            }
                        });
                    }


                    @Override
                    public void onFail(String result) {
                        showSnackbar(mIvHead, result);
                    }
                });

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes leave the label unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String name = data.getStringExtra("name");
                showSnackbar(mToolBar, BaseApplication.getInstance().getString(R.string.edit_success));
                // Only the label changes here, because AliasActivity has already stored the new
                // name in CusInfo and ACache.
                mRlNickNameValue.setText(name);
            }

        }
    }

    /**
     * Form errors are not shown on this screen.
     */
    @Override
    public void formValidation(FormEnum formEnum, String msg) {

    }
}
