/*
 * Shows a form with an invoice title plus one invoice type and one invoice content, prefilled from
 * intent extras, and saves it through BillInfoPresenter. init attaches both presenters and reads
 * the extras. loadData fetches public enums and builds two single-choice chip groups from them,
 * and each click stores the chip's cid in mType or mContent. The save menu item sends the id, the
 * trimmed name, the type and the content. On success it posts an ERefreshActivity tagged with this
 * class and closes the screen; validation errors come back through formValidation.
 */
package com.quaberio.chargepoint.activity.invoiceMgr;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.event.ERefreshActivity;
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
import mvp.cooldingsoft.chargepoint.presenter.invoiceMgr.impl.BillInfoPresenter;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.invoiceMgr.IBillInfoView;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

public class AddBillInfoActivity extends ChargeAppCompatActivity implements IPubView, IBillInfoView {
	@Bind(R.id.tool_bar)
	Toolbar mToolBar;
	@Bind(R.id.rl_project)
	RelativeLayout mRlProject;
	@Bind(R.id.ic_bill_type)
	ItemContainer mIcBillType;
	@Bind(R.id.ic_bill_content)
	ItemContainer mIcBillContent;
	@Bind(R.id.progressBar)
	ProgressActivity mProgressBar;
	@Bind(R.id.met_invoice_name)
	MaterialEditText mMetInvoiceName;

	private PubPresenter mPubPresenter;
	private BillInfoPresenter mBillInfoPresenter;
	/**
	 * Chips of each group in display order. The click handlers scan these lists to restyle every
	 * chip, so they must match what the containers hold.
	 */
	private List<IDTextView> mTvBillTypes = new ArrayList<>();
	private List<IDTextView> mTvBillContents = new ArrayList<>();

