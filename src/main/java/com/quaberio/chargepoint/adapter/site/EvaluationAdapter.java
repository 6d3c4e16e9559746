/*
 * Shows EvaluationInfo entries as item_evaluation rows. The customer photo is loaded into a
 * circular image through PicassoUtil, and the name, score, date and content go into text and
 * rating views. The entry's file paths fill a four-column picture grid. Each bind builds a fresh
 * PicGridAdapter for the row and stores it on the holder. A tap on a picture is passed up through
 * OnDocItemClickListener with the photo list and the tapped position.
 */
package com.quaberio.chargepoint.adapter.site;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.site.EvaluationInfo;
import com.quaberio.chargepoint.utils.PicassoUtil;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;
import com.quaberio.chargepoint.widget.picgrid.adapter.PicGridAdapter;
import com.widget.lib.CircleImageView;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.FViewHolder> {

    private List<EvaluationInfo> mDatas;
    private OnDocItemClickListener onDocItemClickListener;

    public EvaluationAdapter(List<EvaluationInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public FViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation, parent, false);
        return new FViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FViewHolder holder, final int position) {

        EvaluationInfo document = mDatas.get(position);

        List<String> urls = document.getFilePathList();

        // Uses the application context rather than the row view, and the same mipmap serves as
        // placeholder and error image, so the avatar slot shows the default picture both while
        // loading and when the load fails.
        PicassoUtil.with(BaseApplication.getInstance()).load(document.getCusPhoto())
                .placeholder(R.mipmap.my_pic_moren).error(R.mipmap.my_pic_moren)
                .into(holder.mHead);

        holder.picGridDoc.setNumColumns(4);
        // A new grid adapter is made on every bind, so a recycled holder drops the previous
        // entry's pictures instead of reusing them.
        holder.picAdapter = new PicGridAdapter(urls);
        holder.picGridDoc.setAdapter(holder.picAdapter);

        holder.mTvTitle.setText(document.getCusName());
        holder.mRbSiteScore.setRating(document.getScore());
        holder.mTvDate.setText(document.getCreateDate());
        holder.mTvContent.setText(document.getContent());

        holder.picAdapter.setOnPicClickListener(new PicGridAdapter.OnPicClickListener() {
            @Override
            public void onNormalClick(List<PhotoInfo> photos, int position) {
                if (onDocItemClickListener != null) {
                    onDocItemClickListener.onPicClick(photos, position);
                }
            }
        });
    }

    class FViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_head)
        CircleImageView mHead;
        @Bind(R.id.pic_grid_doc)
        PicGridView picGridDoc;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_date)
        TextView mTvDate;
        @Bind(R.id.tv_site_content)
        TextView mTvContent;
        @Bind(R.id.rb_site_score)
        RatingBar mRbSiteScore;
        /**
         * Not bound by ButterKnife; it is assigned in onBindViewHolder so the click listener is
         * attached to the current row's grid.
         */
        PicGridAdapter picAdapter;

        public FViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setOnDocItemClickListener(OnDocItemClickListener onDocItemClickListener) {
        this.onDocItemClickListener = onDocItemClickListener;
    }


    public interface OnDocItemClickListener {

        void onPicClick(List<PhotoInfo> photos, int position);


    }
}
