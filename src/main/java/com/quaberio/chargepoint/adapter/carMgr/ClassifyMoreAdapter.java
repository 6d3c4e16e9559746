/*
 * Supplies the model rows of one brand to a list widget. Rows are recycled through a ViewHolder
 * stored as the view's tag, and each row holds only the model name. The colors are the reverse of
 * the brand list: the selected row is grey with primary text and the others are white with dark
 * text. As in the brand adapter, a new selection appears only when getView runs again.
 */
package com.quaberio.chargepoint.adapter.carMgr;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.carMgr.CarInfo;

import java.util.List;

/**
 * 类描述：车型列表
 * Model rows of one brand; the selected model is highlighted.
 */
public class ClassifyMoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarInfo.ModelListBean> mDatas;
    // selected row, -1 for none
    private int mSelectItem = -1;

    public ClassifyMoreAdapter(Context context, List<CarInfo.ModelListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView are only reached for positions below
        // this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the model id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_more, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(mDatas.get(position).getName());
        // Every bind resets both colors, so a recycled row never keeps a stale highlight.
        if (position == mSelectItem) {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.classify_bg_grey));
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.classify_bg_white));
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
        }
        return convertView;
    }

    /**
     * No bounds check; -1 clears the highlight.
     */
    public void setSelectItem(int selectItem) {
        this.mSelectItem = selectItem;
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    /**
     * Caches the name view so the lookup happens once per inflated row.
     */
    static class ViewHolder {
        TextView mTvName;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_model_name);
        }
    }
}
