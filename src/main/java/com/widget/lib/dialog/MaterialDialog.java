/*
 * Wraps a platform Dialog whose whole layout is built in code once, in the constructor: title,
 * message, a custom-content frame and a button row. Every part starts GONE, and each setter fills
 * one part and makes it visible while returning this for chaining. The setters change the live
 * views, so calls before or after show() both take effect. show and dismiss just forward to the
 * inner Dialog.
 */
package com.widget.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题、消息（或自定义内容）加确定/取消按钮的对话框，setXxx 可链式调用，显示前后都能改
 */
public class MaterialDialog {

    private Dialog mDialog;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private FrameLayout mFlContent;
    private LinearLayout mLlButtons;
    private Button mBtnNegative;
    private Button mBtnPositive;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // Requested before setContentView, since window features must be set before content is
        // added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A smaller bottom padding, 8 dp against 24 dp on the other sides, keeps the button row
        // near the dialog's lower edge.
        root.setPadding(padding, padding, padding, dp(context, 8));

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Hidden until setTitle, so an untitled dialog leaves no empty gap.
        mTvTitle.setVisibility(View.GONE);
        root.addView(mTvTitle);

        mTvMessage = new TextView(context);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvMessage.setTextColor(Color.DKGRAY);
        mTvMessage.setPadding(0, dp(context, 16), 0, 0);
        // The 16 dp top padding spaces the message from the title and stays in place even when no
        // title is set.
        mTvMessage.setVisibility(View.GONE);
        root.addView(mTvMessage);

        mFlContent = new FrameLayout(context);
        mFlContent.setVisibility(View.GONE);
        root.addView(mFlContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLlButtons = new LinearLayout(context);
        mLlButtons.setGravity(Gravity.END);
        mLlButtons.setPadding(0, dp(context, 16), 0, 0);
        // The negative button is added before the positive one, so with END gravity it sits just
        // before it.
        mBtnNegative = new Button(context);
        mBtnNegative.setVisibility(View.GONE);
        mLlButtons.addView(mBtnNegative);
        mBtnPositive = new Button(context);
        mBtnPositive.setVisibility(View.GONE);
        mLlButtons.addView(mBtnPositive);
        root.addView(mLlButtons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setContentView(root);
    }

    public MaterialDialog setTitle(String title, int titleColor) {
        mTvTitle.setText(title);
        mTvTitle.setTextColor(titleColor);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        mBtnPositive.setText(text);
        mBtnPositive.setOnClickListener(listener);
        mBtnPositive.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(listener);
        mBtnNegative.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 用自定义 View 作为对话框内容（显示在消息下面）
     */
    public MaterialDialog setContentView(View view) {
        // Removing old children first means each call replaces the previous custom view instead of
        // stacking them.
        mFlContent.removeAllViews();
        mFlContent.addView(view);
        mFlContent.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 按钮栏的可见性，如 View.GONE 隐藏确定/取消按钮
     */
    public MaterialDialog setButtonLayoutVisiable(int visibility) {
        // Takes any View visibility constant. The row stays VISIBLE by default even when neither
        // button has been set.
        mLlButtons.setVisibility(visibility);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Converts dp to pixels for this display and truncates, so 24 dp at a density of 1.5 gives 36
     * px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
