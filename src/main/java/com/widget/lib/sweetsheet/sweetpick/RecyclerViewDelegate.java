/*
 * Supplies the menu view for a SweetSheet: a white vertical panel holding an optional drag bar and
 * a RecyclerView whose adapter reads mMenuEntities. setMenuList replaces the list and refreshes
 * the adapter, so it works before or after createView, because the adapter is created along with
 * the delegate. Item taps go back to the sheet through onItemClick, and a drag past the threshold
 * calls the base class's dismiss.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.lib.sweetsheet.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 RecyclerView 列出菜单项（图标 + 标题），列表最高为父布局的 2/3。
 * dragEnable 时顶部有一条拖动条，往下拖过面板高度的 1/3 松手即收起。
 */
public class RecyclerViewDelegate extends Delegate {

    private boolean mDragEnable;
    /**
     * The list starts empty, so no rows show until setMenuList is called.
     */
    private List<MenuEntity> mMenuEntities = new ArrayList<>();
    private MenuAdapter mAdapter = new MenuAdapter();

    public RecyclerViewDelegate(boolean dragEnable) {
        mDragEnable = dragEnable;
    }

    @Override
    protected View createView() {
        Context context = mParentVG.getContext();
        final LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // The panel is clickable, so taps on its empty space are consumed here instead of reaching
        // the background view below, which would dismiss the sheet.
        panel.setClickable(true);

        if (mDragEnable) {
            LinearLayout handleBar = new LinearLayout(context);
            handleBar.setGravity(Gravity.CENTER);
            handleBar.setPadding(0, dp(context, 8), 0, dp(context, 8));
            View handle = new View(context);
            handle.setBackgroundColor(Color.LTGRAY);
            handleBar.addView(handle, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 4)));
            handleBar.setOnTouchListener(new View.OnTouchListener() {
                private float mDownY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // dy is clamped at 0, so dragging upward never lifts the panel above its
                    // resting place. It is used only on move and up events, after ACTION_DOWN has
                    // stored mDownY. Raw screen coordinates are used because the bar moves with
                    // the panel.
                    float dy = Math.max(0, event.getRawY() - mDownY);
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            panel.setTranslationY(dy);
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Example: a 600px panel dismisses when released more than 200px down;
                            // at 150px it snaps back to 0.
                            if (dy > panel.getHeight() / 3f) {
                                dismiss();
                            } else {
                                panel.setTranslationY(0);
                            }
                            return true;
                    }
                    return false;
                }
            });
            panel.addView(handleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        RecyclerView recyclerView = new RecyclerView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // Caps the list at two thirds of the parent: a 1200px parent allows at most 800px,
                // and the list scrolls beyond that. Before the parent is laid out its height is 0,
                // and the original spec is kept.
                int maxHeight = mParentVG.getHeight() * 2 / 3;
                if (maxHeight > 0) {
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        panel.addView(recyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    @Override
    protected void setMenuList(List<MenuEntity> list) {
        // 复制一份，调用者之后再改自己的列表不影响这里
        mMenuEntities = new ArrayList<>(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels with the display density, truncating the result; at density 2.0, 24dp
     * gives 48px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setMinimumHeight(dp(context, 48));
            item.setPadding(dp(context, 16), 0, dp(context, 16), 0);
            item.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MenuHolder(item);
        }

        @Override
        public void onBindViewHolder(final MenuHolder holder, int position) {
            final MenuEntity entity = mMenuEntities.get(position);
            // A resource id wins over a drawable. With neither, the icon is GONE and the title
            // starts at the left padding. Both icon branches set visibility because a recycled
            // holder may still carry a hidden icon from an earlier row.
            if (entity.iconId != 0) {
                holder.mIvIcon.setImageResource(entity.iconId);
                holder.mIvIcon.setVisibility(View.VISIBLE);
            } else if (entity.icon != null) {
                holder.mIvIcon.setImageDrawable(entity.icon);
                holder.mIvIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mIvIcon.setVisibility(View.GONE);
            }
            holder.mTvTitle.setText(entity.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than kept from binding, so it
                    // stays right after items move. NO_POSITION, as after notifyDataSetChanged
                    // before the next layout, makes the click do nothing.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mSweetSheet.onItemClick(pos, mMenuEntities.get(pos));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMenuEntities.size();
        }
    }

    /**
     * Adds an icon and a title to the row built by onCreateViewHolder: a 24dp icon with a 16dp
     * right margin, then a 16sp title.
     */
    private static class MenuHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvTitle;

        MenuHolder(LinearLayout itemView) {
            super(itemView);
            Context context = itemView.getContext();
            mIvIcon = new ImageView(context);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24));
            iconLp.rightMargin = dp(context, 16);
            itemView.addView(mIvIcon, iconLp);
            mTvTitle = new TextView(context);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTvTitle.setTextColor(Color.DKGRAY);
            itemView.addView(mTvTitle);
        }
    }
}
