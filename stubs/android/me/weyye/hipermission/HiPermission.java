/*
 * Stand-in for me.weyye.hipermission.HiPermission of the HiPermission library (not served). It
 * checks the permissions; when some are missing it asks for them with the system request on the
 * activity and, since a plain class gets no onRequestPermissionsResult, checks them again on the
 * next turn of the main looper and reports each one, then onFinish (all granted) or onClose.
 * There is no explanatory dialog here, so title, message, colour and style are only kept.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final int REQUEST_CODE = 0x4850;

    private final Context mContext;
    private String mTitle;
    private String mMsg;
    private int mFilterColor;
    private int mStyleId;
    private List<PermissonItem> mPermissions = new ArrayList<>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        mTitle = title;
        return this;
    }

    public HiPermission msg(String msg) {
        mMsg = msg;
        return this;
    }

    public HiPermission filterColor(int color) {
        mFilterColor = color;
        return this;
    }

    public HiPermission style(int styleId) {
        mStyleId = styleId;
        return this;
    }

    public HiPermission permissions(List<PermissonItem> permissions) {
        mPermissions = permissions;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final List<PermissonItem> missing = new ArrayList<>();
        for (PermissonItem item : mPermissions) {
            if (!granted(item)) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        String[] names = new String[missing.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = missing.get(i).getPermission();
        }
        if (mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, names, REQUEST_CODE);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean all = true;
                for (PermissonItem item : missing) {
                    int position = mPermissions.indexOf(item);
                    if (granted(item)) {
                        callback.onGuarantee(item.getPermission(), position);
                    } else {
                        all = false;
                        callback.onDeny(item.getPermission(), position);
                    }
                }
                if (all) {
                    callback.onFinish();
                } else {
                    callback.onClose();
                }
            }
        });
    }

    private boolean granted(PermissonItem item) {
        return ContextCompat.checkSelfPermission(mContext, item.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }
}
