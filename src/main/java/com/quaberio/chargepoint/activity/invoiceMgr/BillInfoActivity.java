/*
 * Shows the user's saved invoice details as a paged list and lets the user add, edit or delete
 * entries. init builds the empty list, adapter and presenter; initView wires the list and the
 * shared delete dialog; loadData fetches page 1; setListener hooks up paging and row callbacks.
 * All of them fill or change the single mDatas list the adapter displays. Paging goes through
 * getData, which replaces the rows on refresh and appends them on load-more. Add and edit both
 * open AddBillInfoActivity, and an ERefreshActivity event aimed at that class makes this screen
 * reload its first page.
 */
package com.quaberio.chargepoint.activity.invoiceMgr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.adapter.invoiceMgr.BillInfoAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.invoiceMgr.BillInfo;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.dialog.MaterialDialog;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.invoiceMgr.impl.BillInfoPresenter;
import mvp.cooldingsoft.chargepoint.view.invoiceMgr.IBillInfoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillInfoActivity extends ChargeAppCompatActivity implements IBillInfoView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rlv_bill)
    RefreshLoadView mRlvBill;
    private BillInfoAdapter mAdapter;
    /**
     * Created once in init and passed to the adapter. getData and the delete callback only mutate
     * it in place and never reassign it, so the reference the adapter was given stays the one they
     * change.
     */
    private List<BillInfo> mDatas;
    private BillInfoPresenter mBillInfoPresenter;
    /**
     * One dialog is reused for every delete. Its cancel button is set once in initDeleteDialog,
     * while its confirm button is replaced on each onDelete so it acts on the row just chosen.
     */
    private MaterialDialog mMaterialDialog;

    /**
     * Delivered on the main thread while registered, from init until onDestroy. It reloads page 1
     * only when the event's target class is AddBillInfoActivity; a null event or any other target
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EAddBillInfo(ERefreshActivity e) {
        if(e!=null&&e.getTargetCls().equals(AddBillInfoActivity.class)){
            loadData();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so mToolBar and mRlvBill
        // are already non-null when the superclass's onCreate runs.
        setContentView(R.layout.activity_bill_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_add:
                // The add action prepares no bundle here, unlike onEdit, which fills one before
                // opening the same screen.
                goToActivity(AddBillInfoActivity.class);
                break;
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The EventBus subscription is dropped, then ButterKnife.unbind nulls the bound view
        // fields.
        unRegisterEventBus();
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        registerEventBus();
        mToolBar.setTitle("开票信息");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        // The list must exist before the adapter is built and before any getData callback writes
        // to it.
        mDatas = new ArrayList<>();
        mAdapter = new BillInfoAdapter(mDatas);
        mBillInfoPresenter = new BillInfoPresenter();
        // loadData, paging and delete all go through this presenter, so init must run before any
        // of them.
        mBillInfoPresenter.attach(this,new DataInteractor());
    }

    @Override
    public void initView() {
        mRlvBill.setLayoutManager(new LinearLayoutManager(this));
        mRlvBill.setAdapter(mAdapter);
        initDeleteDialog();
    }

    @Override
    public void loadData() {
        // A full reload: page 1 in refresh mode, which clears the existing rows once the response
        // succeeds.
        getData(true, 1);
    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlvBill.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNo) {
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(int pageNo) {
                getData(false, pageNo);
            }
        });

        mAdapter.setOnBillInfoClickListener(new BillInfoAdapter.OnCheckClickListener() {
            @Override
            public void onItem(int position) {
            }

            @Override
            public void onDelete(final int position) {
                mMaterialDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        showProgressDialog();
                        // The id is read when the user confirms, from the row at the position
                        // captured when onDelete was called.
                        mBillInfoPresenter.deleteInvoice(mDatas.get(position).getId(), new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                mDatas.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                // notifyItemRemoved does not rebind the other rows, so the whole
                                // remaining range is rebound to give rows below the removed one
                                // their new positions. For example, deleting position 2 of 5
                                // leaves size 4; the range 0..3 is rebound, and the old rows 3 and
                                // 4 now sit at 2 and 3.
                                mAdapter.notifyItemRangeChanged(0, mDatas.size());
                            }

                            @Override
                            public void onFail(String result) {
                                dismissProgressDialog();
                                // On failure the list is left unchanged and only the server
                                // message is shown.
                                showSnackbar(mToolBar, result);
                            }
                        });
                    }
                }).show();

            }

            @Override
            public void onEdit(final int position) {
                Bundle bundle = new Bundle();
                // The keys id, invoiceName, invoiceType and invoiceContent carry the row's current
                // values, and the receiving screen must read these same keys. setBundle is called
                // before goToActivity so the values travel with the navigation.
                bundle.putString("id",mDatas.get(position).getId());
                bundle.putString("invoiceName",mDatas.get(position).getInvoiceName());
                bundle.putInt("invoiceType",mDatas.get(position).getType());
                bundle.putInt("invoiceContent",mDatas.get(position).getContent());
                setBundle(bundle);
                goToActivity(AddBillInfoActivity.class);
            }

        });
    }

    /**
     * Requests one page of 10 rows. A refresh clears the list and reports the total page count
     * through refreshSuccess; a load-more appends and uses loadMoreSuccess. For example, a refresh
     * of page 1 returning 10 rows leaves 10, and a load-more of page 2 returning 4 rows makes 14.
     * On failure the list is untouched, and refreshFail or loadMoreFail is chosen to match the
     * request mode.
     */
    private void getData(final boolean isRefresh, int pageNo) {
        mBillInfoPresenter.findCusInvoiceList(pageNo, 10, new ICallBack<BaseContentList<BillInfo>.Result<BillInfo>, String>() {
            @Override
            public void onSuccess(BaseContentList<BillInfo>.Result<BillInfo> result) {
                if (mRlvBill == null) {
                    return;
                }
                if (isRefresh) {
                    // The list is cleared only on success, so a failed refresh keeps the old rows
                    // on screen.
                    mDatas.clear();
                    mRlvBill.refreshSuccess(result.getTotalPages());
                } else {
                    mRlvBill.loadMoreSuccess(result.getTotalPages());
                }
                mDatas.addAll(result.getContent());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String result) {
                if (mRlvBill == null) {
                    return;
                }
                showSnackbar(mRlvBill,result);
                if (isRefresh) {
                    mRlvBill.refreshFail();
                } else {
                    mRlvBill.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {

    }

    /**
     * Builds the dialog's title, message and cancel button once. The confirm button is added per
     * delete in onDelete, so initView must have run before any delete is tapped.
     */
    private void initDeleteDialog() {
        mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("开票信息", getResources().getColor(R.color.colorPrimary))
                .setMessage(getString(R.string.dialog_is_delete))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
    }
}
