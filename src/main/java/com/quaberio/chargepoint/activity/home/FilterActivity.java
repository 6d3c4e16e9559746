/*
 * Filter screen for one entry of the shared FilterUtil.sFilter, chosen by the position extra. init
 * reads that entry's inter, union and type selections, initView fills the search field from its
 * name, and loadData fetches the option enums through PubPresenter. Each of the three option
 * groups becomes a row of tappable IDTextViews held in a list, and tapping one highlights it and
 * stores its id in mInter, mUnion or mType. The finish button writes the search text and the three
 * selections back into the same entry, posts refresh and search-bar events, and closes; the back
 * arrow closes without saving.
 */
package com.quaberio.chargepoint.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.event.EInitSearchBar;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.utils.FilterUtil;
import com.quaberio.chargepoint.widget.IDTextView;
import com.quaberio.chargepoint.widget.ItemContainer;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.home.impl.FilterPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.home.IFilterView;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

/**
 * 筛选界面
 */
public class FilterActivity extends ChargeAppCompatActivity implements IFilterView,IPubView{

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    @Bind(R.id.ic_inter_standard)
    ItemContainer mIcInterStandard;
    @Bind(R.id.ic_union)
    ItemContainer mIcUnion;
    @Bind(R.id.ic_type)
    ItemContainer mIcType;
    @Bind(R.id.btn_finish)
    AppCompatButton mBtnFinish;
    @Bind(R.id.et_search_station)
    MaterialEditText mEtSearchStation;

    private FilterPresenter mFilterPresenter;
    private PubPresenter mPubPresenter;

    /**
     * Views for each option group, kept so a tap can restyle every sibling; each list is cleared
     * and refilled whenever its group is rebuilt.
     */
    private List<IDTextView> mTvInters=new ArrayList<>();
    private List<IDTextView> mTvUnions=new ArrayList<>();
    private List<IDTextView> mTvTypes=new ArrayList<>();

