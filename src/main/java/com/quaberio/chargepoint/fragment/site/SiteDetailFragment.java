/*
 * Shows the details of one charging site passed in as a SiteInfo, and turns taps into actions: a
 * phone call, in-app navigation, reserving a fast or slow charger, feedback and a picture preview.
 * The SiteInfo travels through the arguments bundle from newInstance to init, and initView and
 * setListener read it from mSiteInfo, so init must run before both. init also creates the
 * presenter, the NaviHelper and the reusable GPS dialog. Navigation links initPoint in the address
 * click to the route callbacks registered in setListener through the same class key.
 */
package com.quaberio.chargepoint.fragment.site;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.feedback.AddFeedbackActivity;
import com.quaberio.chargepoint.activity.setting.PreviewActivity;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.quaberio.chargepoint.utils.navi.NaviHelper;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.widget.lib.dialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.SiteDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.site.ISiteDetailView;

public class SiteDetailFragment extends ChargeFragment implements ISiteDetailView {
    /**
     * These fields are package-private because SiteDetailFragment$$ViewBinder assigns and clears
     * them directly.
     */
    @Bind(R.id.iv_site)
    ImageView mIvSite;
    @Bind(R.id.iv_badge)
    ImageView mIvBadge;
    @Bind(R.id.tv_site_name)
    TextView mTvSiteName;
    @Bind(R.id.rb_site_score)
    RatingBar mRbSiteScore;
    @Bind(R.id.ll_fast_available)
    LinearLayout mLlFastAvailable;
    @Bind(R.id.ll_slow_available)
    LinearLayout mLlSlowAvailable;
    @Bind(R.id.tv_pic_count)
    TextView mTvPicCount;
    @Bind(R.id.tv_site_score)
    TextView mTvSiteScore;
    @Bind(R.id.tv_site_distance)
    TextView mTvSiteDistance;
    @Bind(R.id.tv_site_content)
    TextView mTvContent;
    @Bind(R.id.tv_site_open_time)
    TextView mTvSiteOpenTime;
    @Bind(R.id.tv_site_addr)
    TextView mTvSiteAddr;
    @Bind(R.id.tv_site_phone)
    TextView mTvSitePhone;
    @Bind(R.id.tv_fast_free)
    TextView mTvFastFree;
    @Bind(R.id.tv_fast_amount)
    TextView mTvFastAmount;
    @Bind(R.id.btn_appoint_fast)
    TextView mBtnAppointFast;
    @Bind(R.id.tv_fast_ele)
    TextView mTvFastEle;
    @Bind(R.id.tv_fast_serve)
    TextView mTvFastServe;
    @Bind(R.id.tv_slow_free)
    TextView mTvSlowFree;
    @Bind(R.id.tv_slow_amount)
    TextView mTvSlowAmount;
    @Bind(R.id.btn_appoint_slow)
    TextView mBtnAppointSlow;
    @Bind(R.id.tv_slow_ele)
    TextView mTvSlowEle;
    @Bind(R.id.tv_slow_serve)
    TextView mTvSlowServe;
    @Bind(R.id.rl_feedback)
    RelativeLayout mRlFeedback;

    /**
     * Created in init, given route callbacks in setListener and released in onDestroy.
     */
    private NaviHelper mNaviHelper;
    private SiteDetailPresenter mPresenter;
    private SiteInfo mSiteInfo;
    /**
     * Shared by the GPS prompt: built once in initSubscribeDialog with its cancel button, then
     * given its message and confirm button on each address click.
     */
    private SubscribeDialog mMaterialDialog;
    /**
     * Stays -1 until a reservation click sets it to 1 for fast or 2 for slow charging; the value
     * goes straight to processStart.
     */
    private int mGunType = -1;

