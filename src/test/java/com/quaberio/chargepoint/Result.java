/*
 * Records the success value or failure message a presenter callback delivers, and sets done after
 * either, so a test can wait on done and then see which field was filled.
 */
package com.quaberio.chargepoint;

import com.module.mvp.model.ICallBack;

/** Keeps what a presenter's callback received. */
public class Result<T> implements ICallBack<T, String> {
    public T success;
    public String fail;
    public boolean done;

    @Override
    public void onSuccess(T t) {
        success = t;
        done = true;
    }

    @Override
    public void onFail(String s) {
        fail = s;
        done = true;
    }
}
