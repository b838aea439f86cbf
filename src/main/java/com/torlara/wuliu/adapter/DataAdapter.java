package com.torlara.wuliu.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: one row per entry of the list it holds, which the screen fills and
 * then calls notifyDataSetChanged.
 */
public abstract class DataAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDatas;

    public DataAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
