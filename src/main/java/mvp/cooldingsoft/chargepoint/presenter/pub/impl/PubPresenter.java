/*
 * Implements the shared presenter operations on top of the DataInteractor from getDataControler(),
 * turning each Rx observable into a single ICallBack outcome. Network requests use
 * subscribeOn(Schedulers.io()) and are observed on the Android main thread, so callbacks from a
 * network path fire on the UI thread. A response counts as successful only when its type equals
 * "success"; otherwise its content text goes to onFail. Public settings and grouped dictionary
 * data are cached on the BaseApplication singleton. Province data is cached as a JSON file named
 * after the server's area data version, which is tracked in shared preferences under
 * "lastVersion".
 */
package mvp.cooldingsoft.chargepoint.presenter.pub.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.common.gallery.GalleryFinal;
import com.common.gallery.model.PhotoInfo;
import com.common.http.bean.base.BaseResult;
import com.common.http.bean.base.BaseResultList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.Attachment;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.LastVersion;
import com.quaberio.chargepoint.bean.pub.Province;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.bean.pub.PublicKey;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;
import com.module.util.SharePreUtil;
import com.module.util.io.StreamTool;
import com.module.util.security.Base64Utils;
import com.module.util.security.RSAUtils;
import com.widget.lib.dialog.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.pub.IPubPresenter;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Its only fields are two final ints; the caches it reads and fills live in BaseApplication and
 * shared preferences, so separate instances see the same cached data.
 */
public class PubPresenter extends BasePresenter<IPubView, DataInteractor> implements IPubPresenter {
    /**
     * Picture selection mode for showPicChooseMode: SINGLE opens the single-pick gallery and MUTI
     * opens the multi-pick gallery limited by maxSize; the camera path launches the same way for
     * both.
     */
    public enum MODE {
        SINGLE,
        MUTI,
    }

    /**
     * Kind of upload payload; IMAGE, the only value, selects the same multipart/form-data type and
     * .png file names that the upload methods already start with.
     */
    public enum MEDIATYPE {
        IMAGE,
    }

