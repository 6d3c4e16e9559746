/*
 * Builds a row of one nearly invisible EditText followed by six equal-width cells. Digits typed
 * into the EditText are mirrored as dots in the first N cells, N being the text length. A
 * TextWatcher re-renders the cells and calls the listener on each change. A click on the row
 * focuses the hidden field and asks for the soft keyboard, so all input goes through that one
 * field.
 */
package com.widget.lib.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六格密码输入框：一个看不见的 EditText 接收数字，六个格子显示圆点。
 * 每次输入变化回调 onTextChanged，输满 6 位再回调 onInputFinish。
 */
public class GridPasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    private EditText mEtInput;
    private TextView[] mTvCells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener mOnPasswordChangedListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        mEtInput = new EditText(context);
        // Numeric password input keeps the keyboard to digits and hides the text from the input
        // method's suggestions.
        mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at six characters, so the text can't overflow the cells.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mEtInput.setBackgroundColor(Color.TRANSPARENT);
        mEtInput.setTextColor(Color.TRANSPARENT);
        mEtInput.setCursorVisible(false);
        // One pixel wide with transparent text and background, the field takes input while the
        // cells carry all the visible output.
        addView(mEtInput, new LayoutParams(1, LayoutParams.MATCH_PARENT));

        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            cell.setBackgroundDrawable(border);
            // Zero width with weight 1 splits the width left after the 1 px field equally among
            // the six cells, each 48 dp tall.
            addView(cell, new LayoutParams(0, cellHeight, 1));
            mTvCells[i] = cell;
        }

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six cells are rewritten on each change, so deleting a digit clears the last
                // dot. With 3 digits, cells 0–2 show a dot and 3–5 are empty.
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    mTvCells[i].setText(i < psw.length() ? DOT : "");
                }
                if (mOnPasswordChangedListener != null) {
                    mOnPasswordChangedListener.onTextChanged(psw);
                    // Fires each time the text settles at exactly six characters, after
                    // onTextChanged for that same change.
                    if (psw.length() == PASSWORD_LENGTH) {
                        mOnPasswordChangedListener.onInputFinish(psw);
                    }
                }
            }
        });

        // 点击格子时让 EditText 获得焦点并弹出键盘
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtInput.requestFocus();
                // Focus is requested first because showSoftInput acts on the focused view;
                // SHOW_IMPLICIT is only a request to the input method.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.mOnPasswordChangedListener = listener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
