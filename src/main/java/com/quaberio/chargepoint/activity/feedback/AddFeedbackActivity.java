/*
 * Lets the user file a complaint or suggestion about a charging station, with up to 9 optional
 * photos. Submitting checks that a type and some text are given, then takes one of two paths. With
 * no photos it calls addFeedback(null) at once. With photos it runs compressPic, then uploadPics,
 * then addFeedback with the joined attachment ids. mPhotos is shared by the grid adapter, the
 * picker callback and the compressor. The gallery picker's global config is replaced in init and
 * restored in onDestroy.
 */
package com.quaberio.chargepoint.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.CoreConfig;
import com.common.gallery.FunctionConfig;
import com.common.gallery.GalleryFinal;
import com.common.gallery.ThemeConfig;
import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.setting.PreviewActivity;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.Attachment;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.loader.PicassoImageLoader;
import com.quaberio.chargepoint.utils.ImageCompress.ImageCompress;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;
import com.quaberio.chargepoint.widget.picgrid.adapter.PicGridAddAdapter;
import com.module.mvp.model.ICallBack;
import com.widget.lib.dialog.MaterialDialog;
import com.widget.lib.materialedittext.MaterialEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.SiteDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;
import mvp.cooldingsoft.chargepoint.view.site.ISiteDetailView;

/**
 * 描 述: 添加意见反馈
 */