	/**
	 * Selected enum values, -1 while no extra was passed and nothing has been clicked. mId stays
	 * null when the id extra is absent.
	 */
	private Integer mType;
	private Integer mContent;
	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_bill_info);
		ButterKnife.bind(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_save:
				// The progress dialog shown here is dismissed by either callback, or by
				// formValidation when the presenter rejects a field.
				showProgressDialog();
				mBillInfoPresenter.saveOrUpdateInvoice(mId, mMetInvoiceName.getText().toString().trim(), mType, mContent, new ICallBack<String, String>() {
					@Override
					public void onSuccess(String result) {
						dismissProgressDialog();
						showToast("操作成功");
						postEvent(new ERefreshActivity(AddBillInfoActivity.class));
						finish();
					}

					@Override
					public void onFail(String result) {
						dismissProgressDialog();
						showSnackbar(mToolBar, result);
					}
				});
				break;
		}
		return true;
	}


	@Override
	public void init() {
		mToolBar.setTitle("添加发票信息");
		mToolBar.setNavigationIcon(R.mipmap.ic_back);
		setSupportActionBar(mToolBar);

		mPubPresenter = new PubPresenter();
		mPubPresenter.attach(this, new DataInteractor());

		mBillInfoPresenter = new BillInfoPresenter();
		mBillInfoPresenter.attach(this, new DataInteractor());

		// initTypeData and initContentData read mType and mContent to preselect a chip, so these
		// must be set before the enum callback arrives.
		mId = getIntent ().getStringExtra ("id");
		mMetInvoiceName.setText(getIntent ().getStringExtra("invoiceName"));
		// getIntExtra yields -1 when the extra is missing, and the chip builders treat -1 as no
		// preselection.
		mType = getIntent ().getIntExtra ("invoiceType", -1);
		mContent = getIntent ().getIntExtra ("invoiceContent", -1);
	}

	@Override
	public void initView() {

	}

	@Override
	public void loadData() {
		showLoading();
		mPubPresenter.getConversionPubEnum("", new ICallBack<Map<String, List<PubEnum>>, String>() {
			@Override
			public void onSuccess(Map<String, List<PubEnum>> result) {
				// Each key picks one enum list from the result: one fills the type group, the
				// other fills the content group.
				initTypeData(result.get("T_CUS_INVOICE_I_TYPE"));
				initContentData(result.get("T_CUS_INVOICE_I_CONTENT"));
				showContent();
			}

			@Override
			public void onFail(String result) {
				showError(result);
			}
		});
	}

	private void initTypeData(List<PubEnum> typeEnum) {
		// Clearing the container and the list first keeps a retried load from duplicating chips.
		mIcBillType.removeAllViews();
		mTvBillTypes.clear();

		for (PubEnum type : typeEnum) {
			View view = getLayoutInflater().inflate(R.layout.textview_spec, null, false);
			final IDTextView textView = (IDTextView) view.findViewById(R.id.tv_spec_name);
			textView.setText(type.getEnumName());
			textView.setCid(type.getEnumValue());
			// Only the chip whose enum value equals mType is highlighted; the others keep the
			// layout's own style. Example: with values 1, 2, 3 and mType 2, only the second chip
			// turns red with white text.
			if (mType.intValue() != -1){
				if (type.getEnumValue().intValue() == mType.intValue()){
					textView.setBackgroundResource(R.drawable.shape_process_type_red);
					textView.setTextColor(Color.WHITE);
				}
			}
			mIcBillType.addView(view);
			mTvBillTypes.add(textView);

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked chip turns red with white text and its cid goes into mType;
					// every other chip turns grey. In the example, clicking the third chip sets
					// mType to 3 and greys the first two.
					for (int i = 0; i < mTvBillTypes.size(); i++) {
						if (mTvBillTypes.get(i) == textView) {
							mTvBillTypes.get(i).setBackgroundResource(R.drawable.shape_process_type_red);
							mTvBillTypes.get(i).setTextColor(Color.WHITE);
							mType = (mTvBillTypes.get(i).getCid());
						}
						else {
							mTvBillTypes.get(i).setBackgroundResource(R.drawable.shape_white_grey_4);
							mTvBillTypes.get(i).setTextColor(getResources().getColor(R.color.grey_500));
						}
					}
				}
			});
		}
	}

	private void initContentData(List<PubEnum> contentEnum) {
		// Same pattern as initTypeData, applied to the content group and mContent.
		mIcBillContent.removeAllViews();
		mTvBillContents.clear();

		for (PubEnum type : contentEnum) {
			View view = getLayoutInflater().inflate(R.layout.textview_spec, null, false);
			final IDTextView textView = (IDTextView) view.findViewById(R.id.tv_spec_name);
			textView.setText(type.getEnumName());
			textView.setCid(type.getEnumValue());
			if (mContent.intValue() != -1){
				if (type.getEnumValue().intValue() == mContent.intValue()){
					textView.setBackgroundResource(R.drawable.shape_process_type_red);
					textView.setTextColor(Color.WHITE);
				}
			}
			mIcBillContent.addView(view);
			mTvBillContents.add(textView);

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mTvBillContents.size(); i++) {
						if (mTvBillContents.get(i) == textView) {
							mTvBillContents.get(i).setBackgroundResource(R.drawable.shape_process_type_red);
							mTvBillContents.get(i).setTextColor(Color.WHITE);
							mContent = (mTvBillContents.get(i).getCid());
						}
						else {
							mTvBillContents.get(i).setBackgroundResource(R.drawable.shape_white_grey_4);
							mTvBillContents.get(i).setTextColor(getResources().getColor(R.color.grey_500));
						}
					}
				}
			});
		}
	}

	@Override
	public void setListener() {
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRlProject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void formValidation(FormEnum formEnum, String msg) {
		// A validation failure ends the save attempt, so the dialog opened in
		// onOptionsItemSelected is closed first. A name error shows on the field itself; type and
		// content errors show as toasts.
		dismissProgressDialog();
		switch (formEnum) {
			case INVOICE_NAME:
				mMetInvoiceName.setError(msg);
				break;
			case INVOICE_TYPE:
				showToast(msg);
				break;
			case INVOICE_CONTENT:
				showToast(msg);
				break;
		}
	}

	private void showLoading() {
		mProgressBar.showLoading();
	}

	private void showError(String result) {
		Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
		List<Integer> skipIds = new ArrayList<>();
		// Retry reruns loadData, which shows the loading state again and rebuilds both groups.
		// skipIds is passed empty.
		mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		}, skipIds);
	}

	private void showContent() {
		mProgressBar.showContent();
	}

}
