/*
 * Supplies a ListView whose scroll-listener setter wraps the given listener, forwarding every call
 * and adding an end-of-list check that calls pullUp.
 */
package com.torlara.wuliu.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that loads the next page when a scroll stops at its last row. The scroll listener
 * the screen sets still gets every call.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // This runs from the base class constructor, before this subclass's constructor body.
        ListView listView = new ListView(context) {
            @Override
            public void setOnScrollListener(final OnScrollListener l) {
                super.setOnScrollListener(new OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (l != null) {
                            l.onScrollStateChanged(view, scrollState);
                        }
                        int count = view.getCount();
                        // Only an idle scroll with the last row on screen counts: with 20 rows,
                        // last visible position 19 triggers pullUp and 18 doesn't; an empty list
                        // never does.
                        if (scrollState == SCROLL_STATE_IDLE && count > 0
                                && view.getLastVisiblePosition() >= count - 1) {
                            pullUp();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (l != null) {
                            l.onScroll(view, first, visible, total);
                        }
                    }
                });
            }
        };
        // Installs the wrapper with no outside listener, so end detection works even if the screen
        // never sets one; a later setOnScrollListener replaces it with a new wrapper.
        listView.setOnScrollListener(null);
        return listView;
    }
}
