/*
 * Shows a list of charge orders in a RecyclerView, one item_record_list row per ChargeOrderDetail.
 * onCreateViewHolder inflates a row and wraps it in a RecordHolder whose views ButterKnife fills.
 * onBindViewHolder writes the order's station, start time, status name and amount, then uses the
 * order status to pick which of the comment, re-order and pay buttons are visible. Clicks on the
 * row and on those buttons are reported by position to a single OnItemlickListener, which must be
 * set before rows are bound to take effect.
 */
package com.quaberio.chargepoint.adapter.chargeOrder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.utils.NumberHelper;

import java.util.List;

public class ChargeOrderAdapter extends RecyclerView.Adapter<ChargeOrderAdapter.RecordHolder> {
    private List<ChargeOrderDetail> mDatas;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater mInflate;

    private OnItemlickListener onItemlickListener;

    public ChargeOrderAdapter(List<ChargeOrderDetail> datas) {
        mDatas = datas;
    }

    @Override
    public ChargeOrderAdapter.RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        View inflate = mInflate.inflate(R.layout.item_record_list, parent, false);
        RecordHolder holder = new RecordHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChargeOrderAdapter.RecordHolder holder, final int position) {
        final ChargeOrderDetail data = mDatas.get(position);
        holder.tvName.setText(data.getStationName());
        holder.tvTime.setText(data.getStartTime());
        holder.tvState.setText(data.getStatusName());
        // orderTotal is scaled by 0.01, rounded to two places and suffixed with 元; an orderTotal
        // of 1234 shows as 12.34元.
        holder.tvMoney.setText(NumberHelper.round_up(0.01 * data.getOrderTotal().doubleValue(), 2) + "元");

        // Each listed status sets all three button visibilities at once, in the order comment,
        // re-order, pay: CHONGDIANZHONG hides all three, DAIZHIFU shows only pay, DAIPINGJIA shows
        // comment and re-order, and YIWANCHENG shows only re-order.
        int status = data.getStatus();

        if (status == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus()) {
            setVisible(holder, View.GONE, View.GONE, View.GONE);
        } else if (status == ChargeOrderDetail.Status.DAIZHIFU.getStatus()) {
            setVisible(holder, View.GONE, View.GONE, View.VISIBLE);
        } else if (status == ChargeOrderDetail.Status.DAIPINGJIA.getStatus()) {
            setVisible(holder, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (status == ChargeOrderDetail.Status.YIWANCHENG.getStatus()) {
            setVisible(holder, View.GONE, View.VISIBLE, View.GONE);
        }

        // Listeners are attached only if one is present when the row is bound. Each captures the
        // position passed here, so the callback receives the index the row had at bind time.
        if (onItemlickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onItemClick(position);
                }
            });
            holder.tvToComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onComment(position);
                }
            });
            holder.tvReOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onReSubscribe(position);
                }
            });
            holder.tvToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onPay(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas==null?0:mDatas.size();
    }

    public interface OnItemlickListener {
        void onItemClick(int position);

        void onComment(int position);

        void onReSubscribe(int position);

        void onPay(int position);
    }

    public void setOnItemlickListener(OnItemlickListener onItemlickListener) {
        this.onItemlickListener = onItemlickListener;
    }

    /**
     * The argument order matches the buttons: comment, re-order, pay. Each argument takes a View
     * visibility constant such as View.GONE.
     */
    private void setVisible(RecordHolder holder, int commentVisibility, int reOrderVisibility, int payVisibility) {
        holder.tvToComment.setVisibility(commentVisibility);
        holder.tvReOrder.setVisibility(reOrderVisibility);
        holder.tvToPay.setVisibility(payVisibility);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are set once the holder
     * exists.
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_record_name)
        TextView tvName;
        @Bind(R.id.tv_record_state)
        TextView tvState;
        @Bind(R.id.tv_record_time)
        TextView tvTime;
        @Bind(R.id.tv_record_money)
        TextView tvMoney;
        @Bind(R.id.tv_to_comment)
        TextView tvToComment;
        @Bind(R.id.tv_re_order)
        TextView tvReOrder;
        @Bind(R.id.tv_to_pay)
        TextView tvToPay;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
