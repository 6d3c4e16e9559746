/*
 * Declares the refresh header's four state codes and the calls it gets on drag, on release and
 * when refreshing ends.
 */
package com.widget.lib.refresh.xrecyclerview;

interface BaseRefreshHeader {
    public final int STATE_NORMAL = 0;
    public final int STATE_RELEASE_TO_REFRESH =1;
    public final int STATE_REFRESHING = 2;
    public final int STATE_DONE = 3;

    public void onMove(float delta);
    public boolean releaseAction();
    public void refreshComplete();
}
