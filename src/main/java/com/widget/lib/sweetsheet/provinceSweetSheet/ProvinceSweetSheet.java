/*
 * Bottom sheet that lets the user pick a province, then a city, then a region, and reports the
 * chosen ids and names. showData builds the first-level menu on the io scheduler and shows it. The
 * click listener set by setOnSelectedListener moves mCurrentType from PROVINCE to CITY to REGION,
 * swapping in each child menu once it is fully built. A pick ends early when a level has no
 * children or matches the depth given to setLevel; the listener is then called, the sheet is
 * dismissed and the province menu is put back. Click handling exists only after
 * setOnSelectedListener is called.
 */
package com.widget.lib.sweetsheet.provinceSweetSheet;

import android.widget.RelativeLayout;

import com.quaberio.chargepoint.bean.pub.Province;
import com.widget.lib.sweetsheet.entity.MenuEntity;
import com.widget.lib.sweetsheet.sweetpick.BlurEffect;
import com.widget.lib.sweetsheet.sweetpick.DimEffect;
import com.widget.lib.sweetsheet.sweetpick.RecyclerViewDelegate;
import com.widget.lib.sweetsheet.sweetpick.SweetSheet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 省-->市-->县（区） 三级联动
 */
public class ProvinceSweetSheet extends SweetSheet {

    /**
     * Province tree from the last showData call; a province click indexes into it by row position,
     * so its order must match mEntityProvince.
     */
    private List<Province> mDatas;
    /**
     * Ids come from Long.parseLong on the address or city code, so a non-numeric code throws
     * NumberFormatException; cityId and regionId stay null when the pick ends above that level.
     */
    private Long provinceId;
    private Long cityId;
    private Long regionId;

    /**
     * Names sent with the ids; a province click resets them to empty strings, not null.
     */
    private String provinceName;
    private String cityName;
    private String regionName;


    /**
     * First-level rows, rebuilt by showData and set again after each finished pick, so the sheet
     * reopens at provinces.
     */
    private List<MenuEntity> mEntityProvince;
    /**
     * Kept so the next showData call can unsubscribe the earlier conversion before it adds stale
     * rows.
     */
    private Subscription mProvinceSubscription;
    /**
     * Children of the clicked province and of the clicked city; the CITY and REGION steps index
     * into them by row position, so their order must match the rows shown.
     */
    private List<Province.City> mListCity;
    private List<Province.City.Region> mListRegion;

    /**
     * Step that the next click belongs to; it advances only in onCompleted of a child conversion,
     * so a click before that is still handled as the earlier step.
     */
    private SelectType mCurrentType = SelectType.PROVINCE;
    /**
     * Deepest level asked for; the default REGION shows all three levels unless setLevel lowers
     * it.
     */
    private SelectType mLevel = SelectType.REGION;

    /**
     * 选择级别
     */
    public enum SelectType {
        PROVINCE, CITY, REGION
    }

    public ProvinceSweetSheet(RelativeLayout parentVG) {
        super(parentVG);

        mDatas = new ArrayList<>();
        mEntityProvince = new ArrayList<>();
        mListCity = new ArrayList<>();
        mListRegion = new ArrayList<>();

        init();
    }

    private void init() {
        this.setDelegate(new RecyclerViewDelegate(true));
        this.setBackgroundEffect(new BlurEffect(3));
        this.setBackgroundEffect(new DimEffect(18f));
    }


    /**
     * Returns this for chaining, e.g. setLevel(SelectType.CITY).showData(list) ends the pick at
     * the city step.
     */
    public ProvinceSweetSheet setLevel(SelectType level) {
        this.mLevel = level;
        return this;
    }

    /**
     * Copies list into mDatas at once, then turns each province into a row, with its name as title
     * and its address code as code, on the io scheduler, adding rows on the main thread.
     */
    public ProvinceSweetSheet showData(List<Province> list) {
        // Stops a conversion still running from an earlier call, so its rows don't land in the
        // cleared mEntityProvince.
        if (mProvinceSubscription != null) {
            mProvinceSubscription.unsubscribe();
        }
        this.mDatas.clear();
        mDatas.addAll(list);
        mEntityProvince.clear();

        // An empty list emits no onNext, so the sheet is neither filled nor shown.
        mProvinceSubscription = Observable.from(list).map(new Func1<Province, MenuEntity>() {
            @Override
            public MenuEntity call(Province province) {
                MenuEntity entity = new MenuEntity();
                entity.title = province.getName();
                entity.code = province.getAddrCode();
                // Each onNext adds one more entity, so the menu is set again and
                // show is called once for every province.
                return entity;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MenuEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MenuEntity entity) {
                        mEntityProvince.add(entity);
                        ProvinceSweetSheet.this.setMenuList(mEntityProvince);
                        show();
                    }
                });

        return this;
    }


