/*
 * Grid cells labelled with each SProvince's name field, read directly; no per-cell listener is
 * added.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;

import com.torlara.wuliu.been.SProvince;

import java.util.List;

public class PWProvinceAdapter extends TextGridAdapter<SProvince> {

    public PWProvinceAdapter(Context context, List<SProvince> datas) {
        super(context, datas);
    }

    @Override
    protected String text(SProvince item) {
        return item.name;
    }
}