    /**
     * Use this instead of the constructor: the SiteInfo is stored under the key siteInfo, which
     * init reads back, and arguments survive the system recreating the fragment.
     */
    public static SiteDetailFragment newInstance(SiteInfo siteInfo) {
        Bundle args = new Bundle();
        args.putParcelable("siteInfo", siteInfo);
        SiteDetailFragment fragment = new SiteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout is set and bound before the base call, so any use of the view fields from
        // within that call finds them assigned.
        setContentView(R.layout.fragment_site_detail);
        ButterKnife.bind(this, getContentView());

        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Undoes two registrations: the event bus one from init and the navi listener from
        // setListener. mNaviHelper is only created in init, so this relies on init having run.
        unRegisterEventBus();
        mNaviHelper.removeAMapNaviListener();
        super.onDestroy();
    }

    @Override
    public void init() {
        // mSiteInfo has to be set here before initView and setListener dereference it, and
        // getArguments only holds it when the fragment came from newInstance.
        registerEventBus();
        mPresenter = new SiteDetailPresenter();
        mPresenter.attach(this, new DataInteractor());
        mNaviHelper = new NaviHelper(getApplicationContext());
        mSiteInfo = getArguments().getParcelable("siteInfo");

        initSubscribeDialog();
    }

    @Override
    public void initView() {
        //站点封面
        PicassoUtil.with(getContext()).load(mSiteInfo.getCoverPic()).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).into(mIvSite);
        //site_info
        mTvSiteName.setText(mSiteInfo.getName());
        // The score is used both as the star rating and as text; floatValue and toString are
        // called on it directly, so it must not be null.
        mRbSiteScore.setRating(mSiteInfo.getScore().floatValue());
        mTvSiteScore.setText(mSiteInfo.getScore().toString());
        // Union 1 shows the badge with the league icon and 2 hides it; any other value leaves the
        // badge as the layout declares it.
        if (mSiteInfo.getUnion() == 1) {
            mIvBadge.setVisibility(View.VISIBLE);
            mIvBadge.setBackgroundResource(R.mipmap.ico_league);
        } else if (mSiteInfo.getUnion() == 2) {
            mIvBadge.setVisibility(View.GONE);
        }
        // The count is only written when there are pictures; with an empty list the label keeps
        // its layout visibility. getRelPicList must be non-null here and in the preview click.
        if (mSiteInfo.getRelPicList().size() > 0) {
            mTvPicCount.setVisibility(View.VISIBLE);
            mTvPicCount.setText(mSiteInfo.getRelPicList().size() + "");
        }
        mTvContent.setText(String.format(getString(R.string.site_content), mSiteInfo.getChargeNum(), mSiteInfo.getCommentNum()));
        mTvSiteOpenTime.setText(String.format(getString(R.string.site_open_time), mSiteInfo.getStartShophours(), mSiteInfo.getEndShophours()));
        // The address parts are joined without separators, in the order province, city, region,
        // street.
        mTvSiteAddr.setText(mSiteInfo.getProvinceName() + mSiteInfo.getCityName() + mSiteInfo.getRegionName() + mSiteInfo.getAddress());
        mTvSitePhone.setText(mSiteInfo.getServiceTel());
        mTvFastFree.setText(String.format(getString(R.string.site_free_num_unit), mSiteInfo.getFastAvailable()));
        mTvFastAmount.setText(String.format(getString(R.string.site_amount), mSiteInfo.getFastCharge()));
        // Prices are scaled by 0.01, so a stored 150 becomes 1.5 before NumberHelper.round_up
        // limits it to 2 decimal places; the three lines for the other prices scale the same way.
        mTvFastEle.setText(String.format(getString(R.string.site_unit_str), NumberHelper.round_up(mSiteInfo.getFastChargeMoney() * 0.01, 2)));
        mTvFastServe.setText(String.format(getString(R.string.site_unit_str), NumberHelper.round_up(mSiteInfo.getFastServiceMoney() * 0.01, 2)));
        mTvSlowFree.setText(String.format(getString(R.string.site_free_num_unit), mSiteInfo.getSlowAvailable()));
        mTvSlowAmount.setText(String.format(getString(R.string.site_amount), mSiteInfo.getSlowCharge()));
        mTvSlowEle.setText(String.format(getString(R.string.site_unit_str), NumberHelper.round_up(mSiteInfo.getSlowChargeMoney() * 0.01, 2)));
        mTvSlowServe.setText(String.format(getString(R.string.site_unit_str), NumberHelper.round_up(mSiteInfo.getSlowServiceMoney() * 0.01, 2)));
        // A free count of zero or less hides that charger block entirely, so both blocks vanish
        // when nothing of either kind is free.
        if (mSiteInfo.getSlowAvailable() <= 0) {
            mLlSlowAvailable.setVisibility(View.GONE);
        }
        if (mSiteInfo.getFastAvailable() <= 0) {
            mLlFastAvailable.setVisibility(View.GONE);
        }
        // getIsAppointment is a numeric string; parseInt throws NumberFormatException on null or
        // non-digits. A value of 2 greys out both reservation buttons but leaves them clickable,
        // and their click handlers answer 2 with a toast.
        if (Integer.parseInt(mSiteInfo.getIsAppointment()) == 2) {
            mBtnAppointFast.setBackgroundResource(R.drawable.shape_bg_unappointment);
            mBtnAppointFast.setTextColor(getActivity().getResources().getColor(R.color.grey_500));
            mBtnAppointSlow.setBackgroundResource(R.drawable.shape_bg_unappointment);
            mBtnAppointSlow.setTextColor(getActivity().getResources().getColor(R.color.grey_500));
        }
    }

    /**
     * Nothing is fetched here: the screen is filled entirely from the SiteInfo passed to
     * newInstance.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        // The class is passed as a key, presumably matching the key given to initPoint below, so
        // that route callbacks reach this screen. Once a route is calculated, navigation starts
        // straight away. A failure closes the progress dialog and tells the error code.
        mNaviHelper.setOnNaviListener(SiteDetailFragment.class, new NaviHelper.OnNaviListener() {
            @Override
            public void onWarn(String msg) {
                showToast(msg);
            }

            @Override
            public void onCalculateRouteStart() {
                // The progress dialog spans the route calculation; both the success and the
                // failure callback dismiss it.
                showProgressDialog();
            }

            @Override
            public void onCalculateRouteSuccess() {
                dismissProgressDialog();
                // Navigation starts with no further confirmation once the route is ready.
                mNaviHelper.engineStart();
            }

            @Override
            public void onCalculateRouteFailure(int errorCode) {
                dismissProgressDialog();
                showToast("计算路线失败，errorcode＝" + errorCode);
            }

            @Override
            public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

            }
        });
        mRlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBundle has to come before goToActivity; the bundle carries the site id under
                // the key stationId.
                Bundle bundle = new Bundle();
                bundle.putLong("stationId", mSiteInfo.getId());
                setBundle(bundle);
                goToActivity(AddFeedbackActivity.class);
            }
        });
        //电话联系
        mTvSitePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number skips the permission request and only shows a snackbar
                // anchored on the feedback row.
                if (!TextUtils.isEmpty(mSiteInfo.getServiceTel())) {

                    List<PermissonItem> permissonItems = new ArrayList<>();
                    permissonItems.add(new PermissonItem("android.permission.CALL_PHONE", "拨打电话", R.drawable.permission_ic_phone));
                    // Asks for CALL_PHONE through HiPermission. The call dialog is built only in
                    // onFinish; onClose just shows a toast, and onDeny and onGuarantee do nothing.
                    HiPermission.create(getActivity()).title("权限申请").permissions(permissonItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getActivity().getTheme())).msg("为了保证正常使用，开启这些权限吧！\n").style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            showToast("用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {

                            final MaterialDialog materialDialog = new MaterialDialog(getContext());
                            materialDialog.setTitle(getString(R.string.site_call), getResources().getColor(R.color.colorPrimary)).setMessage(mSiteInfo.getServiceTel()).setCanceledOnTouchOutside(true).setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_CALL dials at once, unlike ACTION_DIAL, which is why
                                    // CALL_PHONE is requested first; the number goes in as a tel:
                                    // URI.
                                    Intent callIntent = new Intent();
                                    callIntent.setAction(Intent.ACTION_CALL);// 设置为打电话的动作
                                    callIntent.setData(Uri.parse("tel:" + mSiteInfo.getServiceTel()));// 设置数据，号码
                                    startActivity(callIntent);// 开始呼叫
                                    materialDialog.dismiss();
                                }
                            }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    materialDialog.dismiss();
                                }
                            }).show();
                        }

                        @Override
                        public void onDeny(String permisson, int position) {

                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {

                        }
                    });

                } else {
                    showSnackbar(mRlFeedback, getString(R.string.site_not_tell));
                }
            }
        });
        //导航
        mTvSiteAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the GPS provider is checked. When it is off, no navigation is attempted and
                // the shared dialog offers to open settings instead.
                LocationManager statusCheck = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean isOPen = statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isOPen) {
                    // Uses the same class key as setOnNaviListener, so the route callbacks
                    // registered above handle the outcome of this request.
                    mNaviHelper.initPoint(SiteDetailFragment.class, mSiteInfo.getLatitude(), mSiteInfo.getLongitude());
                } else {
                    mMaterialDialog.setMessage("GPS未开启，请开启后进行导航").setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Tries the location settings screen first and falls back to general
                            // settings if no activity handles it; if that also fails, the click
                            // ends with only the dialog closed.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    startActivity(intent);
                                } catch (Exception e1) {
                                }
                            }
                        }
                    }).show();
                }
            }
        });
        //快充预约按钮
        mBtnAppointFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 allows reservation, and mGunType is set before processStart so it holds the
                // last charger kind chosen. 2 gives a toast, and any other value does nothing.
                if (Integer.parseInt(mSiteInfo.getIsAppointment()) == 1) {
                    mGunType = 1;
                    processStart(SiteDetailFragment.class, 10002, mSiteInfo.getName(), "快充", mGunType, mSiteInfo.getId(), -1L);
                } else if (Integer.parseInt(mSiteInfo.getIsAppointment()) == 2) {
                    showToast("当前电站不支持预约!");
                }
            }
        });
        //慢充预约按钮
        mBtnAppointSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(mSiteInfo.getIsAppointment()) == 1) {
                    mGunType = 2;
                    // Same call as the fast button except for the slow-charge label and gun type
                    // 2.
                    processStart(SiteDetailFragment.class, 10002, mSiteInfo.getName(), "慢充", mGunType, mSiteInfo.getId(), -1L);
                } else if (Integer.parseInt(mSiteInfo.getIsAppointment()) == 2) {
                    showToast("当前电站不支持预约!");
                }
            }
        });
        //预览图片
        mIvSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picture URL becomes a PhotoInfo holding only its path; with no pictures the
                // preview still opens, with an empty list.
                List<PhotoInfo> mPhotoInfos = new ArrayList<>();
                for (String picUrl : mSiteInfo.getRelPicList()) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(picUrl);
                    mPhotoInfos.add(photoInfo);
                }
                Intent intent = new Intent(getContext(), PreviewActivity.class);
                intent.putExtra("photo_list", (ArrayList<PhotoInfo>) mPhotoInfos);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // super runs first, then ButterKnife.unbind nulls every bound field through
        // SiteDetailFragment$$ViewBinder, so no listener here may touch the views after this
        // point.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called once from init. Only the cancel button is set here; the message and confirm button
     * are set by each address click.
     */
    private void initSubscribeDialog() {
        mMaterialDialog = new SubscribeDialog(getActivity());
        mMaterialDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
    }
}
