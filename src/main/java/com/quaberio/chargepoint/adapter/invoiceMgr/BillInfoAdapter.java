/*
 * Shows a list of BillInfo entries in a RecyclerView, one item_bill_info row each with the invoice
 * name, type and content text. Taps on the row, its edit control and its delete control are
 * forwarded to one listener as the row's position. The constructor keeps the given list reference,
 * so changes to that list show only after the adapter is notified. The listener can be set at any
 * time, because each click reads the field when it fires.
 */
package com.quaberio.chargepoint.adapter.invoiceMgr;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.bean.invoiceMgr.BillInfo;

import java.util.List;

public class BillInfoAdapter extends RecyclerView.Adapter<BillInfoAdapter.FviewHolder> {

    private List<BillInfo> mDatas;
    private OnCheckClickListener onBillInfoClickListener;

    public BillInfoAdapter(  List<BillInfo> mDatas) {
        this.mDatas = mDatas;
    }


    @Override
    public FviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_info, parent, false);
        return new FviewHolder(view);
    }


    @Override
    public void onBindViewHolder(FviewHolder holder, final int position) {
        // Assumes position is within mDatas; getItemCount keeps the range at 0 to size-1 and
        // returns 0 for a null list.
        BillInfo billInfo = mDatas.get(position);
        holder.rlName.setText(billInfo.getInvoiceName());
        holder.mTvType.setText(billInfo.getTypeName());
        holder.mTvContent.setText(billInfo.getContentName());
        holder.llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at click time, so a listener set after rows are bound still
                // receives their clicks.
                if (onBillInfoClickListener != null) {
                    onBillInfoClickListener.onItem(position);
                }
            }
        });
        holder.rlEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBillInfoClickListener != null) {
                    onBillInfoClickListener.onEdit(position);
                }
            }
        });
        holder.rlDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBillInfoClickListener != null) {
                    onBillInfoClickListener.onDelete(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public class FviewHolder extends RecyclerView.ViewHolder{


        @Bind(R.id.ll_out)
        LinearLayout llOut;
        @Bind(R.id.tv_company)
        TextView rlName;
        @Bind(R.id.rl_editBtn)
        TextView rlEditBtn;
        @Bind(R.id.rl_deleteBtn)
        TextView rlDeleteBtn;
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tv_content)
        TextView mTvContent;

        public FviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnBillInfoClickListener(OnCheckClickListener onBillInfoClickListener) {
        this.onBillInfoClickListener = onBillInfoClickListener;
    }

    /**
     * Callback for row actions; each method gets the adapter position captured when the row was
     * last bound.
     */
    public interface OnCheckClickListener{


        void onItem(int position);

        void onEdit(int position);

        void onDelete(int position);
    }
}
