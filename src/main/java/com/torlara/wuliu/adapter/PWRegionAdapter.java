/*
 * Grid cells labelled with each SRegion's name field, read directly; no per-cell listener is
 * added.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;

import com.torlara.wuliu.been.SRegion;

import java.util.List;

public class PWRegionAdapter extends TextGridAdapter<SRegion> {

    public PWRegionAdapter(Context context, List<SRegion> datas) {
        super(context, datas);
    }

    @Override
    protected String text(SRegion item) {
        return item.name;
    }
}
