/*
 * Wraps a styled Dialog built once in the constructor; the setters fill views and return this, so
 * a caller chains them and ends with show. Visibility is only ever set to VISIBLE, never back to
 * hidden, so an icon or button set once stays visible when the same instance is shown again.
 */
package com.quaberio.chargepoint.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberio.chargepoint.R;

/**
 * Confirm / cancel dialog with an optional icon on top. The icon and each button stay hidden
 * until set; the same instance may be shown again after dismiss.
 */
public class SubscribeDialog {

    private Dialog mDialog;
    private ImageView mIvHead;
    private TextView mTvMessage;
    private Button mBtnPositive;
    private Button mBtnNegative;

    public SubscribeDialog(Context context) {
        mDialog = new Dialog(context, R.style.SubscribeDialogStyle);
        mDialog.setContentView(R.layout.dialog_subscribe);
        // The ids must exist in dialog_subscribe; otherwise findViewById returns null and the
        // first setter using that view throws.
        mIvHead = (ImageView) mDialog.findViewById(R.id.iv_subscribe_head);
        mTvMessage = (TextView) mDialog.findViewById(R.id.tv_subscribe_message);
        mBtnPositive = (Button) mDialog.findViewById(R.id.btn_subscribe_positive);
        mBtnNegative = (Button) mDialog.findViewById(R.id.btn_subscribe_negative);
    }

    public SubscribeDialog setHeadIcon(int resId) {
        // A resId of 0 leaves no image but still makes the view visible.
        mIvHead.setImageResource(resId);
        mIvHead.setVisibility(View.VISIBLE);
        return this;
    }

    public SubscribeDialog setMessage(CharSequence message) {
        mTvMessage.setText(message);
        return this;
    }

    public SubscribeDialog setPositiveButton(String text, View.OnClickListener listener) {
        mBtnPositive.setText(text);
        // The new listener replaces any earlier one, and a click does not dismiss the dialog, so
        // the listener must call dismiss if the dialog should close.
        mBtnPositive.setOnClickListener(listener);
        mBtnPositive.setVisibility(View.VISIBLE);
        return this;
    }

    public SubscribeDialog setNegativeButton(String text, View.OnClickListener listener) {
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(listener);
        mBtnNegative.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        // Showing again after dismiss reuses the same views with their current texts and
        // listeners.
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
