/*
 * Shows charge cards as RecyclerView rows from item_card_list, each with the card number, name,
 * type, a background image and the balance scaled to two decimals. Rows are inflated with an
 * inflater kept after first use, and their views come from CardHolder's bindings. A tap on a row
 * passes the position and the card to the listener, but only for rows bound after
 * setOnItemClickListener was called.
 */
package com.quaberio.chargepoint.adapter.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.quaberio.chargepoint.utils.NumberHelper;
import com.quaberio.chargepoint.utils.PicassoUtil;

import java.util.List;

/**
 * 卡片适配器
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    private List<ChargeCard> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public CardAdapter(List<ChargeCard> datas) {
        mDatas = datas;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Made once from the first parent's context and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new CardHolder(mInflater.inflate(R.layout.item_card_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        final ChargeCard chargeCard = mDatas.get(position);
        // card_no is a format string that takes the card number.
        holder.tvNo.setText(String.format(BaseApplication.getInstance().getString(R.string.card_no), chargeCard.getCardNo()));
        holder.tvName.setText(chargeCard.getCardName());
        PicassoUtil.with(BaseApplication.getInstance())
                .load(chargeCard.getBgPath())
                .into(holder.mTvCardBg);
        holder.tvType.setText(chargeCard.getCardTypeName());
        // The balance is multiplied by 0.01, so 12345 becomes about 123.45, and the result is
        // passed to NumberHelper.round_up with 2.
        holder.tvBalance.setText(NumberHelper.round_up(chargeCard.getBalance() * 0.01, 2));
        // This check runs at bind time. Rows bound before a listener is set get no click handler
        // until they are bound again.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(position, chargeCard);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == mDatas ? 0 : mDatas.size();
    }

    class CardHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_card_name)
        TextView tvName;
        @Bind(R.id.tv_card_bg)
        ImageView mTvCardBg;
        @Bind(R.id.tv_card_balance)
        TextView tvBalance;
        @Bind(R.id.tv_card_type)
        TextView tvType;
        @Bind(R.id.tv_card_no)
        TextView tvNo;
        @Bind(R.id.rl_card_container)
        RelativeLayout rlContainer;

        public CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, ChargeCard chargeCard);
    }
}
