package com.module.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.module.base.widget.DialogProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen on a plain framework activity. Subclasses set their layout and bind their views before calling
 * super.onCreate, which then runs init, initView, loadData and setListener in that order.
 */
public abstract class BaseActivity extends Activity implements IBaseListener {

    // Extras for the next goToActivity*, dropped once used
    private Bundle mBundle;
    private DialogProgress mDialogProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        init();
        initView();
        loadData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    public abstract void init();

    public abstract void initView();

    public abstract void loadData();

    public abstract void setListener();

    @Override
    public void goToActivity(Class<?> cls) {
        goToActivity(new Intent(this, cls));
    }

    @Override
    public void goToActivity(Intent intent) {
        putBundle(intent);
        startActivity(intent);
    }

    @Override
    public void goToActivityForResult(Class<?> cls, int requestCode) {
        goToActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        putBundle(intent);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    private void putBundle(Intent intent) {
        if (mBundle != null) {
            intent.putExtras(mBundle);
            mBundle = null;
        }
    }

    @Override
    public void showProgressDialog() {
        if (mDialogProgress == null) {
            mDialogProgress = new DialogProgress(this);
        }
        if (!mDialogProgress.isShowing()) {
            mDialogProgress.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    public void registerEventBus() {
        // screens may register twice (init and a flow start), EventBus throws on the second
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbar(View view, int id) {
        Snackbar.make(view, id, Snackbar.LENGTH_SHORT).show();
    }
}
