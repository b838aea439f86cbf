package com.torlara.wuliu.fragment;

import com.torlara.wuliu.BaseConfig;

/**
 * 货源信息: the goods twin of the cars list (item type 1), with the same messages.
 */
public class GoodsSourceFragment extends CarsSourceFragment {

    @Override
    protected int getTypeId() {
        return BaseConfig.GoodsOrCarsRpc.GOODS;
    }
}