    /**
     * Request codes passed to GalleryFinal so camera and gallery launches are told apart; the
     * result callbacks below receive the code but do not read it.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    @Override
    public void getPublicKey(final ICallBack<String, String> callBack) {
        this.getDataControler().getPublicKey().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult<PublicKey>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onNext(BaseResult<PublicKey> result) {
                // Comparing with the literal first means a null type does not throw and is treated
                // as a failure; the same check is used by every network response handler here.
                if ("success".equals(result.getType())) {
                    callBack.onSuccess(result.getResult().getPublicKey());
                } else {
                    callBack.onFail(result.getContent());
                }
            }
        });
    }

    @Override
    public void getPubEnum(String enumTblName, final ICallBack<List<PubEnum>, String> callBack) {
        this.getDataControler().getPubEnum(enumTblName).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResultList<PubEnum>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onNext(BaseResultList<PubEnum> resultList) {
                if ("success".equals(resultList.getType())) {
                    callBack.onSuccess(resultList.getResult());
                } else {
                    callBack.onFail(resultList.getContent());
                }
            }
        });
    }

    @Override
    public void getPublicSet(final ICallBack<PublicSet, String> callBack) {
        if (BaseApplication.getInstance().getPublicSet() != null) {
            callBack.onSuccess(BaseApplication.getInstance().getPublicSet());
        } else {
            this.getDataControler().getPublicSet().subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<PublicSet>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onFail(Throwable e) {
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onNext(BaseResult<PublicSet> resultList) {
                    if ("success".equals(resultList.getType())) {
                        // Caching before notifying means code run from the callback already sees
                        // the stored settings.
                        BaseApplication.getInstance().setPublicSet(resultList.getResult());
                        callBack.onSuccess(resultList.getResult());
                    } else {
                        callBack.onFail(resultList.getContent());
                    }
                }
            });
        }
    }

    @Override
    public void getConversionPubEnum(String enumTblName, final ICallBack<Map<String, List<PubEnum>>, String> callBack) {
        if (BaseApplication.getInstance().getPubEnum() != null) {
            callBack.onSuccess(BaseApplication.getInstance().getPubEnum());
        } else {
            this.getDataControler().getPubEnum(enumTblName).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResultList<PubEnum>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onNext(BaseResultList<PubEnum> resultList) {
                    if ("success".equals(resultList.getType())) {
                        callBack.onSuccess(conversionData(resultList.getResult()));
                    } else {
                        callBack.onFail(resultList.getContent());
                    }
                }
            });
        }
    }

    @Override
    public void getAuthCode(String mobileNo, final ICallBack<String, String> callBack) {
        if (TextUtils.isEmpty(mobileNo)) {
            this.getBaseView().formValidation(FormEnum.MOBILE, BaseApplication.getInstance().getString(R.string.phone_is_empty));
        } else {
            String s;
            try {
                // The mobile number is RSA-encrypted with the public key parsed from this Base64
                // text, then Base64-encoded so the ciphertext can travel as a string parameter.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                // getBytes() uses the platform default charset, which on Android is UTF-8.
                byte[] encryptByte = RSAUtils.encryptData(mobileNo.getBytes(), pubKey);
                s = com.module.util.security.Base64Utils.encode(encryptByte);
                this.getDataControler().getAuthCode(s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showPicChooseMode(final Context context, final MODE mode, final int maxSize, final ICallBack<List<PhotoInfo>, String> callBack) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_pic_mode_choose, null, false);
        // The button bar is hidden and touching outside cancels, so the dialog ends either by
        // picking a row or by being dismissed without any callback.
        mMaterialDialog.setTitle(context.getResources().getString(R.string.pic_choose_mode_title), context.getResources().getColor(com.module.base.R.color.colorPrimary))
                .setCanceledOnTouchOutside(true)
                .setButtonLayoutVisiable(View.GONE).setContentView(v).show();
        v.findViewById(R.id.mrl_value_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Both modes deliver the camera's result list unchanged; mode only changes
                        // which picker opens on the gallery branch.
                        switch (mode) {
                            case SINGLE:
                                callBack.onSuccess(resultList);
                                break;
                            case MUTI:
                                callBack.onSuccess(resultList);
                                break;
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        callBack.onFail(errorMsg);
                    }
                });
            }
        });
        v.findViewById(R.id.mrl_value_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // SINGLE opens the single-pick gallery, while MUTI opens the multi-pick gallery
                // capped at maxSize, the only place maxSize is used.
                switch (mode) {
                    case SINGLE:
                        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                switch (mode) {
                                    case SINGLE:
                                        callBack.onSuccess(resultList);
                                        break;
                                    case MUTI:
                                        callBack.onSuccess(resultList);
                                        break;
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                                callBack.onFail(errorMsg);
                            }
                        });
                        break;
                    case MUTI:
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, maxSize, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                switch (mode) {
                                    case SINGLE:
                                        callBack.onSuccess(resultList);
                                        break;
                                    case MUTI:
                                        callBack.onSuccess(resultList);
                                        break;
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                                callBack.onFail(errorMsg);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void uploadFileSingle(String filePath, MEDIATYPE mediatype, final ICallBack<List<Attachment>, String> callBack) {
        File file = new File(filePath);
        // A missing path fails at once with the file-not-found text and makes no network call.
        if (!file.exists() && !file.isDirectory()) {
            callBack.onFail("文件不存在");
        } else {
            String mediaTypeStr = "multipart/form-data";
            String fileName = "icon.png";
            switch (mediatype) {
                case IMAGE:
                    mediaTypeStr = "multipart/form-data";
                    fileName = "icon.png";
                    break;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaTypeStr), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", fileName, requestBody);
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), "1");
            this.getDataControler().fileUploadSingle(part, requestBody2).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResultList<Attachment>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onFail(Throwable e) {
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onNext(BaseResultList<Attachment> resultList) {
                    if ("success".equals(resultList.getType())) {
                        callBack.onSuccess(resultList.getResult());
                    } else {
                        callBack.onFail(resultList.getContent());
                    }
                }
            });
        }
    }

    @Override
    public void uploadFileMulti(List<String> filePathList, MEDIATYPE mediatype, final ICallBack<List<Attachment>, String> callBack) {
        Map<String, RequestBody> fileParams = new LinkedHashMap<>();
        for (int i = 0; i < filePathList.size(); i++) {
            File file = new File(filePathList.get(i));
            if (!file.exists() && !file.isDirectory()) {
                // Positions are reported counting from 1, so a missing third path (i = 2) names
                // [3] in the message; nothing is uploaded even when earlier files exist.
                callBack.onFail("文件[" + (i + 1) + "]不存在");
                return;
            } else {
                String mediaTypeStr = "multipart/form-data";
                // Numbering names by index, as in icon0.png and icon1.png, keeps every map key
                // distinct; a repeated key would replace the earlier file's entry.
                String fileName = "icon" + i + ".png";
                switch (mediatype) {
                    case IMAGE:
                        mediaTypeStr = "multipart/form-data";
                        fileName = "icon" + i + ".png";
                        break;
                }
                // The key closes the name value early: for i = 0 it is files";filename="icon0.png,
                // which inside a quoted name attribute reads as the name files followed by the
                // file name icon0.png.
                fileParams.put("files\";filename=\"" + fileName, RequestBody.create(MediaType.parse(mediaTypeStr), file));
            }
        }
        // Only an empty filePathList reaches the else branch, because any missing file has already
        // returned above and every existing one adds an entry.
        if (fileParams.size() > 0) {
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), "1");
            this.getDataControler().fileUploadMulti(fileParams, requestBody2).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResultList<Attachment>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onFail(Throwable e) {
                    // A Throwable without a message falls back to toString(), which yields at
                    // least the exception's class name, so the callback gets non-null text.
                    if (e.getMessage() == null) {
                        callBack.onFail(e.toString());
                    } else {
                        callBack.onFail(e.getMessage());
                    }
                }

                @Override
                public void onNext(BaseResultList<Attachment> resultList) {
                    if ("success".equals(resultList.getType())) {
                        callBack.onSuccess(resultList.getResult());
                    } else {
                        callBack.onFail(resultList.getContent());
                    }
                }
            });
        } else {
            callBack.onFail("文件不存在");
        }
    }


    /**
     * Groups rows under the key enumTblName + "_" + enumColName, so rows with table T and column C
     * collect under T_C in arrival order. It then sorts each group with Collections.sort, which
     * relies on PubEnum's natural ordering, and stores the finished map as the application cache
     * before returning it, so getConversionPubEnum serves that map from then on.
     */
    private Map<String, List<PubEnum>> conversionData(List<PubEnum> result) {
        Map<String, List<PubEnum>> map = new HashMap<String, List<PubEnum>>();
        for (PubEnum u : result) {
            if (map.containsKey(u.getEnumTblName() + "_" + u.getEnumColName())) {
                map.get(u.getEnumTblName() + "_" + u.getEnumColName()).add(u);
            } else {
                List<PubEnum> e = new ArrayList<PubEnum>();
                e.add(u);
                map.put(u.getEnumTblName() + "_" + u.getEnumColName(), e);
            }
        }
        Set<String> keyMap = map.keySet();
        // Sorting happens in place on the lists already held by the map, so no re-put is needed.
        for (String key : keyMap) {
            Collections.sort(map.get(key));
        }
        BaseApplication.getInstance().setPubEnum(map);
        return map;
    }

