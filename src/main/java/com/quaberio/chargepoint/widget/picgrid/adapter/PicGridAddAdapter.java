/*
 * Grid adapter for picking photos: it shows one cell per PhotoInfo plus a trailing add cell. In
 * edit mode, the default, photos load from local files and the add cell forwards taps to
 * onAddClick. With editing off, photos load by path string with placeholder and error images,
 * delete buttons are hidden and the trailing cell is left blank. Taps on a photo or on its delete
 * button report that cell's position to the listener.
 */
package com.quaberio.chargepoint.widget.picgrid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PicGridAddAdapter extends BaseAdapter {
    private List<PhotoInfo> picUrls;
    private boolean isAllowEdit = true;
    private OnPicClickListener onPicClickListener;

    public PicGridAddAdapter(List<PhotoInfo> picUrls) {
        this.picUrls = picUrls;
    }

    @Override
    public int getCount() {
        // 照片在原来的基础上加多一个位置，用于添加按钮
        return picUrls == null ? 0 + 1 : picUrls.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing add cell has no PhotoInfo, so it returns null.
        return position == getCount() - 1 ? null : picUrls.get(position);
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
        //是否显示最后添加的按钮
        boolean isShowAdd = position == getCount() - 1;
        if (isShowAdd) {
            holder.rlPic.setVisibility(View.GONE);
            holder.llAdd.setVisibility(View.VISIBLE);
            // 添加按钮不需要删除按钮
            holder.del.setVisibility(View.GONE);
            // 取消加载图片
            Picasso.with(BaseApplication.getInstance()).cancelRequest(holder.img);
        } else {
            holder.llAdd.setVisibility(View.GONE);
            holder.rlPic.setVisibility(View.VISIBLE);
            // Edit mode treats the path as a local file. Otherwise the path string is handed to
            // Picasso as is, so it may name a remote image.
            if (isAllowEdit) {
                // 加载图片
                Picasso.with(BaseApplication.getInstance())
                        .load(new File(picUrls.get(position).getPhotoPath()))
                        .resize(300, 300).centerInside()
                        .into(holder.img);
            } else {
                // 加载图片
                Picasso.with(BaseApplication.getInstance())
                        .load(picUrls.get(position).getPhotoPath())
                        .resize(300, 300).centerCrop()
                        .placeholder(R.mipmap.ic_loading)
                        .error(R.mipmap.ic_load_fail)
                        .into(holder.img);
            }
        }

        // Runs after the branch above and overrides its visibility settings. Every photo cell
        // shows only its image, and the trailing cell hides both the image and the add panel,
        // leaving an empty slot.
        if (!isAllowEdit) {
            holder.rlPic.setVisibility(View.VISIBLE);
            holder.llAdd.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);

            if (isShowAdd) {
                holder.rlPic.setVisibility(View.GONE);
                holder.llAdd.setVisibility(View.GONE);
                holder.del.setVisibility(View.GONE);
            }

        }
        // Listeners are attached to every cell in both modes; only visibility decides which of
        // them can be tapped.
        holder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicClickListener != null) {
                    onPicClickListener.onAddClick();
                }
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicClickListener != null) {
                    // Passes the adapter's own list, not a copy.
                    onPicClickListener.onNormalClick(picUrls, position);
                }
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicClickListener != null) {
                    onPicClickListener.onDel(position);
                }
            }
        });
        return convertView;
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    public void setAllowEdit(boolean isAllowEdit) {
        // Only changes the field; the grid shows the new mode the next time it calls getView, such
        // as after notifyDataSetChanged.
        this.isAllowEdit = isAllowEdit;
    }

    public interface OnPicClickListener {
        // 点击最后的"+"
        void onAddClick();

        // 普通点击（无论是否为正在编辑状态），去看该图
        void onNormalClick(List<PhotoInfo> pictureAdapter, int position);

        // 在正在编辑状态下点击了"X"（非图本身）
        void onDel(int position);
    }
}
