/*
 * Lists SubscribeInfo reservations in item_subscribe_list rows, showing the station name, a time
 * line prefixed with the label "预约时间:", and the status name. The numeric status picks, through
 * setVisible, which of the three action buttons (cancel, re-order, pay) are visible. Taps on the
 * row and on each button are passed to one OnItemlickListener with the row's position. The
 * listener must be set before rows are bound, because binding attaches click handlers only when it
 * is non-null.
 */
package com.quaberio.chargepoint.adapter.subscribe;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.RecordHolder> {

    private List<SubscribeInfo> mDatas;
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater mInflate;
    private OnItemlickListener onItemlickListener;


    public SubscribeAdapter(List<SubscribeInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        return new RecordHolder(mInflate.inflate(R.layout.item_subscribe_list, parent, false));
    }


    @Override
    public void onBindViewHolder(RecordHolder holder, final int position) {
        SubscribeInfo data = mDatas.get(position);
        holder.tvName.setText(data.getStationName());
        holder.tvTime.setText("预约时间:"+data.getCreateDate());
        holder.tvState.setText(data.getStatusName());
        int status = data.getStatus();
        // Visibility order is cancel, re-order, pay. DAIZHIFU shows cancel and pay, YUYUEZHONG
        // shows cancel only, and the four statuses below show only re-order.
        if(status== SubscribeInfo.Status.DAIZHIFU.getStatus()){
            setVisible(holder,View.VISIBLE,View.GONE,View.VISIBLE);
        }else if(status==SubscribeInfo.Status.YUYUEZHONG.getStatus()){
            setVisible(holder,View.VISIBLE,View.GONE,View.GONE);
        }else if (status==SubscribeInfo.Status.YICHONGDIAN.getStatus()){
            setVisible(holder,View.GONE,View.VISIBLE,View.GONE);
        }else if(status==SubscribeInfo.Status.YIQUXIAO.getStatus()){
            setVisible(holder,View.GONE,View.VISIBLE,View.GONE);
        }else if(status==SubscribeInfo.Status.ZHIFUCHAOSHI.getStatus()){
            setVisible(holder,View.GONE,View.VISIBLE,View.GONE);
        }else if (status==SubscribeInfo.Status.YUYUECHAOSHI.getStatus()){
            setVisible(holder,View.GONE,View.VISIBLE,View.GONE);
        }
        // Handlers are attached only when a listener is present at bind time, so
        // setOnItemlickListener has to be called before rows are bound for their clicks to reach
        // it.
        if (onItemlickListener != null) {

            // Row taps go to onItemClick with the position captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onItemClick(position);
                }
            });
            holder.mTvCancelSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onCancelSubscribe(position);
                }
            });
            holder.mTvReOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onReSubscribe(position);
                }
            });
            holder.mTvToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemlickListener.onPay(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is never asked to index into it in that
        // case.
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setOnItemlickListener(OnItemlickListener onItemlickListener) {
        this.onItemlickListener = onItemlickListener;
    }

    class RecordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_record_name)
        TextView tvName;
        @Bind(R.id.tv_record_state)
        TextView tvState;
        @Bind(R.id.tv_record_time)
        TextView tvTime;
        @Bind(R.id.tv_record_money)
        TextView tvMoney;
        @Bind(R.id.tv_cancel_subscribe)
        AppCompatButton mTvCancelSubscribe;
        @Bind(R.id.tv_re_order)
        AppCompatButton mTvReOrder;
        @Bind(R.id.tv_to_pay)
        AppCompatButton mTvToPay;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Arguments map in order to the cancel, re-order and pay buttons, each View.VISIBLE or
     * View.GONE as used above; for example (GONE, VISIBLE, GONE) leaves only the re-order button
     * showing.
     */
    private void setVisible(RecordHolder holder,int visibility1,int visibility2,int visibility3){
        holder.mTvCancelSubscribe.setVisibility(visibility1);
        holder.mTvReOrder.setVisibility(visibility2);
        holder.mTvToPay.setVisibility(visibility3);
    }

    public interface OnItemlickListener {
        /**
         * item点击
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 取消预约
         * @param position
         */
        void onCancelSubscribe(int position);

        /**
         * 重新预约
         * @param position
         */
        void onReSubscribe(int position);

        /**
         * 去支付
         * @param position
         */
        void onPay(int position);

    }
}
