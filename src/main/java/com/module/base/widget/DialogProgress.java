/*
 * Shows a cancellable progress dialog whose wheel switches between two bar colours on each
 * progress callback; the layout is inflated in onCreate, so progressBar stays null until the
 * dialog is first created.
 */
package com.module.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.module.base.R;

public class DialogProgress extends Dialog {

    ProgressWheel progressBar;
    /**
     * Picks the colour for the next update and is flipped after each one, so the first update
     * paints 0xff579605.
     */
    private boolean turn = false;

    public DialogProgress(Context context) {
        super(context, R.style.DialogPregross);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        progressBar = (ProgressWheel) this.findViewById(R.id.progressBar);
        progressBar.setCallback(new ProgressWheel.ProgressCallback() {

            @Override
            public void onProgressUpdate(float progress) {
                // alternate the bar colour on every update
                if (turn) {
                    progressBar.setBarColor(0xffe75654);
                    progressBar.invalidate();
                } else {
                    progressBar.setBarColor(0xff579605);
                    progressBar.invalidate();
                }
                turn = !turn;
            }
        });
        setCancelable(true);
        // Back press cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
    }

}
