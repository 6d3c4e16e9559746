/*
 * Shows a charging station's summary for one order, chosen by the orderStatus intent extra. In one
 * status it lets the user write a star rating, text and up to nine photos as a comment; in the
 * other it shows the stored comment read-only. init sets up the presenters and the global gallery
 * config, and initView wires the photo grid to the shared mPhotos list. loadData fetches the
 * station summary and, in the read-only case, the stored comment, while setListener handles
 * submitting and editing photos. Submitting with new photos runs compressPic, then uploadPics,
 * then addComment, each started from the previous step's success callback; setListener uses
 * mAdapter, so initView must run first.
 */
package com.quaberio.chargepoint.activity.charge;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.quaberio.chargepoint.bean.chargeOrder.ChargeComment;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.bean.chargeOrder.PresetComment;
import com.quaberio.chargepoint.bean.pub.Attachment;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.loader.PicassoImageLoader;
import com.quaberio.chargepoint.utils.ImageCompress.ImageCompress;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.quaberio.chargepoint.widget.IDTextView;
import com.quaberio.chargepoint.widget.ItemContainer;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;
import com.quaberio.chargepoint.widget.picgrid.adapter.PicGridAddAdapter;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;
import com.widget.lib.progress.ProgressActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeCommentPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeCommentView;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

public class ChargeCommentActivity extends ChargeAppCompatActivity implements IChargeCommentView, IPubView {

    @Bind(R.id.tool_bar)
    Toolbar mToolbar;
    @Bind(R.id.iv_site)
    ImageView mIvSite;
    @Bind(R.id.tv_site_name)
    TextView mTvSiteName;
    @Bind(R.id.rb_site_score)
    RatingBar mRbSiteScore;
    @Bind(R.id.tv_site_score)
    TextView mTvSiteScore;
    @Bind(R.id.tv_site_content)
    TextView mTvSiteContent;
    @Bind(R.id.rb_comment_score)
    RatingBar mRbCommentScore;
    @Bind(R.id.pic_grid)
    PicGridView mPicGrid;
    @Bind(R.id.ic_inter_standard)
    ItemContainer mIcInterStandard;
    @Bind(R.id.met_feedback_content)
    MaterialEditText mMetFeedbackContent;
    @Bind(R.id.btn_charge_finish)
    AppCompatButton mBtnChargeFinish;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    private PubPresenter mPubPresenter;
    private ChargeCommentPresenter mChargeCommentPresenter;
    private PicGridAddAdapter mAdapter;
    /**
     * Column count for the photo grid, applied in initView.
     */
    private final int GRID_COLUMN = 4;
    /**
     * Shared list of selected photos. The adapter holds this same list, so every change here is
     * followed by notifyDataSetChanged; the read-only branch refills it with the stored comment's
     * paths.
     */
    private List<PhotoInfo> mPhotos = new ArrayList<>();
    /**
     * Comma-joined attachment ids from the last successful upload. Once set, later submits send
     * these ids instead of compressing and uploading the photos again, until the photos change.
     */
    private String mPicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so anything the base
        // class's onCreate does with the bound fields finds them already set.
        setContentView(R.layout.activity_charge_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        // orderStatus defaults to -1 when the extra is absent. If it matches neither status the
        // title is left unchanged, and loadData's success branch later shows an error.
        if(getIntent().getIntExtra("orderStatus",-1) == ChargeOrderDetail.Status.DAIPINGJIA.getStatus()){
            mToolbar.setTitle("发表评论");
        }else if(getIntent().getIntExtra("orderStatus",-1) == ChargeOrderDetail.Status.YIWANCHENG.getStatus()) {
            mToolbar.setTitle("查看评论");
        }
        setSupportActionBar(mToolbar);
        mChargeCommentPresenter = new ChargeCommentPresenter();
        mPubPresenter = new PubPresenter();
        // One DataInteractor is shared by both presenters.
        DataInteractor dataInteractor = new DataInteractor();
        mChargeCommentPresenter.attach(this, dataInteractor);
        mPubPresenter.attach(this, dataInteractor);
        // The gallery is configured here, before any picker can be opened from the grid's add
        // action.
        buildSelfConfig();
    }

