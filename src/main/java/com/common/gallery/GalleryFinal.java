/*
 * Static entry point: init stores the CoreConfig, and each open call records the request code and
 * callback, then starts PhotoSelectActivity with a mode and a maximum count. The picker reports
 * back through deliverSuccess, which calls the stored callback once and then clears it. The
 * callback and request code are single static slots, so opening a second picker before the first
 * returns replaces the first callback. init must run before any open call, because they all read
 * mCoreConfig.
 */
package com.common.gallery;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;

import java.util.List;

/**
 * 图库入口：init 设置全局配置，openCamera 拍照，openGallerySingle/openGalleryMuti 从相册选图。
 * 结果通过 OnHanlderResultCallback 返回（回调在选择界面结束前调用）
 */
public final class GalleryFinal {

    /**
     * Set by init and read by the picker through getCoreConfig.
     */
    private static CoreConfig mCoreConfig;
    private static OnHanlderResultCallback mCallback;
    private static int mRequestCode;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    /**
     * 拍照：设备上没有能拍照的应用时直接回调失败
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        Context context = mCoreConfig.getContext();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles the capture intent; the
        // failure is then reported synchronously and no picker is started.
        if (captureIntent.resolveActivity(context.getPackageManager()) == null) {
            callback.onHanlderFailure(requestCode, context.getString(R.string.gf_no_camera));
            return;
        }
        start(requestCode, callback, PhotoSelectActivity.MODE_CAMERA, 1);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        // Single mode returns on the first tap, so the count of 1 only fills the extra.
        start(requestCode, callback, PhotoSelectActivity.MODE_SINGLE, 1);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        start(requestCode, callback, PhotoSelectActivity.MODE_MUTI, maxSize);
    }

    private static void start(int requestCode, OnHanlderResultCallback callback, int mode, int maxSize) {
        mRequestCode = requestCode;
        mCallback = callback;
        // 配置里可能是 Application，所以总是以新任务方式启动
        Context context = mCoreConfig.getContext().getApplicationContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.EXTRA_MODE, mode);
        intent.putExtra(PhotoSelectActivity.EXTRA_MAX_SIZE, maxSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called by the picker before it finishes. Clearing mCallback after the call means a second
     * delivery for the same open does nothing.
     */
    static void deliverSuccess(List<PhotoInfo> photos) {
        if (mCallback != null) {
            mCallback.onHanlderSuccess(mRequestCode, photos);
            mCallback = null;
        }
    }

    /**
     * Method names keep their existing spelling, and implementations must match them exactly.
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
