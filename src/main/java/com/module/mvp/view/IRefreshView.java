/*
 * Contract for views with a refresh state: setRefreshing starts it and refreshFinish ends it.
 */
package com.module.mvp.view;

public interface IRefreshView {

    void refreshFinish(); //下拉刷新成功回调

    void setRefreshing();

}
