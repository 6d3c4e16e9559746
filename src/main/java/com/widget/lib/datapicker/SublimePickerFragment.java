/*
 * Builds a dialog with a DatePicker over Cancel and OK buttons in code and reports the result
 * through one optional Callback. OK passes the picked date plus the current hour and minute and a
 * no-repeat option. Cancel, the back key and a touch outside each report onCancelled. The Callback
 * lives only in a field set by setCallback, so a caller sets it on the instance it shows.
 */
package com.widget.lib.datapicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.widget.lib.datapicker.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * 日期选择对话框：确定时回调所选日期（时、分取当前时间，不重复），取消时回调 onCancelled
 */
public class SublimePickerFragment extends DialogFragment {

    private Callback mCallback;
    private DatePicker mDatePicker;

    public SublimePickerFragment() {
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole layout is created in code with no XML: the date picker on top, the button row
        // below it.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        mDatePicker = new DatePicker(getActivity());
        root.addView(mDatePicker);

        LinearLayout buttons = new LinearLayout(getActivity());
        // Gravity.END pushes both buttons to the trailing side, with Cancel added first and so
        // placed before OK.
        buttons.setGravity(Gravity.END);
        Button btnCancel = new Button(getActivity());
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger onCancel, so this button reports the cancel itself
                // and the callback runs once.
                if (mCallback != null) {
                    mCallback.onCancelled();
                }
                dismiss();
            }
        });
        buttons.addView(btnCancel);
        Button btnOk = new Button(getActivity());
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Time of day is read at the moment OK is pressed, since only the date is
                    // picked.
                    Calendar now = Calendar.getInstance();
                    // DatePicker months are zero-based, so monthOfYear is 0 for January. The rule
                    // string is null because the option is always DOES_NOT_REPEAT.
                    mCallback.onDateTimeRecurrenceSet(mDatePicker.getYear(), mDatePicker.getMonth(),
                            mDatePicker.getDayOfMonth(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                            SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                }
                dismiss();
            }
        });
        buttons.addView(btnOk);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The super call runs first; the callback then fires on each cancel path that dismiss()
        // does not cover.
        super.onCancel(dialog);
        // 返回键或点外面关闭，也算取消
        if (mCallback != null) {
            mCallback.onCancelled();
        }
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
