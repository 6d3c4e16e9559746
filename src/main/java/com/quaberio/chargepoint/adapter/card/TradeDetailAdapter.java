/*
 * Lists trade records as RecyclerView rows from item_trade_detail. Each row shows the trade
 * description, the amount scaled to two decimals with a unit suffix, and the creation date, with
 * views found through FViewHolder's bindings.
 */
package com.quaberio.chargepoint.adapter.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.my.TradeDetail;
import com.quaberio.chargepoint.utils.NumberHelper;

import java.util.List;

public class TradeDetailAdapter extends RecyclerView.Adapter<TradeDetailAdapter.FViewHolder> {

    private List<TradeDetail> mDatas;
    private OnItemClickListener onItemClickListener;

    public TradeDetailAdapter(List<TradeDetail> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public FViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new inflater is obtained from the parent's context for every row created.
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(R.layout.item_trade_detail, parent, false);
        return new FViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(FViewHolder holder, int position) {
        TradeDetail document = mDatas.get(position);
        holder.mTvTitle.setText(document.getTradeDesc());
        // The amount is multiplied by 0.01, so 2500 becomes 25.0, then goes through
        // NumberHelper.round_up with 2 and is followed by a fixed unit character.
        holder.mTvBalance.setText(NumberHelper.round_up(document.getMoney() * 0.01, 2) + "元");
        holder.mTvDate.setText(document.getCreateDate());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return null == mDatas ? 0 : mDatas.size();
    }

    class FViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_balance)
        TextView mTvBalance;
        @Bind(R.id.rl_title)
        RelativeLayout mRlTitle;
        @Bind(R.id.tv_date)
        TextView mTvDate;

        public FViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

    }
}
