/*
 * Activity base that routes class-based navigation through PermissionsMgr.checkPermissions and
 * launches whatever class its pop() returns instead of the requested one; Intent-based navigation
 * skips that check.
 */
package com.quaberio.chargepoint.base;

import android.content.Intent;

import com.quaberio.chargepoint.app.PermissionsMgr;
import com.module.base.BaseActivity;

public abstract class ChargeActivity extends BaseActivity {
    @Override
    public void goToActivity(Class<?> clss) {
        Class clsTemp = PermissionsMgr.checkPermissions(clss).pop();
        super.goToActivity(clsTemp);
    }

    @Override
    public void goToActivity(Intent intent) {
        super.goToActivity(intent);
    }

    @Override
    public void goToActivityForResult(Class<?> clss, int requestCode) {
        // Same substitution as goToActivity, so the result comes back from the popped class under
        // the given requestCode.
        Class clsTemp = PermissionsMgr.checkPermissions(clss).pop();
        super.goToActivityForResult(clsTemp, requestCode);
    }

    @Override
    public void goToActivityForResult(Intent intent, int requestCode) {
        super.goToActivityForResult(intent, requestCode);
    }
}
