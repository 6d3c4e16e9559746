/*
 * Carries just the recurrence option enum, with a single no-repeat value.
 */
package com.widget.lib.datapicker.recurrencepicker;

/**
 * 重复规则选择：这里只用到重复选项的类型
 */
public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
