/*
 * Builds a three-tab bottom bar (home, scan, my) by inflating a layout into this LinearLayout,
 * binding its views, selecting home and wiring tab clicks. Once a listener is set, each click
 * repaints the tab icons and text colours through onTermToggle and then reports the tab's position
 * to the listener. Callers may also call onTermToggle directly to keep the highlight in step with
 * the page being shown.
 */
package com.quaberio.chargepoint.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class TabBottomBar extends LinearLayout {
	@Bind(R.id.iv_home)
	ImageView mIvHome;
	@Bind(R.id.tv_home)
	TextView mTvHome;
	@Bind(R.id.ll_home)
	LinearLayout mLlHome;
	@Bind(R.id.iv_scan)
	ImageView mIvScan;
	@Bind(R.id.tv_scan)
	TextView mTvScan;
	@Bind(R.id.ll_scan)
	LinearLayout mLlScan;
	@Bind(R.id.iv_my)
	ImageView mIvMy;
	@Bind(R.id.tv_my)
	TextView mTvMy;
	@Bind(R.id.ll_my)
	LinearLayout mLlMy;

	/**
	 * 底部Bar的事件
	 */
	public interface tabClickListener {
		void onItemChooseListener(int position);
	}

	private tabClickListener mTabClickListener;

	public TabBottomBar(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated without a parent, so its own root layout params are dropped; the
		// explicit full-width, wrap-height params below take their place.
		View bar = inflater.inflate(R.layout.widget_tab_bottom_bar, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(bar, params);
		// Must follow addView, since binding searches this view's children; setListener in turn
		// needs the fields that binding fills.
		init();
		setListener();
	}

	@SuppressLint("InflateParams")
	public TabBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View bar = inflater.inflate(R.layout.widget_tab_bottom_bar, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(bar, params);
		init();
		setListener();

	}

	private void init() {
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// Starts with home highlighted.
		onTermToggle(0);
	}

	private void setListener() {
		mLlHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the click is ignored entirely, including the highlight
				// change.
				if (mTabClickListener != null) {
					onTermToggle(0);
					mTabClickListener.onItemChooseListener(0);
				}
			}
		});

		// The my tab maps to position 1 and the scan tab to position 2; listeners must use these
		// numbers.
		mLlMy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTabClickListener != null) {
					onTermToggle(1);
					mTabClickListener.onItemChooseListener(1);
				}
			}
		});

		mLlScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTabClickListener != null) {
					onTermToggle(2);
					mTabClickListener.onItemChooseListener(2);
				}
			}
		});
	}

	/**
	 * 设置Tab选择的监听器
	 * 
	 * @param l
	 */
	public void setOnTabChooseListener(tabClickListener l) {
		this.mTabClickListener = l;
	}

	/**
	 * 点击时修改 ImageView背景以及TextView字体的颜色
	 * 
	 * @param position
	 */
	public void onTermToggle(int position) {
		// Position 0 highlights home and 1 highlights my, and both reset scan to normal. Any other
		// value, including 2 from the scan tab, falls to default and leaves every icon and colour
		// as it was.
		switch (position) {
		case 0:
			mIvHome.setBackgroundResource(R.mipmap.ic_tab_home_selected);
			mTvHome.setTextColor(getResources().getColor(R.color.puerto_rico));
			mIvScan.setBackgroundResource(R.mipmap.ic_tab_scan_normal);
			mTvScan.setTextColor(getResources().getColor(R.color.grey_700));
			mIvMy.setBackgroundResource(R.mipmap.ic_tab_my_normal);
			mTvMy.setTextColor(getResources().getColor(R.color.grey_700));
			break;
		case 1:
			mIvHome.setBackgroundResource(R.mipmap.ic_tab_home_normal);
			mTvHome.setTextColor(getResources().getColor(R.color.grey_700));
			mIvScan.setBackgroundResource(R.mipmap.ic_tab_scan_normal);
			mTvScan.setTextColor(getResources().getColor(R.color.grey_700));
			mIvMy.setBackgroundResource(R.mipmap.ic_tab_my_selected);
			mTvMy.setTextColor(getResources().getColor(R.color.puerto_rico));
			break;
		default:
			break;
		}
	}
}
