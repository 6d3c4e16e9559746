/*
 * Puts a RecyclerView inside a SwipeRefreshLayout and tracks paging. A pull-to-refresh asks the
 * listener for page 1, and scrolling down to the end asks for the next page. The caller must
 * report back: refreshSuccess or refreshFail after a refresh, loadMoreSuccess or loadMoreFail
 * after a load. mIsLoadingMore stays true until one of the latter two is called, which blocks
 * further load-more requests.
 */
package com.widget.lib.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout 里放一个 RecyclerView。
 * 页码从 1 开始；下拉时回调 onRefresh(1)，滑到底部且当前页小于总页数时回调 onLoadMore(下一页)。
 */
public class RefreshLoadView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private OnRefreshListener mOnRefreshListener;

    /**
     * The last page loaded so far. Only refreshSuccess (back to 1) and loadMoreSuccess (plus 1)
     * change it.
     */
    private int mCurrentPage = 1;
    private int mTotalPages = 1;
    /**
     * Guards against one scroll burst sending the same page request several times.
     */
    private boolean mIsLoadingMore = false;

    public RefreshLoadView(Context context) {
        this(context, null);
    }

    public RefreshLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener != null) {
                    // Always page 1: a pull reloads from the start, and refreshSuccess then resets
                    // the page count.
                    mOnRefreshListener.onRefresh(1);
                } else {
                    // With no listener the spinner would stay forever, so it is stopped at once.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向上滑动到底部时加载下一页
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // For example, with mTotalPages 3 and page 1 loaded, this requests page 2, then 3 after
        // loadMoreSuccess. At page 3 it stops. No load starts while a refresh is running.
        if (mOnRefreshListener == null || mIsLoadingMore || mSwipeRefreshLayout.isRefreshing()
                || mCurrentPage >= mTotalPages) {
            return;
        }
        mIsLoadingMore = true;
        mOnRefreshListener.onLoadMore(mCurrentPage + 1);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 只显示或收起刷新圈，数据由调用者自己去取（结束时调 refreshSuccess/refreshFail）
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Clears mIsLoadingMore too, so a load-more that was running before the refresh no longer
     * blocks new requests.
     */
    public void refreshSuccess(int totalPages) {
        mCurrentPage = 1;
        mTotalPages = totalPages;
        mIsLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void refreshFail() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Advances by one and replaces the total, since the total can change between pages. It does
     * not touch the refresh spinner.
     */
    public void loadMoreSuccess(int totalPages) {
        mCurrentPage++;
        mTotalPages = totalPages;
        mIsLoadingMore = false;
    }

    /**
     * Leaves the page unchanged, so the next scroll to the end asks for the same page again.
     */
    public void loadMoreFail() {
        mIsLoadingMore = false;
    }

    public interface OnRefreshListener {
        void onRefresh(int page);

        void onLoadMore(int page);
    }
}
