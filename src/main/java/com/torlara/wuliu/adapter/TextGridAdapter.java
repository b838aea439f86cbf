package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;

import java.util.List;

/**
 * Base of the pickers' grid adapters: one text cell (item_grid) per entry of the list it holds.
 */
public abstract class TextGridAdapter<T> extends DataAdapter<T> {

    public TextGridAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_grid, parent, false));
        tv.setText(text(mDatas.get(position)));
        bind(tv, position);
        return tv;
    }

    /** The cell's label. */
    protected abstract String text(T item);

    /** Called for each shown cell, after its text is set. */
    protected void bind(TextView tv, int position) {
    }
}
