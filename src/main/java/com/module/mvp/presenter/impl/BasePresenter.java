/*
 * Keeps the view and the data interactor passed to attach for subclasses to read. detachView
 * clears only the view, so getBaseView returns null after it, or before attach, while the
 * interactor stays set.
 */
package com.module.mvp.presenter.impl;

import com.module.mvp.model.BaseDataInteractor;
import com.module.mvp.presenter.IBasePresenter;
import com.module.mvp.view.IBaseView;

/**
 * Base presenter: holds the view and the data interactor given by attach.
 */
public class BasePresenter<V extends IBaseView, D extends BaseDataInteractor> implements IBasePresenter<V, D> {
    private V mView;
    private D mDataControler;

    @Override
    public void attach(V view, D model) {
        mView = view;
        mDataControler = model;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public V getBaseView() {
        return mView;
    }

    public D getDataControler() {
        return mDataControler;
    }
}
