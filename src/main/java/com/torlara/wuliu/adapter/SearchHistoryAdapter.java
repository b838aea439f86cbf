/*
 * Shows each SearchHistroy's str field in an item_text row. The layout's root must itself be a
 * TextView, since the view is cast directly; the adapter keeps the list in the order it was given.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.SearchHistroy;

import java.util.List;

/**
 * The earlier search texts, newest first.
 */
public class SearchHistoryAdapter extends DataAdapter<SearchHistroy> {

    public SearchHistoryAdapter(Context context, List<SearchHistroy> datas) {
        super(context, datas);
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
