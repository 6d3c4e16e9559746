/*
 * Extends RelativeLayout and switches between the caller's own children and two views it creates
 * lazily: a centred ProgressBar and a centred state panel with an image, title, text and optional
 * button. Each state change first restores what the last one hid. It then hides the visible
 * children not in skipIds and records them in mHiddenViews. showContent restores only those
 * recorded views, so children that were already hidden stay hidden.
 */
package com.widget.lib.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 内容、加载中、空数据、加载失败四种状态的布局（不是 Activity）。
 * 显示加载中/空/失败时，除 skipIds 里的子 View 外，布局里的内容都被隐藏，showContent 时再还原。
 */
public class ProgressActivity extends RelativeLayout {

    private ProgressBar mLoadingView;
    private LinearLayout mStateView;
    private ImageView mIvState;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnState;

    // 被状态页隐藏的内容 View，showContent 时只还原这些
    private List<View> mHiddenViews = new ArrayList<>();

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        restoreContent();
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showLoading(Collections.<Integer>emptyList());
    }

    /**
     * Children whose id is in skipIds stay visible under the spinner; an empty or null list hides
     * all visible content.
     */
    public void showLoading(List<Integer> skipIds) {
        hideContent(skipIds);
        // Created on first use and added last, so it draws above the content children in the
        // RelativeLayout.
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(mLoadingView, lp);
        }
        mLoadingView.setVisibility(VISIBLE);
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
    }

    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent, List<Integer> skipIds) {
        showState(emptyImageDrawable, emptyTextTitle, emptyTextContent, null, null, skipIds);
    }

    public void showError(Drawable errorImageDrawable, String errorTextTitle, String errorTextContent,
                          String errorButtonText, OnClickListener onClickListener, List<Integer> skipIds) {
        showState(errorImageDrawable, errorTextTitle, errorTextContent, errorButtonText, onClickListener, skipIds);
    }

    private void showState(Drawable drawable, String title, String content, String buttonText,
                           OnClickListener onClickListener, List<Integer> skipIds) {
        // Switching straight from loading to empty or error still works because hideContent
        // restores before it hides again.
        hideContent(skipIds);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        // The panel and its child views are built once and reused, so later calls only update
        // their image, text and button.
        if (mStateView == null) {
            buildStateView();
        }
        // Null text or image values are passed straight to the views, so a caller can leave one
        // part blank.
        mIvState.setImageDrawable(drawable);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        // 只有失败页有按钮
        if (buttonText != null) {
            mBtnState.setText(buttonText);
            mBtnState.setOnClickListener(onClickListener);
            mBtnState.setVisibility(VISIBLE);
        } else {
            mBtnState.setVisibility(GONE);
        }
        mStateView.setVisibility(VISIBLE);
    }

    private void buildStateView() {
        Context context = getContext();
        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        mStateView.setPadding(padding, padding, padding, padding);

        mIvState = new ImageView(context);
        mStateView.addView(mIvState, new LinearLayout.LayoutParams(dp(96), dp(96)));

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(0, dp(12), 0, 0);
        mStateView.addView(mTvTitle);

        mTvContent = new TextView(context);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setPadding(0, dp(8), 0, 0);
        mStateView.addView(mTvContent);

        mBtnState = new Button(context);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.topMargin = dp(16);
        mStateView.addView(mBtnState, btnLp);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mStateView, lp);
    }

    private void hideContent(List<Integer> skipIds) {
        // Restoring first keeps mHiddenViews from growing over repeated calls and lets a new
        // skipIds list take effect.
        restoreContent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spinner and the state panel are children of this layout too, so they are skipped
            // here and controlled only by the show methods.
            if (child == mLoadingView || child == mStateView) {
                continue;
            }
            // Only views that are visible now are hidden and recorded; a null skipIds skips
            // nothing.
            if (child.getVisibility() == VISIBLE && (skipIds == null || !skipIds.contains(child.getId()))) {
                child.setVisibility(GONE);
                mHiddenViews.add(child);
            }
        }
    }

    private void restoreContent() {
        for (View view : mHiddenViews) {
            view.setVisibility(VISIBLE);
        }
        // Cleared after restoring, so a second showContent does nothing.
        mHiddenViews.clear();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
