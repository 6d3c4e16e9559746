/*
 * Adds no behavior: each constructor forwards to the matching AppCompatEditText constructor.
 */
package com.widget.lib.materialedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 表单输入框：普通的 EditText，表单错误用 setError 显示
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
