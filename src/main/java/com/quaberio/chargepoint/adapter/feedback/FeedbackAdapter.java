/*
 * Lists feedback entries in a RecyclerView, each row showing the station name, feedback type name,
 * creation date, text and a three-column grid of the entry's attached pictures. Every bind gives
 * the row a fresh PicGridAdapter over the entry's file paths. A tap on a picture is routed to the
 * OnDocItemClickListener if one is set at the time of the tap.
 */
package com.quaberio.chargepoint.adapter.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.model.PhotoInfo;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.feedback.FeedbackInfo;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;
import com.quaberio.chargepoint.widget.picgrid.adapter.PicGridAdapter;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FViewHolder> {
    private List<FeedbackInfo> mDatas;
    private OnDocItemClickListener onDocItemClickListener;


    public FeedbackAdapter(List<FeedbackInfo> datas) {
        mDatas = datas;
    }

    @Override
    public FeedbackAdapter.FViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new inflater is obtained for each row from the parent's context.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        FViewHolder holder = new FViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(FeedbackAdapter.FViewHolder holder, final int position) {
        FeedbackInfo document = mDatas.get(position);
        List<String> urls = document.getFilePathList();

        holder.picGridDoc.setNumColumns(3);
        // A fresh grid adapter per bind keeps a recycled row from showing the previous entry's
        // pictures. It is kept on the holder so the click listener below attaches to the same
        // adapter the grid uses.
        holder.picAdapter = new PicGridAdapter(urls);

        holder.picGridDoc.setAdapter(holder.picAdapter);

        holder.mTvTitle.setText(document.getStationName());
        holder.mTvStatus.setText(document.getBackTypeName());
        holder.mTvDate.setText(document.getCreateDate());
        holder.mTvContent.setText(document.getContent());

        holder.picAdapter.setOnPicClickListener(new PicGridAdapter.OnPicClickListener() {
            // This position is the picture's index in the grid, not the row's position, and it
            // hides the outer parameter.
            @Override
            public void onNormalClick(List<PhotoInfo> photos, int position) {
                // Checked when the tap happens, so a listener set after binding still receives it.
                if (onDocItemClickListener != null)
                    onDocItemClickListener.onPicClick(photos, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas==null?0:mDatas.size();
    }

    public void setOnDocItemClickListener(OnDocItemClickListener onDocItemClickListener) {
        this.onDocItemClickListener = onDocItemClickListener;
    }

    class FViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.pic_grid_doc)
        PicGridView picGridDoc;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_status)
        TextView mTvStatus;
        @Bind(R.id.tv_date)
        TextView mTvDate;
        @Bind(R.id.tv_site_content)
        TextView mTvContent;
        /**
         * Not bound to a view; it is set in each onBindViewHolder.
         */
        PicGridAdapter picAdapter;

        public FViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDocItemClickListener {
        void onPicClick(List<PhotoInfo> photos, int position);
    }
}
