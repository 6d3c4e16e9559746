/*
 * Read-only grid adapter that shows one thumbnail per URL string and hides each cell's delete
 * button. Images load through Picasso at 300 by 300, and an empty URL loads the failure drawable
 * instead. Tapping a thumbnail wraps every URL in a PhotoInfo and hands the list and the tapped
 * index to the listener, so a viewer can open all the pictures starting at that one.
 */
package com.quaberio.chargepoint.widget.picgrid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.module.util.lang.StringUtils;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter {
    private List<String> picUrls;
    private OnPicClickListener onPicClickListener;

    public PicGridAdapter(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getView is never asked for a cell.
        return picUrls == null ? 0 : picUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return picUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每次都新建item，不复用convertView
        convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_pic_grid, parent, false);
        final PicHolder holder = new PicHolder(convertView);
        // 不显示删除按钮
        holder.del.setVisibility(View.GONE);
        // 加载图片
        PicassoUtil.with(BaseApplication.getInstance())
                .load(StringUtils.isEmpty(picUrls.get(position))
                        ? "android.resource://" + BaseApplication.getInstance().getPackageName()
                                + "/" + R.mipmap.ic_load_fail
                        : picUrls.get(position)).resize(300, 300).centerInside()
                .placeholder(R.mipmap.ic_loading) // 图片未加载完时显示
                .error(R.mipmap.ic_load_fail) // 图片加载失败时显示
                .into(holder.img, new Callback() {

                    @Override
                    public void onSuccess() {
                        // Real pictures fill the cell by cropping, while the fallback icon keeps
                        // CENTER_INSIDE so it is shown whole.
                        if (!StringUtils.isEmpty(picUrls.get(position))) {
                            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicClickListener != null) {
                    // A fresh list is built on every tap, with one PhotoInfo per URL in list
                    // order, so the index position in it matches the tapped cell.
                    List<PhotoInfo> list = new ArrayList<PhotoInfo>();
                    for (String url : picUrls) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(url);
                        list.add(photoInfo);
                    }
                    onPicClickListener.onNormalClick(list, position);
                }
            }
        });
        return convertView;
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    public interface OnPicClickListener {

        // 普通点击，去看该图
        void onNormalClick(List<PhotoInfo> pictureAdapter, int position);
    }
}
