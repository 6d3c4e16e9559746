/*
 * Application subclass that prepares shared app state at startup and then serves it through a
 * static singleton. On launch it records the login-gated screens, creates its folders in internal
 * and external storage, gets a shared-preferences helper, configures the HTTP client and sets up
 * the image picker. Afterwards it holds the dictionary map, the public settings and a list of
 * image URLs. It reads login state, the customer record and the last location from ACache. The
 * folder paths must exist before the picker is configured, because the picker uses the picture
 * folder.
 */
package com.quaberio.chargepoint.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.common.gallery.CoreConfig;
import com.common.gallery.FunctionConfig;
import com.common.gallery.GalleryFinal;
import com.common.gallery.ThemeConfig;
import com.common.http.ClientHelper;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.quaberio.chargepoint.loader.PicassoImageLoader;
import com.quaberio.chargepoint.utils.ACache;
import com.module.util.SharePreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
    /**
     * Set at the start of onCreate, so getInstance returns null for anything that runs before that
     * point.
     */
    private static BaseApplication application;
    public static Class processTargeCls;

    /**
     * Filled only by addEmptyPicture, which skips duplicates and empty or null URLs, so each entry
     * is a distinct non-empty string.
     */
    private List<String> mEmptyPictures = new ArrayList<>();

    private SharePreUtil mSharePreUtil;
    private String mAppRootPath;
    private String mAppRootSDPath;
    private String mPicPath;
    private String mProvincePath;

    private Map<String, List<PubEnum>> mPubEnum; //字典项
    private CusInfo mCusInfo;
    private PublicSet mPublicSet;

    /**
     * Created lazily by getMyPoint and setMyPoint; noLogin and getCusInfo call ACache.get directly
     * instead of using this field.
     */
    ACache aCache;

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext runs before onCreate, so classes in the
        // secondary dex files can be loaded by the startup code below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Assigned first because buildHttpConfig and buildPicConfig pass getInstance() as their
        // context, and PermissionsMgr.checkPermissions later calls getInstance().noLogin().
        application = this;
        //-------权限拦截
        PermissionsMgr.initPermissions();

        //------文件缓存路径设置
        initOrCreateAppFilePath();
        //-------初始化sharepreutil
        initSharePre();

        //------网络库配置
        buildHttpConfig();

        //------图库
        buildPicConfig();

        super.onCreate();
    }


    private void initOrCreateAppFilePath() {
        // Both roots end in "/Chargepoint": one under the app's private files directory, one under
        // the external storage root.
        mAppRootPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/Chargepoint";
        mAppRootSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Chargepoint";

        createRootDir();
        createSubDir();
    }

    private void createRootDir() {
        File fileRoot = new File(mAppRootPath);
        // If exists() is false then isDirectory() is also false, so this creates the folder
        // whenever the path is absent; mkdir makes only the last path level and its result is not
        // checked.
        if (!fileRoot.exists() && !fileRoot.isDirectory()) {
            fileRoot.mkdir();
        }

        //初始化sd卡根缓存路径
        File fileSDRoot = new File(mAppRootSDPath);
        if (!fileSDRoot.exists() && !fileSDRoot.isDirectory()) {
            fileSDRoot.mkdir();
        }
    }

    private void createSubDir() {
        // Both subfolders sit under the external root, so createRootDir must run first for these
        // single-level mkdir calls to succeed.
        mPicPath = mAppRootSDPath + "/ChargepointPic";
        File picFile = new File(mPicPath);
        if (!picFile.exists() && !picFile.isDirectory()) {
            picFile.mkdir();
        }


        mProvincePath = mAppRootSDPath + "/CHARGEPOINTPROVINCE";
        File provinceFile = new File(mProvincePath);
        if (!provinceFile.exists() && !provinceFile.isDirectory()) {
            provinceFile.mkdir();
        }
    }

    private void initSharePre() {
        mSharePreUtil = SharePreUtil.getAppInstance(this);
    }

    private void buildHttpConfig() {
        // The result of build() is not kept here; the builder's settings are passed in as context,
        // log flag, tag, timeout value and base URL.
        new ClientHelper.Builder()
                .setContext(this.getInstance())
                .isOpenLog(false)
                .setLogTagName("Chargepoint")
                .setRequestTimeOut(40000)
                .setRequestBaseUrl("http://203.0.113.10/chargeMobile/")
                .build();
    }

    public void buildPicConfig() {

        ThemeConfig theme = ThemeConfig.DARK;

        // Square 800x800 crop with at most 9 selected pictures; that limit is a literal here, so
        // changing Params.MAX_PIC_SIZE does not change the picker.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setCropReplaceSource(false)
                .setEnableRotate(true)
                .setRotateReplaceSource(false)
                .setEnablePreview(true)
                .setForceCrop(true)
                .setForceCropEdit(true)
                .setMutiSelectMaxSize(9)//选择数量
                .setCropHeight(800)
                .setCropWidth(800)
                .build();

        PicassoImageLoader imageloader = new PicassoImageLoader();

        CoreConfig.Builder coreConfigBuilder = new CoreConfig.Builder(this.getInstance(), imageloader, theme);
        // Taken and edited photos both go to the same ChargepointPic folder created in
        // createSubDir.
        CoreConfig coreConfig = coreConfigBuilder.setTakePhotoFolder(new File(getPicPath()))
                .setEditPhotoCacheFolder(new File(getPicPath()))
                .setFunctionConfig(functionConfig)
                .build();

        GalleryFinal.init(coreConfig);
    }

    public String getAppRootPath() {
        return mAppRootPath;
    }

    public String getAppRootSDPath() {
        return mAppRootSDPath;
    }

    public String getPicPath() {
        return mPicPath;
    }

    public String getProvincePath() {
        return mProvincePath;
    }

    public SharePreUtil getSharePreUtil() {
        return mSharePreUtil;
    }

    public Map<String, List<PubEnum>> getPubEnum() {
        return mPubEnum;
    }

    public void setPublicSet(PublicSet publicSet) {
        this.mPublicSet = publicSet;
    }

    public PublicSet getPublicSet() {
        return mPublicSet;
    }

    /**
     * Login is decided only by whether an object is cached under "cusInfo", the same string as
     * Params.CUSINFO but written here as a literal.
     */
    public boolean noLogin() {
        return ACache.get(this).getAsObject("cusInfo") == null;
    }

    public void setPubEnum(Map<String, List<PubEnum>> pubEnum) {
        mPubEnum = pubEnum;
    }

    public void addEmptyPicture(String url) {
        // A null URL is rejected: contains(null) is false, but TextUtils.isEmpty(null) is true, so
        // nothing is added.
        if (!isContainEmptyUrl(url) && !TextUtils.isEmpty(url)) {
            mEmptyPictures.add(url);
        }
    }

    public boolean isContainEmptyUrl(String url) {
        return mEmptyPictures.contains(url);
    }

    public CusInfo getCusInfo() {
        // Reads the cache again on every call and overwrites the field, so this returns null
        // whenever noLogin() would return true.
        mCusInfo = (CusInfo) ACache.get(this).getAsObject("cusInfo");
        return mCusInfo;
    }


    /**
     * 设置和获取当前位置信息
     */
    public LatLonPoint getMyPoint() {
        if (aCache == null) {
            aCache = ACache.get(this);
        }
        // Both keys must be present; the values are cast to Double, which matches what setMyPoint
        // stores, and the cache is read four times here.
        if (aCache.getAsObject(Params.LAT) != null && aCache.getAsObject(Params.LNG) != null) {
            return new LatLonPoint((Double) aCache.getAsObject(Params.LAT), (Double) aCache.getAsObject(Params.LNG));
        }
        return null;
    }

    public void setMyPoint(double lat, double lng) {
        if (aCache == null) {
            aCache = ACache.get(this);
        }
        // Only positive coordinates are stored; a call with 0 or any negative value leaves the
        // previously cached point unchanged.
        if (lat <= 0 || lng <= 0) return;
        aCache.put(Params.LAT, lat);
        aCache.put(Params.LNG, lng);
    }
}
