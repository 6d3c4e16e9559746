/*
 * Shows a six-digit password pad inside a bottom sheet and hands the entered code to a listener.
 * init inflates the layout, binds the views, wraps the sheet in an UnScrollBottomSheetBehavior and
 * gathers the six display slots into tvList; setLisenter then wires the keys, the outside-touch
 * handler and the sheet callback. Digit and delete keys move currentIndex through tvList, and a
 * watcher on the last slot builds the password once that slot is filled and collapses the sheet.
 * When the behavior reports state 4, the callback clears the pad through resetView.
 */
package com.quaberio.chargepoint.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.utils.AssetsUtil;

public class BalancePayView extends RelativeLayout {
    @Bind(R.id.bottomSheet)
    RelativeLayout mBottomSheet;
    @Bind(R.id.fl_contailer)
    FrameLayout    mFlContailer;
    @Bind(R.id.tv_no_1)
    TextView       mTvNo1;
    @Bind(R.id.tv_no_2)
    TextView       mTvNo2;
    @Bind(R.id.tv_no_3)
    TextView       mTvNo3;
    @Bind(R.id.tv_no_4)
    TextView       mTvNo4;
    @Bind(R.id.tv_no_5)
    TextView       mTvNo5;
    @Bind(R.id.tv_no_6)
    TextView       mTvNo6;
    @Bind(R.id.tv_no_7)
    TextView       mTvNo7;
    @Bind(R.id.tv_no_8)
    TextView       mTvNo8;
    @Bind(R.id.tv_no_9)
    TextView       mTvNo9;
    @Bind(R.id.tv_no_0)
    TextView       mTvNo0;
    @Bind(R.id.tv_del)
    RelativeLayout mTvDel;
    @Bind(R.id.tv_pass1)
    TextView       mTvPass1;
    @Bind(R.id.tv_pass2)
    TextView       mTvPass2;
    @Bind(R.id.tv_pass3)
    TextView       mTvPass3;
    @Bind(R.id.tv_pass4)
    TextView       mTvPass4;
    @Bind(R.id.tv_pass5)
    TextView       mTvPass5;
    @Bind(R.id.tv_pass6)
    TextView       mTvPass6;
    /**
     * Field initializers run after the RelativeLayout constructor and before init, so getResources
     * already works here. These two colours are the ends of the container fade in onSlide and can
     * be replaced through setBackgroundEvaluate.
     */
    private int mStartValue = getResources().getColor(R.color.transparent);
    private int mEndValue   = getResources().getColor(R.color.transparent_gray);
    private ArgbEvaluator mEvaluator;
    private UnScrollBottomSheetBehavior mBehavior;
    private TextView[] tvList;//定义数字数组
    /**
     * Index of the last filled slot in tvList, from -1 (none) to 5 (all six). Digit keys
     * pre-increment it and the delete key post-decrements it.
     */
    private int        currentIndex = -1;
    private String strPassword;

    public BalancePayView(Context context) {
        super(context);
        init(context);
    }

