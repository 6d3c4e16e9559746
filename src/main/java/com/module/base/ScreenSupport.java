package com.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.module.base.widget.DialogProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * What the base screens and the base fragment share: the extras for the next started screen, the
 * progress dialog and the EventBus registration.
 */
final class ScreenSupport {

    // Extras for the next goToActivity*, dropped once used
    private Bundle mBundle;
    private DialogProgress mDialogProgress;

    void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    Intent putBundle(Intent intent) {
        if (mBundle != null) {
            intent.putExtras(mBundle);
            mBundle = null;
        }
        return intent;
    }

    void showProgressDialog(Context context) {
        if (mDialogProgress == null) {
            mDialogProgress = new DialogProgress(context);
        }
        if (!mDialogProgress.isShowing()) {
            mDialogProgress.show();
        }
    }

    void dismissProgressDialog() {
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    static void registerEventBus(Object subscriber) {
        // screens may register twice (init and a flow start), EventBus throws on the second
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
