package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.SearchHistroy;

import java.util.List;

/**
 * The earlier search texts, newest first.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SearchHistroy> mDatas;

    public SearchHistoryAdapter(Context context, List<SearchHistroy> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(mDatas.get(position).str);
        return convertView;
    }
}