    /**
     * Current selection per group as an enum value; -1 matches the 全部 option that loadData
     * prepends.
     */
    private Integer mInter;
    private Integer mUnion;
    private Integer mType;
    /**
     * Index into FilterUtil.sFilter taken from the intent; it is -1 when the extra is absent.
     */
    private int position=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and bindings are in place before super.onCreate runs.
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        mFilterPresenter=new FilterPresenter();
        mFilterPresenter.attach(this,new DataInteractor());
        mPubPresenter=new PubPresenter();
        mPubPresenter.attach(this,new DataInteractor());
        // position must be read first, because the three lookups below all index sFilter with it.
        position=getIntent().getIntExtra("position",-1);
        mInter=(Integer)FilterUtil.sFilter.get(position).get("inter");
        mUnion=(Integer)FilterUtil.sFilter.get(position).get("union");
        mType=(Integer)FilterUtil.sFilter.get(position).get("type");
    }

    @Override
    public void initView() {
        // The stored name is trimmed before display, and the finish button trims again before
        // saving.
        mEtSearchStation.setText(FilterUtil.sFilter.get(position).get("name").toString().trim());
    }

    @Override
    public void loadData() {
        showLoading();
        // The result map is read under three keys, one per option group.
        mPubPresenter.getConversionPubEnum("", new ICallBack<Map<String, List<PubEnum>>, String>() {
            @Override
            public void onSuccess(Map<String, List<PubEnum>> result) {
                // One shared PubEnum with value -1 serves as the 全部 option for all three groups.
                PubEnum pub = new PubEnum();
                pub.setEnumName("全部");
                pub.setEnumValue(-1);
                if(result.get("T_PILE_INFO_I_INTER_STANDARD").size() > 0) {
                    // The -1 check at index 0 keeps a retry or a repeated success from adding a
                    // second 全部: types [A=1, B=2] become [全部=-1, A=1, B=2], and a later pass sees
                    // -1 first and leaves the list as is. An empty list gets no 全部 option.
                    if(result.get("T_PILE_INFO_I_INTER_STANDARD").get(0).getEnumValue() != -1) {
                        result.get("T_PILE_INFO_I_INTER_STANDARD").add(0, pub);
                    }
                }
                if(result.get("T_CUS_INFO_I_UNION").size() > 0) {
                    if(result.get("T_CUS_INFO_I_UNION").get(0).getEnumValue() != -1) {
                        result.get("T_CUS_INFO_I_UNION").add(0, pub);
                    }
                }
                if(result.get("T_PILE_INFO_I_TYPE").size() > 0) {
                    if(result.get("T_PILE_INFO_I_TYPE").get(0).getEnumValue() != -1) {
                        result.get("T_PILE_INFO_I_TYPE").add(0, pub);
                    }
                }

                // Groups are rebuilt only after all three lists are prepared, and the content view
                // replaces the loading state last.
                initInterStandard(result.get("T_PILE_INFO_I_INTER_STANDARD"));
                initUnionData(result.get("T_CUS_INFO_I_UNION"));
                initPileType(result.get("T_PILE_INFO_I_TYPE"));

                showContent();
            }

            @Override
            public void onFail(String s) {
                // The error view's retry button calls loadData again, which shows the loading
                // state once more.
                showError(s);
            }
        });
    }

    @Override
    public void setListener() {
        // 导航按钮监听-关闭
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow closes without writing back, so any selections made here
                // are discarded.
                finish();
            }
        });

        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh event carries position as a parameter naming the sFilter entry being
                // updated.
                ERefreshActivity eRefreshActivity=new ERefreshActivity(FilterActivity.class);
                    eRefreshActivity.setParams("position",position);
                    // The entry is updated before either event is posted, so the new name and
                    // selections are in place when the events go out.
                    FilterUtil.sFilter.get(position).put("name",mEtSearchStation.getText().toString().trim());
                    FilterUtil.sFilter.get(position).put("inter",mInter);
                    FilterUtil.sFilter.get(position).put("union",mUnion);
                    FilterUtil.sFilter.get(position).put("type",mType);
                    postEvent(eRefreshActivity);
                    //初始化入门搜索框
                    postEvent(new EInitSearchBar(mEtSearchStation.getText().toString().trim()));
                    finish();
            }
        });

    }

    @Override
    public void formValidation(FormEnum formEnum, String error) {
    }
    /**
     * 显示加载进度
     */
    private void showLoading(){
        // Called before the request, so the loading view stays until showContent or showError
        // replaces it.
        mProgressBar.showLoading();
    }

    /**
     * 数据加载错误
     */
    private void showError(String error){
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info)
                .colorRes(R.color.colorAccent);
        List<Integer> skipIds=new ArrayList<>();
        // With an empty skipIds list, no view is exempted from the error state; the title and
        // button text are fixed, and error supplies the detail.
        mProgressBar.showError(errorDrawable,"数据加载失败",error, "重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                },skipIds);
    }

    /**
     * 显示内容视图
     */
    private void showContent(){
        mProgressBar.showContent();
    }

    //初始化接口标准选项
    private void initInterStandard(List<PubEnum> typeEnum){
        // Clearing both the container and mTvInters first stops a reload from stacking duplicate
        // options.
        mIcInterStandard.removeAllViews();
        mTvInters.clear();
        for(PubEnum type:typeEnum){
            View view = getLayoutInflater().inflate(R.layout.textview_spec,null,false);
            final IDTextView textView=(IDTextView)view.findViewById(R.id.tv_spec_name);
            textView.setText(type.getEnumName());
            textView.setCid(type.getEnumValue());

            // Only the option equal to the stored mInter starts highlighted; the others keep the
            // look they were inflated with.
            if(type.getEnumValue().intValue()==mInter.intValue()){
                textView.setBackgroundResource(R.drawable.shape_process_type_red);
                // 0xffffffff is opaque white in ARGB.
                textView.setTextColor(0xffffffff);
            }

            mIcInterStandard.addView(view);
            mTvInters.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An identity comparison against the captured textView finds the tapped
                    // option. That option turns red with white text and its cid becomes mInter,
                    // while every other option in the group is reset to the grey style, so after a
                    // tap exactly one stays selected.
                    for (int i=0;i<mTvInters.size();i++){
                        if(mTvInters.get(i)==textView) {
                            mTvInters.get(i).setBackgroundResource(R.drawable.shape_process_type_red);
                            mTvInters.get(i).setTextColor(0xffffffff);
                            mInter = mTvInters.get(i).getCid();
                        }else {
                            mTvInters.get(i).setBackgroundResource(R.drawable.shape_white_grey_4);
                            mTvInters.get(i).setTextColor(getResources().getColor(R.color.grey_500));
                        }
                    }
                }
            });
        }
    }

    /**
     * Same build-and-select pattern as initInterStandard, applied to the union options and
     * tracking the choice in mUnion.
     */
    private void initUnionData(List<PubEnum> contentEnum){
        mIcUnion.removeAllViews();
        mTvUnions.clear();
        for(PubEnum type:contentEnum){
            View view = getLayoutInflater().inflate(R.layout.textview_spec,null,false);
            final IDTextView textView=(IDTextView)view.findViewById(R.id.tv_spec_name);
            textView.setText(type.getEnumName());
            textView.setCid(type.getEnumValue());

            if(type.getEnumValue().intValue()==mUnion.intValue()){
                textView.setBackgroundResource(R.drawable.shape_process_type_red);
                textView.setTextColor(0xffffffff);
            }

            mIcUnion.addView(view);
            mTvUnions.add(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i=0;i<mTvUnions.size();i++){
                        if(mTvUnions.get(i)==textView) {
                            mTvUnions.get(i).setBackgroundResource(R.drawable.shape_process_type_red);
                            mTvUnions.get(i).setTextColor(0xffffffff);
                            mUnion = mTvUnions.get(i).getCid();
                        }else {
                            mTvUnions.get(i).setBackgroundResource(R.drawable.shape_white_grey_4);
                            mTvUnions.get(i).setTextColor(getResources().getColor(R.color.grey_500));
                        }
                    }
                }
            });
        }
    }

    /**
     * Same pattern again for pile types, tracking the selection in mType.
     */
    private void initPileType(List<PubEnum> contentEnum){
        mIcType.removeAllViews();
        mTvTypes.clear();
        for(PubEnum type:contentEnum){
            View view = getLayoutInflater().inflate(R.layout.textview_spec,null,false);
            final IDTextView textView=(IDTextView)view.findViewById(R.id.tv_spec_name);
            textView.setText(type.getEnumName());
            textView.setCid(type.getEnumValue());

            if(type.getEnumValue().intValue()==mType.intValue()){
                textView.setBackgroundResource(R.drawable.shape_process_type_red);
                textView.setTextColor(0xffffffff);
            }

            mIcType.addView(view);
            mTvTypes.add(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i=0;i<mTvTypes.size();i++){
                        if(mTvTypes.get(i)==textView) {
                            mTvTypes.get(i).setBackgroundResource(R.drawable.shape_process_type_red);
                            mTvTypes.get(i).setTextColor(0xffffffff);
                            mType = mTvTypes.get(i).getCid();
                        }else {
                            mTvTypes.get(i).setBackgroundResource(R.drawable.shape_white_grey_4);
                            mTvTypes.get(i).setTextColor(getResources().getColor(R.color.grey_500));
                        }
                    }
                }
            });
        }
    }
}
