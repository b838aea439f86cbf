/*
 * Shows the name field of each City in the held list as one cell, inflated from item_text.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.City;

import java.util.List;

/**
 * The cells of the place grid: the places of the level shown.
 */
public class CityAdapter extends DataAdapter<City> {

    public CityAdapter(Context context, List<City> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(mDatas.get(position).name);
        return convertView;
    }
}
