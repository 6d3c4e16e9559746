/*
 * Runs the main screen: a pager driven by a bottom tab bar, plus a location client that keeps the
 * application's current point up to date. init sets up the pager and configures location but does
 * not start it. loadData asks for coarse location permission, and whether that dialog finishes or
 * is closed, it schedules a map refresh event, starts location and checks for an unfinished order.
 * Each location fix is stored on BaseApplication and posted as an ERefreshActivity event. The
 * event bus registered in init and the location client are both released in onDestroy.
 */
package com.quaberio.chargepoint.activity.home;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.charge.ChargeOrderDetailActivity;
import com.quaberio.chargepoint.activity.charge.ChargeStartActivity;
import com.quaberio.chargepoint.adapter.home.HomePagerAdapter;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeFragmentActivity;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.event.ERefreshHomeMap;
import com.quaberio.chargepoint.widget.NoScrollViewPager;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.quaberio.chargepoint.widget.TabBottomBar;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

public class HomeActivity extends ChargeFragmentActivity {
	@Bind(R.id.tb_bar)
	TabBottomBar mTbBar;
	@Bind(R.id.vp_home_pager)
	NoScrollViewPager mVpHomePager;

	private HomePagerAdapter mHomePagerAdapter;
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * Runs on every fix, at the 3000 ms interval once started. For a successful fix it stores the
	 * coordinates on BaseApplication, then posts an ERefreshActivity tagged with HomeActivity.class that carries
	 * them as the Latitude and Longitude params.
	 */
	public AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation == null || amapLocation.getErrorCode() != 0) {
				return;
			}
			ERefreshActivity eRefreshActivity = new ERefreshActivity(HomeActivity.class);
			eRefreshActivity.setParams("Latitude", amapLocation.getLatitude());
			eRefreshActivity.setParams("Longitude", amapLocation.getLongitude());
			BaseApplication.getInstance().setMyPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
			postEvent(eRefreshActivity);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and views are bound before super.onCreate, so mTbBar and mVpHomePager
		// are already non-null when the base class's onCreate runs.
		setContentView(R.layout.activity_home);
		ButterKnife.bind(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// This mirrors registerEventBus in init. The null check covers a client that was never
		// created, and location is stopped before the client is destroyed.
		unRegisterEventBus();
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void init() {
		registerEventBus();

		// 关闭滑动返回
		SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
		mHomePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		mVpHomePager.setAdapter(mHomePagerAdapter);

		// The client uses the application context. It is only configured here; startLocation is
		// left to initLocation, which runs from the permission callbacks.
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(mAMapLocationListener);
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(3000);
		//设置是否需要显示地址信息
		mLocationOption.setNeedAddress(false);
		//设置网络请求超时时间
		mLocationOption.setHttpTimeOut(20000);
		mLocationClient.setLocationOption(mLocationOption);
	}

	@Override
	public void initView() {
		mVpHomePager.setNoScroll(true);
	}

	@Override
	public void loadData() {

		List<PermissonItem> permissonItems = new ArrayList<>();
		permissonItems.add(new PermissonItem(Manifest.permission.ACCESS_COARSE_LOCATION, "定位", R.drawable.permission_ic_location));

		HiPermission.create(this)
				.title("权限申请")
				.permissions(permissonItems)
				.filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))
				.msg("为了保证正常使用，开启这些权限吧！\n")
				.style(R.style.PermissionBlueStyle)
				.checkMutiPermission(new PermissionCallback() {
					// Closing the dialog runs the same three steps as onFinish after a toast, so
					// the map refresh, the location start and the order check happen even when
					// permission is not granted.
					@Override
					public void onClose() {
						showToast("用户关闭权限申请");
						refreshMap();
						initLocation();
						checkOwe();
					}

					@Override
					public void onFinish() {
						refreshMap();
						initLocation();
						checkOwe();
					}

					@Override
					public void onDeny(String permisson, int position) {}

					@Override
					public void onGuarantee(String permisson, int position) {}
				});
	}

	@Override
	public void setListener() {
		mTbBar.setOnTabChooseListener(new TabBottomBar.tabClickListener() {
			@Override
			public void onItemChooseListener(int position) {
				// Tab index 2 never changes the page; it calls processStart with
				// HomeActivity.class and 10001 instead. Every other index switches the pager to
				// the same index without animation.
				if (position != 2) {
					mVpHomePager.setCurrentItem(position, false);
				}
				else if (position == 2) {
					processStart(HomeActivity.class, 10001);
				}
			}
		});
	}

	private void initLocation() {
		mLocationClient.startLocation();
	}

	private void refreshMap(){
		// ERefreshHomeMap is posted 500 ms later through the tab bar's message queue rather than
		// at once.
		mTbBar.postDelayed(new Runnable() {
			@Override
			public void run() {
				postEvent(new ERefreshHomeMap());
			}
		}, 500);
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 until the first one.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: with exitTime 0, a press at t=10000 gives 10000 > 2000, so the toast shows
			// and exitTime becomes 10000. A second press at 11500 gives 1500, which finishes the
			// activity and ends the process. A press at 12500 instead gives 2500 and shows the
			// toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToast(getString(R.string.tt_click_exit_again));
				exitTime = System.currentTimeMillis();
			}
			else {
				finish();
				System.exit(0);
			}
			// The back press is consumed in both branches, so the default back handling never runs
			// for it.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void checkOwe() {
		// Only a logged-in user is checked. The cached order status chooses one of two prompts,
		// and any status other than CHONGDIANZHONG or DAIZHIFU shows nothing.
		if (!BaseApplication.getInstance().noLogin ()) {
			if (BaseApplication.getInstance().getCusInfo().getOrderStatus().intValue() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
				final SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
				mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
						.setMessage("您还有未完成的订单，\n是否立即查看？")
						.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The order id is read when the button is tapped, not when the
								// dialog opens. It is handed over under the key id through
								// setBundle before goToActivity.
								Bundle bundle = new Bundle();
								bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
								setBundle(bundle);
								goToActivity(ChargeStartActivity.class);
								mMaterialDialog.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mMaterialDialog.dismiss();
							}
						}).show();
			}
			else if (BaseApplication.getInstance().getCusInfo().getOrderStatus().intValue() == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
				// For DAIZHIFU, the same prompt leads to ChargeOrderDetailActivity instead.
				final SubscribeDialog mMaterialDialog = new SubscribeDialog(this);
				mMaterialDialog.setHeadIcon(R.mipmap.pop_img_pay)
						.setMessage("您还有未支付的订单，\n是否立刻去支付？")
						.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putLong("id", BaseApplication.getInstance().getCusInfo().getOrderId());
								setBundle(bundle);
								goToActivity(ChargeOrderDetailActivity.class);
								mMaterialDialog.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mMaterialDialog.dismiss();
							}
						}).show();
			}
		}
	}
}
