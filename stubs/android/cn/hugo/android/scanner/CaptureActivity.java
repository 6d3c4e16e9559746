/*
 * Stand-in for cn.hugo.android.scanner.CaptureActivity of the app's QR scanner module (not served;
 * the camera is a device): a plain screen where the code is typed instead of scanned. "确定" posts
 * it as ECaptureResult on EventBus and closes the screen.
 */
package cn.hugo.android.scanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

public class CaptureActivity extends Activity {

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tvHint = new TextView(this);
        tvHint.setText("请输入充电桩二维码内容");
        root.addView(tvHint);

        mEtCode = new EditText(this);
        mEtCode.setSingleLine(true);
        root.addView(mEtCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnConfirm = new Button(this);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ECaptureResult(mEtCode.getText().toString().trim()));
                finish();
            }
        });
        root.addView(btnConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
