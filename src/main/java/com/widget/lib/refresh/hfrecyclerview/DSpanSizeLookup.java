/*
 * Gives header, footer and random positions of a DRecyclerViewAdapter the whole span count, so
 * they fill a grid row, and gives every other position one span.
 */
package com.widget.lib.refresh.hfrecyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * 对 GridLayoutManager中每个Item的 SpanSize的控制
 * 越大表示横向越长, 所占比例就会越大(具体布局看LayoutManager)
 */
public class DSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  private int mSpanSize = 1;

  private DRecyclerViewAdapter adapter;

  public DSpanSizeLookup(DRecyclerViewAdapter adapter, int spanSize) {
    this.adapter = adapter;
    this.mSpanSize = spanSize;
  }

  // 头部、尾部及随机项占满整行
  @Override
  public int getSpanSize(int position) {
    boolean isFull = adapter.isHeader(position) || adapter.isFooter(position) || adapter.isRandom(position);
    return isFull ? mSpanSize : 1;
  }
}
