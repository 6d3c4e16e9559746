/*
 * Shows a grid of image files found under the public DCIM and Pictures folders, or runs the
 * camera, and turns the chosen paths into PhotoInfo objects for GalleryFinal. Mode and maximum
 * count come from the intent extras set by GalleryFinal.start. In camera mode no layout is set:
 * onCreate launches the capture app, and onActivityResult either returns the saved file or just
 * finishes. In list mode the scan fills mPhotoPaths once, taps update mSelectedPaths, and
 * PhotoAdapter redraws the grid from those two lists. Every exit through returnPhotos calls
 * GalleryFinal.deliverSuccess before finish, while back, cancel or a failed capture finish without
 * a callback.
 */
package com.common.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.gallery.model.PhotoInfo;
import com.common.gallery.widget.GFImageView;
import com.quaberio.chargepoint.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选图界面：列出相机（DCIM）和图片（Pictures）目录里所有 jpg/jpeg/png。
 * 单选时点一张即返回；多选时最多选 maxSize 张，点“确定”返回。
 * 拍照模式不显示列表，直接打开相机，照片存到配置的拍照目录后返回。
 */
public class PhotoSelectActivity extends Activity {

    /**
     * Extra keys and mode values shared with GalleryFinal.start; both sides must use these
     * constants.
     */
    static final String EXTRA_MODE = "gf_mode";
    static final String EXTRA_MAX_SIZE = "gf_max_size";
    static final int MODE_SINGLE = 0;
    static final int MODE_MUTI = 1;
    static final int MODE_CAMERA = 2;

    /**
     * Request code for the capture intent, checked in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final String STATE_TAKE_PHOTO_PATH = "take_photo_path";

    private int mMode;
    private int mMaxSize;
    /**
     * Absolute path of the file the camera is told to write to; set before the camera launches and
     * saved across recreation.
     */
    private String mTakePhotoPath;
    /**
     * All scanned image paths, newest first after sorting; indexes match grid positions.
     */
    private List<String> mPhotoPaths = new ArrayList<>();
    /**
     * Chosen paths in tap order, which is also the order they are returned in.
     */
    private List<String> mSelectedPaths = new ArrayList<>();

