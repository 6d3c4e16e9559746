/*
 * Supplies the car-brand rows for a list widget. Each row is inflated once and reused through a
 * ViewHolder kept in the view's tag. The row is filled with the brand name and a logo that
 * PicassoUtil loads, with loading and failure images. setSelectItem only records a position; the
 * highlight changes when getView next builds the rows, for example after the caller calls
 * notifyDataSetChanged.
 */
package com.quaberio.chargepoint.adapter.carMgr;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.carMgr.CarInfo;
import com.quaberio.chargepoint.utils.PicassoUtil;

import java.util.List;

/**
 * 类描述：车辆品牌列表
 * Brand rows (logo and name); the selected brand is highlighted.
 */
public class ClassifyMainAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarInfo> mDatas;
    // selected row, -1 for none
    private int mSelectItem = -1;

    public ClassifyMainAdapter(Context context, List<CarInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget shows nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, which the adapter view does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_main, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarInfo carInfo = mDatas.get(position);
        holder.mTvName.setText(carInfo.getName());
        PicassoUtil.with(mContext)
                .load(carInfo.getLogo())
                .placeholder(R.mipmap.ic_loading)
                .error(R.mipmap.ic_load_fail)
                .into(holder.mIvLogo);
        // Both branches set the background and the text color because recycled rows keep the
        // colors of the row they last showed; the selected brand is white with primary-colored
        // text, and the others are grey with dark text.
        if (position == mSelectItem) {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.classify_bg_white));
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.classify_bg_grey));
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
        }
        return convertView;
    }

    /**
     * The value is not range-checked; -1, or any position outside the list, leaves every row
     * unhighlighted.
     */
    public void setSelectItem(int selectItem) {
        this.mSelectItem = selectItem;
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    /**
     * Holds the two looked-up children, so findViewById runs once per inflated row instead of on
     * every bind.
     */
    static class ViewHolder {
        ImageView mIvLogo;
        TextView mTvName;

        ViewHolder(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.iv_brand_logo);
            mTvName = (TextView) view.findViewById(R.id.tv_brand_name);
        }
    }
}
