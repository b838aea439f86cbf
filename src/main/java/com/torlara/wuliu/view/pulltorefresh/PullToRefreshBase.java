package com.torlara.wuliu.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a scrolling view. Reaching its end asks the listener for more (pull-up) until
 * onRefreshComplete says the request is done.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Called when the end of the content is reached; one request at a time. */
    protected void pullUp() {
        if (!mRefreshing && mListener != null) {
            mRefreshing = true;
            mListener.onPullUpToRefresh(this);
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }
}
