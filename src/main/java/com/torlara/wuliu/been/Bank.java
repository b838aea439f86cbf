package com.torlara.wuliu.been;

/**
 *
 * 类描述：银行信息
 */
public class Bank {

    /**
     * Plain holder with no checks, so every field may be null.
     */
    public String name;// 银行名称
    public String account;// 帐号
    public String style;// 帐号类别
}
