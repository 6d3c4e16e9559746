/*
 * Wraps an inner adapter and lays its items out as header views, then inner items, then footer
 * views. Each wrapper position maps to an inner position by subtracting the header count. A data
 * observer on the inner adapter forwards its change events shifted by that count. Each header and
 * footer gets its own view type from a fixed base plus its index, which onCreateViewHolder reads
 * back to pick the stored View. Every other type is passed to the inner adapter.
 */
package com.widget.lib.refresh.hfrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 包装一个 RecyclerView.Adapter，在它前后加头部、尾部 View；
 * “随机项”是被标记为占满整行的内容项（见 DSpanSizeLookup）
 */
public class DRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 头部、尾部的 viewType 从这两个值往上排，不会和内容项的 viewType 冲突
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Footer types start halfway between Integer.MIN_VALUE and 0, leaving room for as many headers
     * as an int range allows below them.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter mAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();
    /**
     * Holds inner-adapter positions, not wrapper positions, so adding or removing headers does not
     * change which items are marked.
     */
    private Set<Integer> mRandomPositions = new HashSet<>();

    public DRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Registered once, in the constructor, so every later change to the inner data reaches the
        // RecyclerView at the shifted positions.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, an inner change at position 0 becomes a change at wrapper
                // position 2.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * 把内容项（按被包装 Adapter 的位置）标记为占满整行
     */
    public void addRandomPosition(int innerPosition) {
        mRandomPositions.add(innerPosition);
        notifyDataSetChanged();
    }

    /**
     * Headers take the first mHeaderViews.size() positions; with none, no position is a header.
     */
    public boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    /**
     * With 2 headers and 5 inner items, positions 7 and up are footers.
     */
    public boolean isFooter(int position) {
        return position >= mHeaderViews.size() + mAdapter.getItemCount();
    }

    public boolean isRandom(int position) {
        return !isHeader(position) && !isFooter(position)
                && mRandomPositions.contains(position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // The header at position 1 gets Integer.MIN_VALUE + 1, so each header has its own type
            // and its own holder.
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            // With 2 headers and 5 inner items, position 7 is footer 0 and gets TYPE_FOOTER + 0.
            return TYPE_FOOTER + position - mHeaderViews.size() - mAdapter.getItemCount();
        }
        return mAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: the type's distance from the base is the index into the header
        // or footer list.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already hold their View, so binding is needed only for inner
        // items, at the unshifted position.
        if (!isHeader(position) && !isFooter(position)) {
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
