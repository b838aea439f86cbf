/*
 * Grid cells labelled with each SCity's name field, read directly; no per-cell listener is added.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;

import com.torlara.wuliu.been.SCity;

import java.util.List;

public class PWCityAdapter extends TextGridAdapter<SCity> {

    public PWCityAdapter(Context context, List<SCity> datas) {
        super(context, datas);
    }

    @Override
    protected String text(SCity item) {
        return item.name;
    }
}
