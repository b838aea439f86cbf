package com.torlara.wuliu.been;

/**
 *
 * 类描述：货源发布实体类
 */
public class PublishBeen {

    public String goodsName;// 货物名称
    public String destProvinceAddress;// 目的地省份
    public String destCityAddress;// 目的地城市
    public String destCountyAddress;// 目的地，描述性的填写
    public String startProvinceAddress;// 发货地省份
    public String startCityAddress;// 发货地城市
    public String startCountyAddress;// 发货地，描述性的填写
    /**
     * Boxed amounts stay null when unset, so check them before unboxing.
     */
    public Integer transPay;// 物流费用
    public Integer goodsNum1;// 货物重量
    public Integer goodsNum2;// 货物体积
    public Integer askCarNum;// 需求车型数量
    public String askCarLength;// 车型长度
    public String askCarType;// 厢型
    /**
     * Only 1 and 0 are described; the boxed field also allows null.
     */
    public Integer isStatic;// 是否静止1是，0否
    public String goodsUnit;// 货物单位
}