    @Override
    public void getCusInfo(final ICallBack<CusInfo, String> callBack) {
        this.getDataControler().getCusInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {
            @Override
            public void onFail(Throwable e) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResult<CusInfo> result) {
                if ("success".equals(result.getType())) {
                    callBack.onSuccess(result.getResult());
                } else {
                    callBack.onFail(result.getContent());
                }
            }
        });
    }

    @Override
    public void getCusDetailInfo(final ICallBack<CusInfo, String> callBack) {
        this.getDataControler().getCusDetailInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {
            @Override
            public void onFail(Throwable e) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResult<CusInfo> result) {
                if ("success".equals(result.getType())) {
                    callBack.onSuccess(result.getResult());
                } else {
                    callBack.onFail(result.getContent());
                }
            }
        });
    }

    @Override
    public void getCusDetailInfo(Integer isOrderStatus, final ICallBack<CusInfo, String> callBack) {
        this.getDataControler().getCusDetailInfo(isOrderStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {
            @Override
            public void onFail(Throwable e) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResult<CusInfo> result) {
                if ("success".equals(result.getType())) {
                    callBack.onSuccess(result.getResult());
                } else {
                    callBack.onFail(result.getContent());
                }
            }
        });
    }

    @Override
    public void getProvinceData(final ICallBack<List<Province>, String> callBack) {
        this.getDataControler().getLasterVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResult<LastVersion>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("PubPresenter", e.toString());
                callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err_province));
            }

            @Override
            public void onNext(BaseResult<LastVersion> baseResult) {
                if ("success".equals(baseResult.getType())) {
                    BaseApplication app = BaseApplication.getInstance();
                    SharePreUtil preUtil = app.getSharePreUtil();
                    String current = baseResult.getResult().getBaseDataVersionArea();
                    String last = preUtil.getStringPresByKey("lastVersion");
                    // An empty stored version, as on first run, always forces a download, and a
                    // null current never equals a non-empty last.
                    if (!TextUtils.isEmpty(last) && last.equals(current)) {
                        // same version: reuse the cached file if it is still there
                        String dataPath = app.getProvincePath() + File.separator + last;
                        File file = new File(dataPath);
                        // The file can be missing even when the versions match, for example when
                        // an earlier download failed after the version was saved below.
                        if (file.exists()) {
                            operateProvinceFile(false, current, callBack);
                        } else {
                            operateProvinceFile(true, current, callBack);
                        }
                    } else {
                        // The version is stored before the download finishes; if the download
                        // fails, the next call finds a matching version but no file and downloads
                        // again through the branch above.
                        preUtil.saveStringPresByKey("lastVersion", current);
                        operateProvinceFile(true, current, callBack);
                    }
                } else {
                    callBack.onFail(baseResult.getContent());
                }
            }
        });
    }

    /**
     * 下载并缓存省市区数据（create 为 true），或读取本地缓存
     */
    private void operateProvinceFile(boolean create, String name, final ICallBack<List<Province>, String> callBack) {
        // dataPath joins the province folder with the version name, the same path getProvinceData
        // checks for existence.
        BaseApplication app = BaseApplication.getInstance();
        final StreamTool st = new StreamTool();
        final String dataPath = app.getProvincePath() + File.separator + name;
        final Gson gson = new Gson();
        if (create) {
            File floder = new File(app.getProvincePath());
            // The province folder is handed to StreamTool.deleteFile and then recreated with
            // mkdir, so the new version's file is written into a freshly made folder.
            StreamTool.deleteFile(floder);
            floder.mkdir();
            this.getDataControler().getCitiesAndCountry().subscribeOn(Schedulers.io())
                    .flatMap(new Func1<BaseResult<List<Province>>, Observable<List<Province>>>() {
                        @Override
                        public Observable<List<Province>> call(final BaseResult<List<Province>> baseResult) {
                            return Observable.create(new Observable.OnSubscribe<List<Province>>() {
                                @Override
                                public void call(Subscriber<? super List<Province>> subscriber) {
                                    if ("success".equals(baseResult.getType())) {
                                        try {
                                            File file = new File(dataPath);
                                            // createNewFile returns false when the file already
                                            // exists, which is not treated as an error, and the
                                            // write below still runs.
                                            file.createNewFile();
                                            String resultStr = gson.toJson(baseResult.getResult());
                                            st.writeFileSdcardFile(dataPath, resultStr);
                                            subscriber.onNext(baseResult.getResult());
                                        } catch (IOException e) {
                                            subscriber.onError(e);
                                        }
                                    } else {
                                        // A non-success response becomes an Exception carrying the
                                        // server content, but onError below reports the generic
                                        // province message instead of that text.
                                        Exception exception = new Exception(baseResult.getContent());
                                        subscriber.onError(exception);
                                    }
                                }
                            });
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Province>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("PubPresenter", e.toString());
                    callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err_province));
                }

                @Override
                public void onNext(List<Province> provinces) {
                    callBack.onSuccess(provinces);
                }
            });
        } else {
            // This read runs synchronously on the calling thread, which is the main thread when
            // called from getProvinceData's onNext.
            try {
                // The TypeToken keeps the List<Province> element type, so Gson builds Province
                // objects rather than generic maps.
                List<Province> provinces = gson.fromJson(st.readFileSdcardFile(dataPath), new TypeToken<List<Province>>() {
                }.getType());
                callBack.onSuccess(provinces);
            } catch (IOException e) {
                // If the read fails, the error is printed and reported to the callback.
                e.printStackTrace();
                callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err_province));
            }
        }
    }
}
