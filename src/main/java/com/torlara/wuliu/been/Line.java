package com.torlara.wuliu.been;

import java.util.Date;
import java.util.List;

/**
 * Fields are package-private with no accessors, so only this package reaches them.
 */
public class Line {

    Integer lineId;// inside_line的id
    Integer userId;
    List<String> phoneList;// 手机号码的列表
    String content;// 代发内容描述，比如“蔬菜代送”
    String certName;// 交易员姓名
    Date updateTime;// 变更时间，下架则为下架时间
    Date pushTime;// 发布时间

}
