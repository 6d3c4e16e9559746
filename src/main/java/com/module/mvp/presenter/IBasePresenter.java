/*
 * Presenter contract: attach receives a view and a data interactor together, and detachView is the
 * matching call for the view.
 */
package com.module.mvp.presenter;

import com.module.mvp.model.BaseDataInteractor;
import com.module.mvp.view.IBaseView;

public interface IBasePresenter <V extends IBaseView, D extends BaseDataInteractor> {

    void attach(V view, D model);

    void detachView();

}
