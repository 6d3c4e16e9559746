/*
 * Lets the user request a withdrawal of their deposit. It shows the current deposit amount, lets
 * the user pick a bank from a bottom sheet, and submits the bank type, branch, account name and
 * card number. init builds two presenters that share one DataInteractor, initView creates the
 * sheet, loadData fills in the deposit amount, and setListener wires up the controls. The chosen
 * bank's code is kept in bankType from the sheet's item click until the submit click. Field errors
 * come back through formValidation; a successful submit posts ETakeOutDepositApply and closes the
 * screen.
 */
package com.quaberio.chargepoint.activity.balance;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.quaberio.chargepoint.event.ETakeOutDepositApply;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;
import com.widget.lib.sweetsheet.entity.MenuEntity;
import com.widget.lib.sweetsheet.sweetpick.BlurEffect;
import com.widget.lib.sweetsheet.sweetpick.DimEffect;
import com.widget.lib.sweetsheet.sweetpick.RecyclerViewDelegate;
import com.widget.lib.sweetsheet.sweetpick.SweetSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.TakeOutDepositPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.balance.ITakeOutDepositView;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

/**
 * Description：取出押金
 */
public class TakeOutDepositActivity extends ChargeAppCompatActivity implements ITakeOutDepositView, IPubView {

    /**
     * ButterKnife.bind in onCreate fills these fields from the view IDs; they are null until then.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    @Bind(R.id.tv_deposit)
    TextView mTvDeposit;
    @Bind(R.id.met_name)
    MaterialEditText mMetName;
    @Bind(R.id.met_bank)
    MaterialEditText mMetBank;
    @Bind(R.id.met_sub_bank)
    MaterialEditText mMetSubBank;
    @Bind(R.id.met_card_no)
    MaterialEditText mMetCardNo;
    @Bind(R.id.container)
    RelativeLayout mContainer;

    /**
     * Sends the withdrawal application and returns its result through the callback given at
     * submit.
     */
    private TakeOutDepositPresenter mTakeOutDepositPresenter;

    /**
     * Bottom sheet that lists the banks; initView creates it, and it must exist before setListener
     * registers its item listener.
     */
    private SweetSheet mSweetSheet;

    /**
     * Code of the bank picked in the sheet; it is null until the user picks one, and it is passed
     * to the presenter as it stands.
     */
    private String bankType;

    /**
     * Fetches the public enum lists, used here for the bank choices.
     */
    private PubPresenter mPubPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already filled for anything the superclass runs during creation.
        setContentView(R.layout.activity_take_out_deposit);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolbar.setNavigationIcon(R.mipmap.ic_back);//设置导航图标
        mToolbar.setTitle("取出押金");
        setSupportActionBar(mToolbar);

        // Both presenters share this one interactor instance.
        DataInteractor dataInteractor = new DataInteractor();

        mTakeOutDepositPresenter = new TakeOutDepositPresenter();
        mTakeOutDepositPresenter.attach(this, dataInteractor);

        mPubPresenter = new PubPresenter();
        mPubPresenter.attach(this, dataInteractor);
    }

    @Override
    public void initView() {
        mSweetSheet = new SweetSheet(mContainer);
        //设置SweetSheet的样式
        //实现RecyclerViewDelegate，返回有Rv的显示高度。你可以使用YourCustomDelegate来实现RecyclerView以外的视图
        mSweetSheet.setDelegate(new RecyclerViewDelegate(true));
        mSweetSheet.setBackgroundEffect(new BlurEffect(3));//设置模糊
        mSweetSheet.setBackgroundEffect(new DimEffect(18));//设置背景变暗
    }

    @Override
    public void loadData() {
        // The deposit value from PublicSet is shown as it is; on failure only a toast appears and
        // the text keeps its layout default.
        getPublicSet(new ICallBack<PublicSet, String>() {
            @Override
            public void onSuccess(PublicSet result) {
                mTvDeposit.setText(result.getDeposit());
            }

            @Override
            public void onFail(String result) {
                showToast(result);
            }
        });
    }

    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMetBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                // The bank list is fetched again on every tap; the progress dialog is dismissed on
                // both success and failure.
                mPubPresenter.getConversionPubEnum("", new ICallBack<Map<String, List<PubEnum>>, String>() {
                    @Override
                    public void onSuccess(Map<String, List<PubEnum>> result) {
                        dismissProgressDialog();
                        //这里我们构建需要显示的数据
                        List<MenuEntity> list = new ArrayList<>();
                        // The result map is keyed by enum group; if the bank group is missing, a
                        // toast appears and the sheet stays closed.
                        if (result.get("T_EXTRACT_ORDER_I_BANK_TYPE") == null) {
                            showToast("获取银行列表失败");
                        } else {
                            for (PubEnum pub : result.get("T_EXTRACT_ORDER_I_BANK_TYPE")) {
                                MenuEntity menuEntity = new MenuEntity();
                                menuEntity.title = pub.getEnumName();
                                // Appending "" turns the enum value into its string form, which
                                // later comes back as bankType.
                                menuEntity.code = pub.getEnumValue() + "";
                                list.add(menuEntity);
                            }
                            mSweetSheet.setMenuList(list);
                            mSweetSheet.show();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showSnackbar(mToolbar, result);
                    }
                });
            }
        });

        // Picking an item copies its title into the bank field for display and keeps its code for
        // the submit.
        mSweetSheet.setOnMenuItemClickListener(new SweetSheet.OnMenuItemClickListener() {
            @Override
            public boolean onItemClick(int position, MenuEntity menuEntity) {
                mMetBank.setText(menuEntity.title);
                bankType = menuEntity.code.toString();
                return true;
            }
        });


        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                // Each text input is trimmed before it is sent; the bank goes as the stored code,
                // not as the visible title.
                mTakeOutDepositPresenter.extractDepositApply(
                        bankType,
                        mMetSubBank.getText().toString().trim(),
                        mMetName.getText().toString().trim(),
                        mMetCardNo.getText().toString().trim(),
                        new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                // The event is posted before finish so that other subscribers
                                // learn about the new application.
                                postEvent(new ETakeOutDepositApply());
                                showToast("申请已提交");
                                finish();
                            }

                            @Override
                            public void onFail(String result) {
                                dismissProgressDialog();
                                showToast(result);
                            }
                        });
            }
        });
    }

    /**
     * Maps each FormEnum to the field that shows its message; a value not listed changes no field.
     * The progress dialog is dismissed first, which closes the one the submit click opened.
     */
    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        switch (formEnum) {
            case BANK_ACCOUNT:
                mMetName.setError(msg);
                break;
            case BANK_TYPE:
                mMetBank.setError(msg);
                break;
            case BANK_BRANCH:
                mMetSubBank.setError(msg);
                break;
            case BANK_CARD:
                mMetCardNo.setError(msg);
                break;
        }
    }
}
