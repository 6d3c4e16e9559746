/*
 * Shows a list of SiteInfo entries as RecyclerView rows, each with a cover image, a name, the
 * score as stars and as text, and a formatted charge and comment count. Rows are inflated from
 * item_site_msg with an inflater kept after first use, and their views are found through
 * FViewHolder's bindings. Tapping a row's container reports its position and site id to the
 * listener set through setOnItemClickListener, if there is one.
 */
package com.quaberio.chargepoint.adapter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.utils.PicassoUtil;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.FViewHolder> {

    /**
     * Kept as given, not copied. getItemCount reads this list's current size, so changes to it
     * show once the adapter is notified.
     */
    private List<SiteInfo> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public CollectionAdapter(List<SiteInfo> datas) {
        mDatas = datas;
    }

    @Override
    public FViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.item_site_msg, parent, false);
        return new FViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FViewHolder holder, int position) {
        SiteInfo siteInfo = mDatas.get(position);
        fillView(holder, siteInfo, position);
    }


    private void fillView(FViewHolder holder, final SiteInfo siteInfo, final int position) {
        BaseApplication baseApplication = BaseApplication.getInstance();
        PicassoUtil.with(baseApplication)
                .load(siteInfo.getCoverPic())
                .placeholder(R.mipmap.ic_loading)
                .error(R.mipmap.ic_load_fail)
                .into(holder.ivSite);
        holder.tvSiteName.setText(siteInfo.getName());
        // The same score drives both the rating and the text: a score of 4.5 sets the rating to
        // 4.5, and the text shows the score's toString.
        holder.rbSiteScore.setRating(siteInfo.getScore().floatValue());
        holder.tvSiteScore.setText(siteInfo.getScore().toString());
        // site_content is a format string that takes the charge count first and the comment count
        // second.
        holder.tvSiteContent.setText(String.format(baseApplication.getString(R.string.site_content), siteInfo.getChargeNum(), siteInfo.getCommentNum()));
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks. The position is the one captured when the row was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, siteInfo.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class FViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_site)
        ImageView ivSite;
        @Bind(R.id.tv_site_name)
        TextView tvSiteName;
        @Bind(R.id.rb_site_score)
        RatingBar rbSiteScore;
        @Bind(R.id.tv_site_score)
        TextView tvSiteScore;
        @Bind(R.id.tv_site_distance)
        TextView tvSiteDistance;
        @Bind(R.id.tv_site_content)
        TextView tvSiteContent;
        @Bind(R.id.rl_container)
        RelativeLayout rlContainer;

        public FViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,Long siteId);
    }
}