    @Override
    public void initView() {
        mAdapter = new PicGridAddAdapter(mPhotos);
        mPicGrid.setNumColumns(GRID_COLUMN);
        mPicGrid.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The loading state is later replaced by showContent or showError in one of the callbacks
        // below; retry from showError calls this method again.
        showLoading();
        // The id extra defaults to -1 when missing and is passed to the presenter as is.
        mChargeCommentPresenter.getPresetCommentList(getIntent().getLongExtra("id",-1), new ICallBack<PresetComment, String>() {
            @Override
            public void onSuccess(final PresetComment result) {
                PicassoUtil.with(ChargeCommentActivity.this).load(result.getCoverPic()).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).into(mIvSite);
                mTvSiteName.setText(result.getStationName());
                mRbSiteScore.setRating(result.getScore().floatValue());
                mTvSiteScore.setText(result.getScore().toString());
                // The site_content string resource takes the charge count and then the comment
                // count as its two format arguments.
                mTvSiteContent.setText(String.format(getString(R.string.site_content), result.getChargeNum(), result.getCommentNum()));
                if(getIntent().getIntExtra("orderStatus",-1) == ChargeOrderDetail.Status.DAIPINGJIA.getStatus()){
                    showContent();
                    // Clearing first keeps a repeated loadData from adding the preset chips a
                    // second time.
                    mIcInterStandard.removeAllViews();
                    for (PresetComment.PresetCommentBean type : result.getPresetComment()) {
                        final View view = getLayoutInflater().inflate(R.layout.textview_spec, null, false);
                        final IDTextView textView = (IDTextView) view.findViewById(R.id.tv_spec_name);
                        textView.setText(type.getContent());
                        mIcInterStandard.addView(view);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap appends the preset text to whatever is already typed,
                                // with no separator, so tapping the same chip twice adds it twice.
                                mMetFeedbackContent.setText(mMetFeedbackContent.getText().toString() + textView.getText().toString());
                            }
                        });
                    }
                }else if(getIntent().getIntExtra("orderStatus",-1) == ChargeOrderDetail.Status.YIWANCHENG.getStatus()) {
                    // Read-only mode hides the presets and the submit button, then fetches the
                    // stored comment with the same order id.
                    mIcInterStandard.setVisibility(View.GONE);
                    mBtnChargeFinish.setVisibility(View.GONE);
                    mChargeCommentPresenter.getOrderComment(getIntent().getLongExtra("id", -1), new ICallBack<ChargeComment, String>() {
                        @Override
                        public void onSuccess(ChargeComment result) {
                            showContent();
                            // The rating bar, text field and grid are locked so the stored comment
                            // cannot be edited.
                            mRbCommentScore.setIsIndicator(true);
                            mMetFeedbackContent.setEnabled(false);
                            mAdapter.setAllowEdit(false);
                            mRbCommentScore.setRating(result.getScore());
                            mMetFeedbackContent.setText(result.getContent());
                            // The stored comment's file paths replace any photos in the list, each
                            // wrapped as a PhotoInfo with only its path set.
                            mPhotos.clear();
                            for (String picUrl : result.getFilePathList()) {
                                PhotoInfo photo = new PhotoInfo();
                                photo.setPhotoPath(picUrl);
                                mPhotos.add(photo);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String result) {
                            showError(result);
                        }
                    });
                }else{
                    showError("订单状态未知");
                }
            }

