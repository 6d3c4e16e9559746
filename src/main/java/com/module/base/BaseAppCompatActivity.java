/*
 * Same base screen as BaseActivity, built on AppCompatActivity so subclasses can use AppCompat
 * themes and a Toolbar as action bar. Navigation, bundle and progress dialog calls go to one
 * ScreenSupport per screen, and toasts and snackbars are shown directly. onCreate sets up
 * swipe-back, then calls init, initView, loadData and setListener in that order. onPostCreate and
 * onDestroy forward to SwipeBackHelper to complete its lifecycle. The body matches BaseActivity
 * line for line, so a change to one usually belongs in both.
 */
package com.module.base;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.jude.swipbackhelper.SwipeBackHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Base screen on a AppCompat activity (screens with a Toolbar as action bar). Subclasses set their layout and bind their views before calling
 * super.onCreate, which then runs init, initView, loadData and setListener in that order.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements IBaseListener {

    /**
     * One helper per screen; bundles and the progress dialog are held by this instance alone.
     */
    private final ScreenSupport mSupport = new ScreenSupport();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which AppCompat needs in order to set up its delegate,
        // and before the hooks that may depend on the swipe-back layout.
        SwipeBackHelper.onCreate(this);
        // The hooks run on every creation, recreation included, so they should tolerate being
        // called again.
        init();
        initView();
        loadData();
        setListener();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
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
        // Intents from both overloads pass through putBundle before the start, so a bundle set
        // with setBundle goes through the same step.
        startActivity(mSupport.putBundle(intent));
    }

    @Override
    public void goToActivityForResult(Class<?> cls, int requestCode) {
        goToActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(mSupport.putBundle(intent), requestCode);
    }

    @Override
    public void setBundle(Bundle bundle) {
        mSupport.setBundle(bundle);
    }

    @Override
    public void showProgressDialog() {
        mSupport.showProgressDialog(this);
    }

    @Override
    public void dismissProgressDialog() {
        mSupport.dismissProgressDialog();
    }

    /**
     * Left to subclasses to call, usually in matching lifecycle callbacks; nothing here registers
     * automatically.
     */
    public void registerEventBus() {
        ScreenSupport.registerEventBus(this);
    }

    public void unRegisterEventBus() {
        ScreenSupport.unRegisterEventBus(this);
    }

    @Override
    public void postEvent(Object object) {
        // Uses the default EventBus, so subscribers registered anywhere on it receive the event.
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

    /**
     * Takes a string resource id; the view is only used to find a parent for the snackbar.
     */
    @Override
    public void showSnackbar(View view, int id) {
        Snackbar.make(view, id, Snackbar.LENGTH_SHORT).show();
    }
}
