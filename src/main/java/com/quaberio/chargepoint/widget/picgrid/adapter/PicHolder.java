/*
 * Holds one grid cell's add panel, image, delete button and picture container, bound from the
 * given item view on construction; both grid adapters use it.
 */
package com.quaberio.chargepoint.widget.picgrid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class PicHolder {
    @Bind(R.id.ll_add)
    RelativeLayout llAdd;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.del)
    ImageView del;
    @Bind(R.id.rl_pic)
    RelativeLayout rlPic;

    public PicHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
