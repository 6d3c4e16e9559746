/*
 * View contract whose success and failure callbacks default to doing nothing, so implementers
 * override only what they use.
 */
package com.module.mvp.view;

public interface IBaseView <T, T2>{

    default void onSuccess(T t) {} // 请求成功的结果

    default void onFail(T2 t2) {}// 请求失败码

}