    /**
     * Sets both the menu click handler and the dismiss handler; each click returns false to the
     * base class.
     */
    public void setOnSelectedListener(final OnSelectedListener onSelectedListener) {

        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onItemClick(int position, MenuEntity menuEntity) {
                // Gathers the next level's rows; onNext fills it on the main thread and
                // onCompleted hands it to setMenuList, so the menu switches once, after every row
                // exists.
                final List<MenuEntity> list = new ArrayList<>();
                switch (mCurrentType) {
                    case PROVINCE:
                        // Choosing a province clears the old names and the ids below it.
                        cityId = null;
                        regionId = null;
                        provinceName = "";
                        cityName = "";
                        regionName = "";

                        list.clear();
                        mListCity.clear();
                        // position is the clicked row's index, which matches mDatas because the
                        // rows were built from the same list in the same order.
                        final Province province = mDatas.get(position);
                        mListCity.addAll(province.getChildren());
                        // Ends the pick at the province when it has no cities or the level is
                        // PROVINCE; cityId and regionId are then null and the lower names empty.
                        if (mListCity == null || mListCity.size() == 0 || mLevel == SelectType.PROVINCE) {

                            provinceId = Long.parseLong(province.getAddrCode());
                            provinceName = province.getName();

                            onSelectedListener.onSelected(provinceId, provinceName,
                                    cityId, cityName,
                                    regionId, regionName);
                            dismiss();

                            // Puts the province rows back so the next opening starts at the first
                            // level.
                            ProvinceSweetSheet.this.setMenuList(mEntityProvince);
                        } else {
                            // Builds the city rows; mCurrentType moves to CITY and the province id
                            // and name are stored only once all cities are added.
                            Observable.from(mListCity).map(new Func1<Province.City, MenuEntity>() {
                                @Override
                                public MenuEntity call(Province.City city) {
                                    MenuEntity entity = new MenuEntity();
                                    entity.title = city.getName();
                                    entity.code = city.getCityCode();
                                    return entity;
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<MenuEntity>() {
                                        @Override
                                        public void onCompleted() {
                                            ProvinceSweetSheet.this.setMenuList(list);
                                            mCurrentType = SelectType.CITY;

                                            provinceId = Long.parseLong(province.getAddrCode());
                                            provinceName = province.getName();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(MenuEntity entity) {
                                            list.add(entity);
                                        }
                                    });
                        }
                        break;
                    case CITY:
                        list.clear();
                        mListRegion.clear();
                        // Reads mListCity, filled by the last province click, at the clicked row's
                        // position.
                        final Province.City city = mListCity.get(position);
                        mListRegion.addAll(city.getChildren());
                        // Ends at the city when it has no regions or the level is CITY; regionId
                        // is still null and regionName empty from the province step.
                        if (mListRegion == null || mListRegion.size() == 0 || mLevel == SelectType.CITY) {

                            cityName = city.getName();
                            cityId = Long.parseLong(city.getCityCode());

                            onSelectedListener.onSelected(provinceId, provinceName,
                                    cityId, cityName,
                                    regionId, regionName);
                            dismiss();

                            ProvinceSweetSheet.this.setMenuList(mEntityProvince);
                        } else {
                            // Same pattern as the city step: on completion the menu switches to
                            // regions, the step becomes REGION and the city id and name are saved.
                            Observable.from(mListRegion).map(new Func1<Province.City.Region, MenuEntity>() {
                                @Override
                                public MenuEntity call(Province.City.Region region) {
                                    MenuEntity entity = new MenuEntity();
                                    entity.title = region.getName();
                                    entity.code = region.getAddrCode();
                                    return entity;
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<MenuEntity>() {
                                        @Override
                                        public void onCompleted() {
                                            ProvinceSweetSheet.this.setMenuList(list);
                                            mCurrentType = SelectType.REGION;
                                            cityName = city.getName();
                                            cityId = Long.parseLong(city.getCityCode());
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(MenuEntity entity) {
                                            list.add(entity);

                                        }
                                    });
                        }
                        break;
                    case REGION:
                        // Last level: this step always reports and closes, and on this path all
                        // three ids have been set.
                        Province.City.Region region = mListRegion.get(position);
                        regionName = region.getName();
                        regionId = Long.parseLong(region.getAddrCode());

                        // Sets the step back before dismissing, so the next opening handles clicks
                        // as provinces.
                        mCurrentType = SelectType.PROVINCE;

                        onSelectedListener.onSelected(provinceId, provinceName,
                                cityId, cityName,
                                regionId, regionName);
                        dismiss();

                        ProvinceSweetSheet.this.setMenuList(mEntityProvince);
                        break;
                }
                return false;
            }
        });

        // Sets the step back to PROVINCE when the sheet reports a dismiss, so a pick started again
        // begins at the top level.
        setOnDismissListener(new OnDisimissListener() {
            @Override
            public void onDisimiss() {
                mCurrentType = SelectType.PROVINCE;
            }
        });

    }

    /**
     * Receives the result of a pick; ids below the level where it ended are null, and names below
     * it are empty strings.
     */
    public interface OnSelectedListener {
        void onSelected(Long provinceId, String provinceName,
                        Long cityId, String cityName,
                        Long regionId, String regionName);
    }

    public interface InitFinishCallBack {
        void initFinish();
    }

}
