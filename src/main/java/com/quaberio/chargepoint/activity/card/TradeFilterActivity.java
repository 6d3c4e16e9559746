/*
 * Filter screen for a trade list: the user picks one trade type and a start and end date, and the
 * choice is sent back as an ERefreshActivity event. init reads the current filter from intent
 * extras, and loadData builds four fixed type entries and shows the dates or placeholder text.
 * initTypeData inflates one IDTextView per entry into mIcType and keeps them in mTvType, so a tap
 * can highlight one entry and dim the rest. Reset clears the filter and redraws, while the finish
 * button posts the current values and closes the screen.
 */
package com.quaberio.chargepoint.activity.card;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.widget.IDTextView;
import com.quaberio.chargepoint.widget.ItemContainer;
import com.module.util.lang.DateUtil;
import com.widget.lib.datapicker.SublimePickerFragment;
import com.widget.lib.datapicker.recurrencepicker.SublimeRecurrencePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mvp.cooldingsoft.chargepoint.view.card.ITradeFilterView;

public class TradeFilterActivity extends ChargeAppCompatActivity implements ITradeFilterView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.ic_type)
    ItemContainer mIcType;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.btn_reset)
    AppCompatButton mBtnReset;
    @Bind(R.id.btn_finish)
    AppCompatButton mBtnFinish;

    /**
     * The inflated type views in the order of the entry list; initTypeData clears and refills it,
     * and every click handler scans all of it.
     */
    private List<IDTextView> mTvType = new ArrayList<>();

    /**
     * Selected trade type id, matching a TradeData type from 1 to 4; -1 means no type is selected.
     */
    private int mType;
    /**
     * Start and end dates as formatted strings; null means that bound is not set.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate runs, so the bound fields
        // are already filled when the base class's onCreate executes.
        setContentView(R.layout.activity_trade_filter);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        mToolBar.setTitle("筛选");
        setSupportActionBar(mToolBar);

        // When the "type" extra is absent, the default -1 leaves every entry unhighlighted. The
        // same keys are used when the result is posted.
        mType = getIntent().getIntExtra("type", -1);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The entries are rebuilt on every call, with ids 1 to 4, each paired with its label.
        List<TradeData> datas = new ArrayList<>();
        TradeData data1 = new TradeData();
        data1.setType(1);
        data1.setName("充值");
        TradeData data2 = new TradeData();
        data2.setType(2);
        data2.setName("预约消费");
        TradeData data3 = new TradeData();
        data3.setType(3);
        data3.setName("充电消费");
        TradeData data4 = new TradeData();
        data4.setType(4);
        data4.setName("退款");

        datas.add(data1);
        datas.add(data2);
        datas.add(data3);
        datas.add(data4);

        // A null date shows placeholder text; otherwise the stored string is shown unchanged.
        if (startTime == null) {
            mTvStartTime.setText("开始时间");
        } else {
            mTvStartTime.setText(startTime);
        }

        if (endTime == null) {
            mTvEndTime.setText("结束时间");
        } else {
            mTvEndTime.setText(endTime);
        }

        initTypeData(datas);
    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the fields are cleared, loadData redraws the screen. With mType at -1,
                // initTypeData highlights no entry, and both date views return to their
                // placeholders.
                mType = -1;
                startTime = null;
                endTime = null;
                loadData();
            }
        });

        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tagged with this class and carries the current values as they
                // stand. If nothing was chosen, it carries type -1 and null dates.
                ERefreshActivity e = new ERefreshActivity(TradeFilterActivity.class);
                e.setParams("type", mType);
                e.setParams("startTime", startTime);
                e.setParams("endTime", endTime);
                postEvent(e);
                finish();
            }
        });

        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SublimePickerFragment pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(new SublimePickerFragment.Callback() {
                    // Cancelling leaves startTime and its text unchanged.
                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onDateTimeRecurrenceSet(int year,int monthOfYear, int dayOfMonth, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                        // Only the date is applied: set(year, month, day) replaces the date fields
                        // of the current moment. The hour and minute keep the time of the call,
                        // not the picker's values.
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        startTime = DateUtil.formatDate(c.getTime());
                        mTvStartTime.setText(startTime);
                    }
                });
                // The dialog has no title bar, and theme 0 keeps the fragment's default theme.
                pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
            }
        });

        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SublimePickerFragment pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onDateTimeRecurrenceSet(int year,int monthOfYear, int dayOfMonth, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                        // Same as for the start date: the picker's date goes onto the current
                        // time, and only the formatted date is kept in endTime.
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        endTime = DateUtil.formatDate(c.getTime());
                        mTvEndTime.setText(endTime);
                    }
                });
                pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
            }
        });
    }

    /**
     * The old views and references are removed first, so calling this again, as reset does, does
     * not add duplicate entries.
     */
    private void initTypeData(List<TradeData> datas) {
        mIcType.removeAllViews();
        mTvType.clear();
        for (TradeData tradeData : datas) {
            // The view is inflated without a parent; it is attached to mIcType further down.
            View view = getLayoutInflater().inflate(R.layout.textview_spec, null, false);
            final IDTextView textView = (IDTextView) view.findViewById(R.id.tv_spec_name);
            textView.setText(tradeData.getName());
            textView.setCid(tradeData.getType());
            // Only the entry whose id equals mType gets the red highlight. The others keep the
            // layout's default look until a tap restyles them.
            if (tradeData.getType() == mType) {
                textView.setBackgroundResource(R.drawable.shape_process_type_red);
                textView.setTextColor(Color.WHITE);
            }
            mIcType.addView(view);
            mTvType.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop compares references to find the tapped view. That view turns red
                    // with white text and its id becomes mType; every other view gets the grey
                    // style. For example, tapping the third entry sets mType to 3 and greys
                    // entries 1, 2 and 4.
                    for (int i = 0; i < mTvType.size(); i++) {
                        if (mTvType.get(i) == textView) {
                            mTvType.get(i).setBackgroundResource(R.drawable.shape_process_type_red);
                            mTvType.get(i).setTextColor(Color.WHITE);
                            mType = mTvType.get(i).getCid();
                        } else {
                            mTvType.get(i).setBackgroundResource(R.drawable.shape_white_grey_4);
                            mTvType.get(i).setTextColor(getResources().getColor(R.color.grey_500));
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds one selectable trade type: the numeric id stored into mType and the label shown on its
     * view.
     */
    private class TradeData {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
