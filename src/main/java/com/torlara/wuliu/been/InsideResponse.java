/*
 * Holds two reply values behind getters and setters; isUseChange is a boxed Integer, so it stays
 * null when never set and unboxing it then throws NullPointerException.
 */
package com.torlara.wuliu.been;

/**
 *
 * 类描述：页面回调
 */
public class InsideResponse {
    String insideLine;// 添加线路-返回：只包含一个城市id（拼接）
    Integer isUseChange;// 更新或下架线路-返回：isUseChange 是否已经启用变更，0 为启用变更，1 为直接更新。

    public String getInsideLine() {
        return insideLine;
    }

    public void setInsideLine(String insideLine) {
        this.insideLine = insideLine;
    }

    public Integer getIsUseChange() {
        return isUseChange;
    }

    public void setIsUseChange(Integer isUseChange) {
        this.isUseChange = isUseChange;
    }

}
