/*
 * Fills a RecyclerView with charging sites, one item_site_list row per SiteInfo. fillView writes
 * the name, cover picture and league badge, the score as both stars and text, the distance in m or
 * km, and the free fast and slow counts. It then makes the row's container report taps, with the
 * position and site id, to the OnItemClickListener. Pictures load through PicassoUtil, and strings
 * come from the BaseApplication instance rather than from the row's own context.
 */
package com.quaberio.chargepoint.adapter.home.map;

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
import com.quaberio.chargepoint.utils.AssetsUtil;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;

import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.FViewHolder> {
    private List<SiteInfo> mDatas;
    /**
     * Created from the first parent's context and reused for every row.
     */
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public SiteListAdapter(List<SiteInfo> datas) {
        mDatas = datas;
    }

    @Override
    public FViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.item_site_list, parent, false);
        FViewHolder holder = new FViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FViewHolder holder, final int position) {
        final SiteInfo childInfo = mDatas.get(position);
        fillView(holder, childInfo, position);
    }

    private void fillView(FViewHolder holder, final SiteInfo childInfo, final int position) {
        holder.mTvTitle.setText(childInfo.getName());
        // The application instance serves both as Picasso's context and as the source of the
        // site_free_num format string below.
        BaseApplication instance = BaseApplication.getInstance();
        // Without a cover picture any pending load is cancelled and the recycled row's image is
        // cleared.
        if (AssetsUtil.notNull(childInfo.getCoverPic())) {
            // Shows ic_loading while the picture loads and ic_load_fail if the load fails.
            PicassoUtil.with(instance).load(childInfo.getCoverPic()).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).into(holder.mIvHeader);
        } else {
            PicassoUtil.with(instance).cancelRequest(holder.mIvHeader);
            holder.mIvHeader.setImageDrawable(null);
        }

        // union 1: league member, 2: not a member
        if (childInfo.getUnion().intValue() == 1) {
            holder.mIvBadge.setVisibility(View.VISIBLE);
            // The league icon is applied as the view's background.
            holder.mIvBadge.setBackgroundResource(R.mipmap.ico_league);
        } else if (childInfo.getUnion().intValue() == 2) {
            holder.mIvBadge.setVisibility(View.GONE);
        }
        // The same score feeds the stars as a float and the text through toString, so score must
        // be non-null here.
        holder.rbSiteScore.setRating(childInfo.getScore().floatValue());
        holder.tvSiteScore.setText(childInfo.getScore().toString());

        // Distances above 1000 are shown in km rounded to two places, e.g. 2345 shows as 2.35km if
        // round_up rounds halves upward; 1000 or less stays in whole metres, e.g. 850m.
        holder.tvSiteDistance.setText(childInfo.getDistance().doubleValue() > 1000 ? (NumberHelper.round_up(0.001 * childInfo.getDistance().doubleValue(), 2) + "km") : (Math.round(childInfo.getDistance().doubleValue()) + "m"));
        // site_free_num is used as a format string with one argument: the fast count here and the
        // slow count on the next line.
        holder.tvFastNum.setText(String.format(instance.getString(R.string.site_free_num), childInfo.getFastAvailable()));
        holder.tvSlowNum.setText(String.format(instance.getString(R.string.site_free_num), childInfo.getSlowAvailable()));

        // The listener is read at tap time, so one set after binding still fires; the position
        // passed is the one this row had when it was bound.
        holder.mRlContailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, childInfo.getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Long siteId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor.
     */
    class FViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_contailer)
        RelativeLayout mRlContailer;
        @Bind(R.id.iv_header)
        ImageView mIvHeader;
        @Bind(R.id.iv_badge)
        ImageView mIvBadge;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.rb_site_score)
        RatingBar rbSiteScore;
        @Bind(R.id.tv_site_score)
        TextView tvSiteScore;
        @Bind(R.id.tv_site_distance)
        TextView tvSiteDistance;
        @Bind(R.id.tv_fast_num)
        TextView tvFastNum;
        @Bind(R.id.tv_slow_num)
        TextView tvSlowNum;

        public FViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