    public BalancePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BalancePayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflation must come first: ButterKnife.bind needs the views in place, and both the
        // behavior and tvList read the bound fields.
        LayoutInflater.from(context).inflate(R.layout.widget_balance_pay, this);
        ButterKnife.bind(this);
        mEvaluator = new ArgbEvaluator();
        mBehavior = UnScrollBottomSheetBehavior.from(mBottomSheet);
        tvList = new TextView[6];
        tvList[0] = mTvPass1;
        tvList[1] = mTvPass2;
        tvList[2] = mTvPass3;
        tvList[3] = mTvPass4;
        tvList[4] = mTvPass5;
        tvList[5] = mTvPass6;
        setLisenter();
    }

    private void setLisenter() {
        mFlContailer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return  closeOutSide(event);
            }
        });
        mTvNo0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard admits -1 through 4, and the pre-increment writes the next free slot.
                // At -1 the digit goes into slot 0, at 4 into slot 5, and at 5 the key is ignored,
                // so a seventh press cannot run past tvList.
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("0");
                }
            }
        });
        mTvNo1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("1");
                }
            }
        });
        mTvNo2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("2");
                }
            }
        });
        mTvNo3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("3");
                }
            }
        });
        mTvNo4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("4");
                }
            }
        });
        mTvNo5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("5");
                }
            }
        });
        mTvNo6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("6");
                }
            }
        });
        mTvNo7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("7");
                }
            }
        });
        mTvNo8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("8");
                }
            }
        });
        mTvNo9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>=-1 && currentIndex<5){
                    tvList[++currentIndex].setText("9");
                }
            }
        });
        mTvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as currentIndex >= 0: the current slot is blanked and only then does the
                // index step back. From 2, slot 2 is cleared and the index becomes 1; at -1
                // nothing happens.
                if (currentIndex-1 >= -1) {
                    tvList[currentIndex--].setText("");
                }
            }
        });
        mBehavior.setBottomSheetCallback(new UnScrollBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On reaching state 4, a first child that is not a CoordinatorLayout is moved to
                // the end of the drawing order, reversing the reorder that toggle makes before
                // opening.
                if (!(getChildAt(0) instanceof CoordinatorLayout) && newState == 4) {
                    getChildAt(0).bringToFront();
                }
                if(newState == 4){
                    resetView();
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // ArgbEvaluator blends the two colours channel by channel by slideOffset. An
                // offset of 0 gives mStartValue, 1 gives mEndValue, and 0.5 gives the colour
                // halfway between.
                int evaluate = (Integer) mEvaluator.evaluate(slideOffset, mStartValue, mEndValue);
                mFlContailer.setBackgroundColor(evaluate);
            }
        });
    }

    /**
     * Each value replaces the current colour only when AssetsUtil.notNull accepts it. The new
     * colours show from the next onSlide on.
     */
    public void setBackgroundEvaluate(Integer startValue, Integer endValue) {
        if (AssetsUtil.notNull(startValue)) {
            mStartValue = startValue;
        }
        if (AssetsUtil.notNull(endValue)) {
            mEndValue = endValue;
        }

    }


    /**
     * 点击区域外关闭
     *
     * @param event
     * @return 是否消费触摸事件
     */
    private boolean closeOutSide(MotionEvent event) {
        boolean isConsume = false;
        // Touches are taken only in state 3, the state toggle opens to. Every touch reaching the
        // container is then consumed, and one whose raw screen point lies outside the sheet's
        // screen rectangle collapses the sheet. In any other state false is returned and the touch
        // is passed on.
        if (mBehavior.getState() == 3) {
            float x = event.getRawX();
            float y = event.getRawY();
            boolean isInViewRect = calcViewScreenLocation(mBottomSheet).contains(x, y);
            if (!isInViewRect) {
                mBehavior.setState(4);
            }
            isConsume = true;
        }
        return isConsume;
    }

    /**
     * 开关
     */
    public void toggle() {
        // State 4 counts as closed. A CoordinatorLayout at child 0 is brought to the front before
        // state 3 is set, and any other state is closed by setting 4.
        if (mBehavior.getState() == 4) {
            if (getChildAt(0) instanceof CoordinatorLayout) {
                getChildAt(0).bringToFront();
            }
            mBehavior.setState(3);
        } else {
            mBehavior.setState(4);
        }
    }

    /**
     * Works in screen coordinates so the result can be compared with MotionEvent raw values. A
     * view at (0, 1200) sized 1080 by 720 gives the rectangle from (0, 1200) to (1080, 1920).
     */
    public RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Blanks every slot and returns currentIndex to -1, so the next digit goes into slot 0 again.
     */
    private void resetView(){
        for (int i=0;i<tvList.length;i++){
            tvList[i].setText("");
        }
        currentIndex=-1;
        strPassword = "";
    }

    public void setOnFinishInput(final OnPasswordInputFinish pass) {
        // Only the last slot is watched, because the digit keys fill it only after the five before
        // it. Each call to this method adds one more watcher.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was written. The blanking done by delete or resetView
                // leaves length 0 and is ignored. The password is the six trimmed slot texts
                // joined in order, for example 123456, and setting state 4 afterwards lets the
                // sheet callback clear the pad.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    pass.inputFinish(strPassword);
                    mBehavior.setState(4);
                }
            }
        });
    }
    /**
     * Receives the string built from the six slots once the last one is filled.
     */
    public interface OnPasswordInputFinish {
        void inputFinish(String password);
    }
}
