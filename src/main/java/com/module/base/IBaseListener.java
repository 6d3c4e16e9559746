/*
 * Declares the navigation, progress-dialog, event, toast and snackbar operations an implementer
 * must provide; only the contract is given here, with overloads taking either a class or an
 * intent, and a string or a resource id.
 */
package com.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public interface IBaseListener {

    void finish();

    void goToActivity(Class<?> cls);

    void goToActivity(Intent intent);

    void goToActivityForResult(Class<?> cls, int requestCode);

    void goToActivityForResult(Intent intent, int requestCode);

    void showProgressDialog();

    void dismissProgressDialog();

    void setBundle(Bundle bundle);

    void postEvent(Object object);

    void showToast(String text);

    void showToast(int id);

    void showSnackbar(View view, String msg);

    void showSnackbar(View view, int id);
}
