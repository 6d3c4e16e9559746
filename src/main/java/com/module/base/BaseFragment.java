/*
 * Gives fragments a fixed view-creation sequence and shared screen helpers. The framework's
 * onCreateView stores the inflater and container, then calls the one-argument onCreateView. There
 * the subclass inflates through setContentView, and the stored view is handed back to the
 * framework. Navigation extras, the progress dialog and EventBus registration go through a
 * per-instance ScreenSupport, and toasts use the host activity as context.
 */
package com.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment. Subclasses override onCreateView(Bundle): they call setContentView, bind their
 * views against getContentView, then call super.onCreateView(Bundle), which runs init, initView,
 * loadData and setListener in that order.
 */
public abstract class BaseFragment extends Fragment implements IBaseListener {

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;
    private final ScreenSupport mSupport = new ScreenSupport();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        // The subclass override runs here and must call setContentView before it returns;
        // otherwise null is returned and the fragment shows no view.
        onCreateView(savedInstanceState);
        return mContentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
        init();
        initView();
        loadData();
        setListener();
    }

    /**
     * Inflates the fragment's layout at once, so getContentView can be used right after.
     */
    public void setContentView(int layoutResID) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only so the layout root gets its layout
        // params. mInflater is null until onCreateView has run.
        mContentView = mInflater.inflate(layoutResID, mContainer, false);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getApplicationContext() {
        // Requires the fragment to be attached, since getActivity returns null otherwise.
        return getActivity().getApplicationContext();
    }

    public abstract void init();

    public abstract void initView();

    public abstract void loadData();

    public abstract void setListener();

    /**
     * Finishes the host activity.
     */
    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void goToActivity(Class<?> cls) {
        goToActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void goToActivity(Intent intent) {
        // Extras given to setBundle are merged in here and then cleared, so they apply to this one
        // start only.
        startActivity(mSupport.putBundle(intent));
    }

    @Override
    public void goToActivityForResult(Class<?> cls, int requestCode) {
        goToActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        // The fragment's own startActivityForResult is used, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(mSupport.putBundle(intent), requestCode);
    }

    @Override
    public void setBundle(Bundle bundle) {
        mSupport.setBundle(bundle);
    }

    @Override
    public void showProgressDialog() {
        // The dialog is created on first use with the host activity as context and then reused; a
        // call while it is showing does nothing.
        mSupport.showProgressDialog(getActivity());
    }

    @Override
    public void dismissProgressDialog() {
        mSupport.dismissProgressDialog();
    }

    public void registerEventBus() {
        // ScreenSupport checks isRegistered first, so a repeated call does not throw.
        ScreenSupport.registerEventBus(this);
    }

    public void unRegisterEventBus() {
        ScreenSupport.unRegisterEventBus(this);
    }

    @Override
    public void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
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