            @Override
            public void onFail(String result) {
                showError(result);
            }
        });
    }

    private void showLoading(){
        mProgressBar.showLoading();
    }

    private void showError(String result){
        final Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info)
                .colorRes(R.color.colorAccent);
        final List<Integer> skipIds = new ArrayList<>();
        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole load, including showLoading and the preset request.
                loadData();
            }
        }, skipIds);
    }

    private void showContent(){
        mProgressBar.showContent();
    }
    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnChargeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: rating, then text, then photos. Only the first failing
                // check shows a message, and nothing is sent in that case.
                if (mRbCommentScore.getRating() <= 0) {
                    showToast("请给站点评个星吧！");
                } else if (TextUtils.isEmpty(mMetFeedbackContent.getText().toString())) {
                    showToast("请填写评价内容！");
                } else if (mPhotos.size() == 0) {
                    showProgressDialog();
                    addComment(null);
                } else if (!TextUtils.isEmpty(mPicId)) {
                    showProgressDialog();
                    addComment(mPicId);
                } else {
                    // Otherwise the chain compressPic, uploadPics, addComment runs. The progress
                    // dialog stays up until addComment or a failing step dismisses it.
                    showProgressDialog();
                    compressPic();
                }
            }
        });


        mAdapter.setOnPicClickListener(new PicGridAddAdapter.OnPicClickListener() {
            @Override
            public void onAddClick() {
                // Nine is the cap, matching setMutiSelectMaxSize in buildSelfConfig. The picker is
                // asked for only the remaining slots, e.g. four photos leave 9 - 4 = 5.
                if (mPhotos.size() == 9) {
                    showSnackbar(mToolbar, "已达最大选择数量");
                } else {
                    mPubPresenter.showPicChooseMode(ChargeCommentActivity.this, PubPresenter.MODE.MUTI, 9-mPhotos.size(), new ICallBack<List<PhotoInfo>, String>() {
                        @Override
                        public void onSuccess(List<PhotoInfo> result) {
                            mPhotos.addAll(result);
                            // Any change to the photo list drops the cached ids, so the next
                            // submit uploads the new set.
                            mPicId = null;
                            mAdapter.notifyDataSetChanged();
                        }

                        // A failed pick leaves both the list and the cached ids as they were.
                        @Override
                        public void onFail(String result) {

                        }
                    });
                }

            }

            @Override
            public void onDel(int position) {
                // position indexes mPhotos directly; a position outside the list makes remove
                // throw.
                mPhotos.remove(position);
                mPicId = null;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNormalClick(List<PhotoInfo> photos, int position) {
                Intent intent = new Intent(ChargeCommentActivity.this, PreviewActivity.class);
                // The cast picks the Serializable overload of putExtra. The tapped index goes
                // alongside it so the preview can start at that photo.
                intent.putExtra("photo_list", (ArrayList<PhotoInfo>) photos);
                intent.putExtra("photo_position", position);
                startActivity(intent);
            }
        });
    }


    private void compressPic() {
        // Local paths of every selected photo are collected in list order and handed to the
        // compressor.
        final List<String> pics = new ArrayList<>();
        for (PhotoInfo mPhoto : mPhotos) {
            pics.add(mPhoto.getPhotoPath());
        }
        ImageCompress.get()
                .target(pics)
                .compress(new ImageCompress.OnCompressListener() {
                    @Override
                    public void onSuccess(List<String> pathList) {
                        uploadPics(pathList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the chain here: the dialog closes and the
                        // error message is shown. mPicId stays empty, so the next submit starts
                        // over.
                        dismissProgressDialog();
                        showSnackbar(mToolbar, e.getMessage());
                    }
                });
    }

    private void uploadPics(final List<String> pathList) {
        mPubPresenter.uploadFileMulti(pathList, PubPresenter.MEDIATYPE.IMAGE, new ICallBack<List<Attachment>, String>() {
            @Override
            public void onSuccess(List<Attachment> result) {
                // Ids are joined with a trailing comma that is trimmed afterwards, e.g.
                // attachments 12 and 34 give "12,34," and then "12,34". An empty result leaves an
                // empty string, which the submit handler treats as no cached ids.
                String picId = "";

                for (Attachment attachment : result) {
                    picId = picId + attachment.getAttachmentId() + ",";
                }

                // The files at the compressor's output paths are deleted once uploaded, and also
                // on failure below; the result of delete is ignored.
                for (String s : pathList) {
                    File file = new File(s);
                    file.delete();
                }

                if (picId.endsWith(",")) {
                    picId = picId.substring(0, picId.length() - 1);
                }
                // The ids are cached before the comment request so that, if addComment fails, the
                // retry skips the upload.
                mPicId = picId;
                addComment(picId);
            }

            @Override
            public void onFail(String result) {
                for (String s : pathList) {
                    File file = new File(s);
                    file.delete();
                }
                dismissProgressDialog();
                showSnackbar(mToolbar, result);
            }
        });
    }

    private void addComment(String picID) {
        // The rating is truncated to an int and sent as text, e.g. 3.5 stars become "3"; picID is
        // null when there are no photos.
        mChargeCommentPresenter.addChargeComment(getIntent().getLongExtra("id",-1), "" + (int) mRbCommentScore.getRating(), mMetFeedbackContent.getText().toString(), picID, new ICallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                showToast("感谢您的评价");
                // A refresh event tagged with this class is posted for subscribers of
                // ERefreshActivity before the screen closes.
                postEvent(new ERefreshActivity(ChargeCommentActivity.class));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFail(String result) {
                // On failure the screen stays open with its input, and any uploaded ids stay
                // cached in mPicId.
                dismissProgressDialog();
                showSnackbar(mToolbar, result);
            }
        });
    }

    private void buildSelfConfig() {
        // Photo picking is set up for multi-select of up to nine, with the camera, editing and
        // cropping turned off; the crop size is set, but crop stays off.
        ThemeConfig theme = ThemeConfig.DARK;
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setCropSquare(false)
                .setCropReplaceSource(false)
                .setEnableRotate(true)
                .setRotateReplaceSource(false)
                .setEnablePreview(true)
                .setForceCrop(false)
                .setForceCropEdit(false)
                .setMutiSelectMaxSize(9)
                .setCropHeight(800)
                .setCropWidth(800)
                .build();
        PicassoImageLoader imageloader = new PicassoImageLoader();

        // Taken photos and the edit cache both go to the application's picture folder.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setTakePhotoFolder(new File(BaseApplication.getInstance().getPicPath()))
                .setEditPhotoCacheFolder(new File(BaseApplication.getInstance().getPicPath()))
                .setFunctionConfig(functionConfig)
                .build();
        // This configuration applies to gallery pickers opened after the call.
        GalleryFinal.init(coreConfig);
    }
}