    private TextView mTvTitle;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to single mode and a count of 1.
        mMode = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE);
        mMaxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);

        if (mMode == MODE_CAMERA) {
            // A non-null saved state means the activity was recreated while the camera was open,
            // so the camera is not launched a second time.
            if (savedInstanceState != null) {
                // 相机返回前本界面可能被回收，照片路径要恢复
                mTakePhotoPath = savedInstanceState.getString(STATE_TAKE_PHOTO_PATH);
            } else {
                takePhoto();
            }
            // Camera mode stops here, before any view lookup, because no layout has been set.
            return;
        }

        setContentView(R.layout.gf_activity_photo_select);
        ThemeConfig theme = GalleryFinal.getCoreConfig().getThemeConfig();
        View titleBar = findViewById(R.id.gf_title_bar);
        mTvTitle = (TextView) findViewById(R.id.gf_tv_title);
        TextView tvBack = (TextView) findViewById(R.id.gf_tv_back);
        TextView tvConfirm = (TextView) findViewById(R.id.gf_tv_confirm);
        titleBar.setBackgroundColor(theme.getTitleBarBgColor());
        mTvTitle.setTextColor(theme.getTitleBarTextColor());
        tvBack.setTextColor(theme.getTitleBarTextColor());
        tvConfirm.setTextColor(theme.getTitleBarTextColor());
        // The confirm button shows only in multi mode; single mode returns on the first tap.
        tvConfirm.setVisibility(mMode == MODE_MUTI ? View.VISIBLE : View.GONE);
        updateTitle();

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing selected only shows a toast and keeps the screen open.
                if (mSelectedPaths.isEmpty()) {
                    Toast.makeText(PhotoSelectActivity.this, R.string.gf_select_none, Toast.LENGTH_SHORT).show();
                } else {
                    returnPhotos(mSelectedPaths);
                }
            }
        });

        // Both folders are scanned recursively into the same list before sorting, so their photos
        // merge into one order.
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // 最新的在前
        Collections.sort(mPhotoPaths, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Comparing rhs before lhs gives descending order. With lhs modified at 100 and
                // rhs at 200, Long.compare(200, 100) is 1, so lhs sorts after rhs. lastModified is
                // read from disk on every comparison.
                return Long.compare(new File(rhs).lastModified(), new File(lhs).lastModified());
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gf_gv_photo);
        // The empty view shows while the adapter has no items, for example when both folders are
        // missing or hold no images.
        gridView.setEmptyView(findViewById(R.id.gf_tv_empty));
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mPhotoPaths directly, because the adapter reports that list's
                // size.
                onPhotoClick(mPhotoPaths.get(position));
            }
        });
    }

    /**
     * Walks dir depth first and adds files whose lower-cased name ends in .jpg, .jpeg or .png, so
     * a name like IMG.JPG matches too.
     */
    private void findPhotos(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read, and such a
        // folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findPhotos(file);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    mPhotoPaths.add(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * In single mode the tapped photo returns at once. In multi mode the tap toggles it: a
     * selected photo is always removed, but a new one is added only while below the limit. With a
     * maximum of 3 and three selected, tapping a fourth shows the limit toast and changes nothing,
     * while tapping a selected one drops the count to 2.
     */
    private void onPhotoClick(String path) {
        if (mMode == MODE_SINGLE) {
            returnPhotos(Collections.singletonList(path));
            return;
        }
        if (mSelectedPaths.contains(path)) {
            mSelectedPaths.remove(path);
        } else if (mSelectedPaths.size() >= mMaxSize) {
            Toast.makeText(this, getString(R.string.gf_select_max, mMaxSize), Toast.LENGTH_SHORT).show();
        } else {
            mSelectedPaths.add(path);
        }
        // Title and check boxes refresh after every multi-mode tap, including a rejected one.
        updateTitle();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Multi mode shows the selected count against the limit, and the other modes show a fixed
     * title. It needs mTvTitle, so it is only called in list mode.
     */
    private void updateTitle() {
        if (mMode == MODE_MUTI) {
            mTvTitle.setText(getString(R.string.gf_select_count, mSelectedPaths.size(), mMaxSize));
        } else {
            mTvTitle.setText(R.string.gf_select_photo);
        }
    }

    /**
     * Builds a time-stamped file name in the configured folder, keeps its path, and asks a camera
     * app to write the full-size image there through a content URI.
     */
    private void takePhoto() {
        File folder = GalleryFinal.getCoreConfig().getTakePhotoFolder();
        folder.mkdirs();
        File photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        mTakePhotoPath = photo.getAbsolutePath();
        // The authority is the package name plus a fixed suffix. A FileProvider declared with
        // exactly that authority is required, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".gallery.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI, which it needs in order to save into this
        // app's file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // Success needs both RESULT_OK and the file on disk; otherwise the screen closes with
            // no callback.
            if (resultCode == RESULT_OK && new File(mTakePhotoPath).exists()) {
                returnPhotos(Collections.singletonList(mTakePhotoPath));
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in every mode; outside camera mode the value is null.
        outState.putString(STATE_TAKE_PHOTO_PATH, mTakePhotoPath);
    }

    /**
     * Wraps each path in a PhotoInfo, keeping the order, hands the list to GalleryFinal, then
     * closes the screen.
     */
    private void returnPhotos(List<String> paths) {
        List<PhotoInfo> photos = new ArrayList<>();
        for (String path : paths) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(path);
            photos.add(photoInfo);
        }
        GalleryFinal.deliverSuccess(photos);
        finish();
    }

    /**
     * Reads mPhotoPaths and mSelectedPaths from the activity on each call, so notifyDataSetChanged
     * is enough after either list changes.
     */
    private class PhotoAdapter extends BaseAdapter {

        /**
         * One light grey placeholder shared by every cell while its thumbnail loads.
         */
        private ColorDrawable mDefaultDrawable = new ColorDrawable(Color.LTGRAY);

        @Override
        public int getCount() {
            return mPhotoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so every value below is set again for the new position rather
            // than only on first inflation.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gf_item_photo, parent, false);
            }
            String path = mPhotoPaths.get(position);
            GFImageView ivThumb = (GFImageView) convertView.findViewById(R.id.gf_iv_thumb);
            CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.gf_cb_check);
            // The loader gets the same pixel size for width and height, taken from the thumbnail
            // dimension resource.
            int size = getResources().getDimensionPixelSize(R.dimen.gf_thumb_size);
            GalleryFinal.getCoreConfig().getImageLoader().displayImage(PhotoSelectActivity.this, path, ivThumb,
                    mDefaultDrawable, size, size);
            cbCheck.setVisibility(mMode == MODE_MUTI ? View.VISIBLE : View.GONE);
            // contains searches the selection list linearly, once for each visible cell.
            cbCheck.setChecked(mSelectedPaths.contains(path));
            return convertView;
        }
    }
}
