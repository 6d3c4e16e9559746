/*
 * Generic callback reporting either a result of type T or a failure value of type T2.
 */
package com.module.mvp.model;

public interface ICallBack<T, T2> {

    void onSuccess(T t);

    void onFail(T2 t2);

}
