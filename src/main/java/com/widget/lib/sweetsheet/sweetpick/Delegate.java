/*
 * Shows and hides a menu view over a RelativeLayout owned by a SweetSheet. init must run first to
 * supply the sheet and the parent. show adds a full-size background view, styled by the sheet's
 * Effect and dismissing on click, and then the content view aligned to the bottom. dismiss removes
 * both and reports to the sheet. mShowing keeps repeated show or dismiss calls from adding or
 * removing the views twice.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.widget.lib.sweetsheet.entity.MenuEntity;

import java.util.List;

/**
 * 构建 SweetSheet 的菜单视图：show 时先在父布局上铺一层背景（应用 Effect，点击收起），
 * 再把 createView 得到的视图贴在父布局底部；dismiss 时移除两者并通知 SweetSheet
 */
public abstract class Delegate {

    protected SweetSheet mSweetSheet;
    protected RelativeLayout mParentVG;
    private ImageView mBackgroundView;
    private View mContentView;
    private boolean mShowing = false;

    void init(SweetSheet sweetSheet, RelativeLayout parentVG) {
        mSweetSheet = sweetSheet;
        mParentVG = parentVG;
    }

    protected abstract View createView();

    protected abstract void setMenuList(List<MenuEntity> list);

    protected void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        mBackgroundView = new ImageView(mParentVG.getContext());
        mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 先对父布局现在的样子做效果（如模糊），再把背景盖上去
        mSweetSheet.getEffect().effect(mParentVG, mBackgroundView);
        mBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The background is added before the content view, so the content view lies above it in
        // drawing order.
        mParentVG.addView(mBackgroundView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The content view is built once and reused on later shows. setTranslationY(0) clears any
        // offset left by an earlier drag.
        if (mContentView == null) {
            mContentView = createView();
        }
        mContentView.setTranslationY(0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParentVG.addView(mContentView, lp);
    }

    protected void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mParentVG.removeView(mContentView);
        mParentVG.removeView(mBackgroundView);
        mBackgroundView = null;
        mSweetSheet.onDismiss();
    }
}