public class AddFeedbackActivity extends ChargeAppCompatActivity implements ISiteDetailView,IPubView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_feedback_type)
    RelativeLayout mRlFeedbackType;
    @Bind(R.id.met_feedback_content)
    MaterialEditText mMetFeedbackContent;
    @Bind(R.id.tv_back_type)
    TextView mTvBackType;
    @Bind(R.id.pic_grid)
    PicGridView mPicGrid;

    private SiteDetailPresenter mPresenter;
    private PubPresenter mPubPresenter;
    /**
     * 0 means no type has been picked yet and blocks submission; the type dialog sets 1 for
     * complaint and 2 for suggestion, and the number is sent unchanged to the presenter.
     */
    private Integer mBackType = 0;
    private PicGridAddAdapter mAdapter;
    private final int GRID_COLUMN = 4;
    /**
     * The grid adapter holds this same list object, so every add or remove here must be followed
     * by notifyDataSetChanged; the add handler keeps it at 9 entries or fewer.
     */
    private List<PhotoInfo> mPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and view binding come before super.onCreate, so the bound fields are
        // already set if the base class touches them while it creates.
        setContentView(R.layout.activity_add_feedback);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                // The checks run in this order and each returns early, so the user sees only the
                // first missing item: the type first, then the text.
                if (mBackType == 0) {
                    showSnackbar(mToolBar, getString(R.string.add_feedback_type_null));
                    return true;
                }
                if (TextUtils.isEmpty(mMetFeedbackContent.getText().toString())) {
                    showSnackbar(mToolBar, getString(R.string.add_feedback_content_null));
                    return true;
                }
                //如果没有图片直接发起意见反馈
                //如果有先去上传图片再发起意见反馈请求
                if (mPhotos.size() == 0) {
                    // The progress dialog opened on either path is closed only by the callbacks
                    // below: on compress, upload or feedback failure, or on feedback success just
                    // before finish.
                    showProgressDialog();
                    addFeedback(null);
                } else {
                    showProgressDialog();
                    compressPic();
                }
                return true;
        }
        return true;
    }

    @Override
    public void init() {
        mToolBar.setTitle(getString(R.string.add_feedback_title));
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        mPresenter = new SiteDetailPresenter();
        mPubPresenter = new PubPresenter();
        DataInteractor dataInteractor = new DataInteractor();
        // Both presenters are attached to the same DataInteractor instance, so site calls and
        // shared calls (picker, upload) go through one model object.
        mPresenter.attach(this,dataInteractor);
        mPubPresenter.attach(this,dataInteractor);
        //GalleryFinal图片选择初始化
        buildSelfConfig();
    }

    @Override
    public void initView() {
        // The adapter wraps mPhotos itself rather than a copy; that is why the list changes below
        // show up in the grid after notifyDataSetChanged.
        mAdapter = new PicGridAddAdapter(mPhotos);
        mPicGrid.setNumColumns(GRID_COLUMN);
        mPicGrid.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds a fresh dialog on every tap. Choosing an entry sets both mBackType and the
        // visible label, then closes the dialog. Tapping outside closes it and leaves the previous
        // choice as it was.
        mRlFeedbackType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddFeedbackActivity activity = AddFeedbackActivity.this;
                final MaterialDialog materialDialog = new MaterialDialog(AddFeedbackActivity.this);
                materialDialog.setTitle(getString(R.string.add_feedback_type),
                        ContextCompat.getColor(AddFeedbackActivity.this, R.color.colorPrimary));
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
                TextView tvComplaint = (TextView) inflate.findViewById(R.id.tv_complaint);
                TextView tvSuggest = (TextView) inflate.findViewById(R.id.tv_suggest);
                materialDialog.setContentView(inflate);
                materialDialog.setCanceledOnTouchOutside(true);
                tvComplaint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBackType = 1;
                        mTvBackType.setText("投诉");
                        materialDialog.dismiss();
                    }
                });
                tvSuggest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBackType = 2;
                        mTvBackType.setText("建议");
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            }
        });
        mAdapter.setOnPicClickListener(new PicGridAddAdapter.OnPicClickListener() {
            @Override
            public void onAddClick() {
                // 9 is the same limit set by setMutiSelectMaxSize in buildSelfConfig.
                if (mPhotos.size() == 9) {
                    showSnackbar(mToolBar, "已达最大选择数量");
                } else {
                    // Asks only for the slots that remain, e.g. with 3 photos chosen the picker
                    // allows 6 more, so after addAll the list still holds at most 9.
                    mPubPresenter.showPicChooseMode(AddFeedbackActivity.this, PubPresenter.MODE.MUTI, 9 - mPhotos.size(), new ICallBack<List<PhotoInfo>, String>() {
                        @Override
                        public void onSuccess(List<PhotoInfo> result) {
                            mPhotos.addAll(result);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String result) {

                        }
                    });
                }
            }

            @Override
            public void onDel(int position) {
                // position is the index the adapter reports, and it maps straight onto mPhotos
                // because the adapter shows this same list.
                mPhotos.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNormalClick(List<PhotoInfo> photos, int position) {
                Intent mIntent = new Intent(AddFeedbackActivity.this, PreviewActivity.class);
                // The cast lets the list go in as a serializable extra; it holds only while the
                // adapter hands back an ArrayList. FeedbackActivity sends the same two keys to the
                // preview screen.
                mIntent.putExtra("photo_list", (ArrayList<PhotoInfo>) photos);
                mIntent.putExtra("photo_position", position);
                startActivity(mIntent);
            }
        });
    }

    private void compressPic() {
        // Collects the local file paths in grid order. The compressor gets only these paths, and
        // its callback returns the paths to upload.
        List<String> pics = new ArrayList<>();
        for (PhotoInfo mPhoto : mPhotos) {
            pics.add(mPhoto.getPhotoPath());
        }
        ImageCompress.get()
                .target(pics)
                .compress(new ImageCompress.OnCompressListener() {
                    @Override
                    public void onSuccess(List<String> pathList) {
                        // Continues the submit chain with the compressor's output paths. The
                        // progress dialog stays open until the upload or the feedback call ends.
                        uploadPics(pathList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showSnackbar(mToolBar, e.getMessage());
                    }
                });
    }

    private void uploadPics(final List<String> pathList) {
        mPubPresenter.uploadFileMulti(pathList, PubPresenter.MEDIATYPE.IMAGE, new ICallBack<List<Attachment>, String>() {
            @Override
            public void onSuccess(List<Attachment> result) {
                // Joins the ids with a comma after each one, e.g. attachments 5 and 7 give "5,7,",
                // and that string is sent as picID.
                String picId = "";
                for (Attachment attachment : result) {
                    picId += attachment.getAttachmentId() + ",";
                }
                // 删除已经上传过的图片
                for (String s : pathList) {
                    // The files in pathList are the compressor's output, not the photos in
                    // mPhotos. They are removed once the upload succeeds, and in onFail as well,
                    // so neither outcome leaves them on disk.
                    File file = new File(s);
                    file.delete();
                }
                // 进行意见反馈
                addFeedback(picId);
            }

            @Override
            public void onFail(String result) {
                // 删除压缩生成的图片
                for (String s : pathList) {
                    File file = new File(s);
                    file.delete();
                }
                dismissProgressDialog();
                showSnackbar(mToolBar, result);
            }
        });
    }

    private void addFeedback(String picID) {
        // stationId comes from the launching intent and is 0 when the extra is missing. picID is
        // null when no photos were picked.
        mPresenter.addFeedback(getIntent().getLongExtra("stationId",0), mBackType, mMetFeedbackContent.getText().toString(),
                picID, new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The screen closes only on success. On failure the dialog is closed but
                        // the typed text, type and photos stay, so the user can submit again.
                        showToast("感谢您的反馈");
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showSnackbar(mToolBar,result);
                    }
                });
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {

    }

    @Override
    protected void onDestroy() {
        // init replaced the global GalleryFinal setup with this screen's own; rebuilding the
        // app-wide config here keeps other screens from inheriting it.
        super.onDestroy();
        //还原图库管理器配置
        BaseApplication.getInstance().buildPicConfig();
    }

    /**
     * 构建图库管理器配置
     */
    private void buildSelfConfig() {
        //设置主题风格
        ThemeConfig theme = ThemeConfig.DARK;
        //配置功能
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)//是否开启相机
                .setEnableEdit(false)//是否开启编辑功能
                .setEnableCrop(false)//是否开启裁剪功能
                .setEnableRotate(false)//是否开启旋转功能
                .setCropSquare(false)//裁剪正方形
                .setCropReplaceSource(false)//裁剪后替换原图
                .setEnableRotate(true)//旋转功能
                .setRotateReplaceSource(false)//旋转后替换原图
                .setEnablePreview(true)//是否开启预览功能
                .setForceCrop(false)//开启强制裁剪功能
                .setForceCropEdit(false)//开启强制裁剪
                .setMutiSelectMaxSize(9)//设置选择的最大数
                .setCropHeight(800)
                .setCropWidth(800)
                .build();
        //配置imageloader
        PicassoImageLoader imageloader = new PicassoImageLoader();
        // Photos taken and edit caches both go to the application's picture folder.
        // GalleryFinal.init is static, so this config stays in force for every later picker call
        // until it is rebuilt.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setTakePhotoFolder(new File(BaseApplication.getInstance().getPicPath()))
                .setEditPhotoCacheFolder(new File(BaseApplication.getInstance().getPicPath()))
                .setFunctionConfig(functionConfig)
                .build();
        //初始化GalleryFinal
        GalleryFinal.init(coreConfig);
    }
}
