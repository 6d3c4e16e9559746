/*
 * Base RxJava subscriber that routes each error to a single onFail callback, so subclasses handle
 * failures in one place. onError sorts the throwable. An HTTP 401 clears stored cookies and cached
 * customer info on the main thread before reporting. A socket timeout is replaced by an exception
 * with a fixed message, and anything else is forwarded unchanged. Subclasses still supply onNext
 * and onCompleted.
 */
package com.quaberio.chargepoint.base;

import com.common.http.cookie.PersistentCookieStore;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.utils.ACache;

import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) { // HTTP error
            // Only status 401 gets the logout handling; every other HTTP code, e.g. 500, goes
            // straight to onFail with the original HttpException.
            if (((HttpException) e).code() == 401) {
                clearCookies();
                // The cleanup and the onFail call are posted to the Android main thread, so for a
                // 401 onFail runs later on that thread rather than on the thread that called
                // onError; the inner observer ignores its own errors.
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                ACache.get(BaseApplication.getInstance()).remove("cusInfo");
                                PersistentCookieStore persistentCookieStore = new PersistentCookieStore(BaseApplication.getInstance());
                                persistentCookieStore.removeAll();
                                // The failure handed on carries an empty message instead of the
                                // HttpException.
                                onFail(new Exception(""));
                            }
                        });
            } else {
                onFail(e);
            }
        } else if (e instanceof SocketTimeoutException) { // Timeout
            // The timeout is replaced by a new exception with a fixed user-facing message, so the
            // original exception and its stack trace are not passed on.
            onFail(new Exception("请求超时"));
        } else { // Other error
            onFail(e);
        }
    }


    private void clearCookies() {
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(BaseApplication.getInstance());
        persistentCookieStore.removeAll();
    }

    /**
     * Single failure callback for subclasses; for a 401 it runs on the main thread, otherwise on
     * whatever thread delivered onError.
     */
    public abstract void onFail(Throwable e);
}
