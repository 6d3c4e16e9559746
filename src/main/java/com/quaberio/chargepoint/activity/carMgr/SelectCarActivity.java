/*
 * Shows car brands in one list and the chosen brand's models in a second list, then saves the pick
 * as the user's car. loadData fetches all brands first and then the saved car, and it preselects
 * the matching brand and model. mainId and subId remember those positions, so going back to that
 * brand restores its model row. The save menu stays hidden until loading succeeds, and
 * ProgressActivity switches between the loading, empty, error and content states.
 */
package com.quaberio.chargepoint.activity.carMgr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.adapter.carMgr.ClassifyMainAdapter;
import com.quaberio.chargepoint.adapter.carMgr.ClassifyMoreAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.carMgr.CarInfo;
import com.quaberio.chargepoint.bean.carMgr.LoveCar;
import com.quaberio.chargepoint.utils.AssetsUtil;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.module.util.json.JsonTools;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.carMgr.impl.SelectCarPresenter;
import mvp.cooldingsoft.chargepoint.view.carMgr.ISelectCarView;

/**
 * Description：选择车型
 */
public class SelectCarActivity extends ChargeAppCompatActivity implements ISelectCarView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.classify_mainlist)
    ListView mClassifyMainlist;
    @Bind(R.id.classify_morelist)
    ListView mClassifyMorelist;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    /**
     * mainAdapter lives for the whole screen; moreAdapter is replaced each time a brand is opened.
     */
    private ClassifyMainAdapter mainAdapter;
    private ClassifyMoreAdapter moreAdapter;

    /**
     * Brand list shown by mainAdapter; each load clears and refills this same instance so the
     * adapter keeps seeing it.
     */
    private List<CarInfo> mainList;

    private boolean mLoaded;

    private SelectCarPresenter mSelectCarPresenter;

    /**
     * Position of the saved car's brand in mainList, or -1 when no car is saved or none matched.
     */
    private int mainId = -1;

    /**
     * Position of the saved car's model in that brand's model list, or -1.
     */
    private int subId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_car);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // Save stays hidden until showContent shows it, so it cannot be pressed before the lists
        // have loaded; a menu made after that shows it.
        mToolBar.getMenu().findItem(R.id.menu_save).setVisible(mLoaded);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                if (moreAdapter == null || mainAdapter.getSelectItem() < 0 || moreAdapter.getSelectItem() < 0) {
                    showToast("请选择车型");
                    break;
                }
                showProgressDialog();
                // The brand ID comes from the row selected in mainAdapter, and the model ID from
                // the row selected in moreAdapter within that brand's model list.
                mSelectCarPresenter.saveLoveCar(mainList.get(mainAdapter.getSelectItem()).getId(),
                        mainList.get(mainAdapter.getSelectItem()).getModelList().get(moreAdapter.getSelectItem()).getId(),
                        new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                showToast("保存成功");
                            }

                            @Override
                            public void onFail(String result) {
                                dismissProgressDialog();
                                showToast(result);
                            }
                        });
                break;
        }
        return true;
    }

    @Override
    public void init() {
        mToolBar.setTitle("选择车型");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        // Created here so initView can hand the same list to the adapter.
        mainList = new ArrayList<>();
        mSelectCarPresenter = new SelectCarPresenter();
        mSelectCarPresenter.attach(this, new DataInteractor());
        setSupportActionBar(mToolBar);
    }

    @Override
    public void initView() {
        mainAdapter = new ClassifyMainAdapter(this, mainList);
        mClassifyMainlist.setAdapter(mainAdapter);
        mClassifyMainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//设置单选
    }

    @Override
    public void loadData() {
        showLoading();
        mSelectCarPresenter.findCars(new ICallBack<List<CarInfo>, String>() {
            @Override
            public void onSuccess(final List<CarInfo> result) {
                mainList.clear();
                mainList.addAll(result);
                // The saved car is requested only after the brands arrive, because the match runs
                // against result.
                mSelectCarPresenter.findLoveCar(new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(final String car) {
                        showContent();
                        if (result.size() > 0) {
                            mainAdapter.notifyDataSetChanged();
                            // The saved car arrives as JSON text; when it is empty, nothing is
                            // preselected.
                            if (AssetsUtil.notNull(car)) {
                                LoveCar loveCar = JsonTools.jsonObj(car, LoveCar.class);
                                for (int i = 0; i < result.size(); i++) {
                                    // IDs are compared as long values because == on two Long
                                    // objects compares references. For example, if the saved brand
                                    // matches result index 2 and the model matches index 1, then
                                    // mainId=2 and subId=1, brand 2 is highlighted, and its models
                                    // are shown with row 1 selected.
                                    if (result.get(i).getId().longValue() == loveCar.getBrandId().longValue()) {
                                        mainId = i;
                                        mainAdapter.setSelectItem(i);
                                        for (int j = 0; j < result.get(i).getModelList().size(); j++) {
                                            if (result.get(i).getModelList().get(j).getId().longValue() == loveCar.getModelId().longValue()) {
                                                subId = j;
                                                initAdapter(mainList.get(i).getModelList(), j);
                                                break;
                                            }
                                        }
                                        // Stops at the first matching brand; if none of its models
                                        // matched, subId keeps its previous value and no model
                                        // list is built.
                                        break;
                                    }
                                }
                            }
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        showError(result);
                    }
                });
            }

            @Override
            public void onFail(String result) {
                showError(result);
            }
        });
    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClassifyMainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reopening the saved car's brand restores its saved model row, and any other
                // brand starts with no model selected. Rows picked by hand are lost on a brand
                // switch because the adapter is rebuilt.
                if (i == mainId) {
                    initAdapter(mainList.get(i).getModelList(), subId);
                } else {
                    initAdapter(mainList.get(i).getModelList(), -1);
                }
                mainAdapter.setSelectItem(i);
                mainAdapter.notifyDataSetChanged();
            }
        });
        mClassifyMorelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection lives only in the adapter and is read back when saving.
                moreAdapter.setSelectItem(i);
                moreAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化子分类的adapter
     */
    private void initAdapter(List<CarInfo.ModelListBean> beanList, int morePosition) {
        // A new adapter on every call drops the previous model selection; a morePosition of -1
        // leaves no row selected.
        moreAdapter = new ClassifyMoreAdapter(this, beanList);
        mClassifyMorelist.setAdapter(moreAdapter);
        if (morePosition != -1) {
            moreAdapter.setSelectItem(morePosition);
        }
        moreAdapter.notifyDataSetChanged();
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showEmpty() {
        Drawable emptyDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_car).colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();
        // Shown when the brand list comes back empty.
        mProgressBar.showEmpty(emptyDrawable, "当前没有合适的车型", "~\n\n\n\n\n ", skipIds);
    }

    private void showError(String result) {
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();
        // The retry button reruns all of loadData, both requests.
        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }, skipIds);
    }

    private void showContent() {
        // Made visible only here, after both requests have succeeded (the menu may not exist yet).
        mLoaded = true;
        invalidateOptionsMenu();
        mProgressBar.showContent();
    }
}
