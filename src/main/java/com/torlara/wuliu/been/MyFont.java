/*
 * Serializable holder of three int font settings, all given once through the constructor; the
 * fields stay public and mutable afterwards.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;

public class MyFont implements Serializable {
    // 字体大小基准
    public int fontSize;

    // 字体颜色
    public int fontColor;

    // 字体高亮颜色
    public int fontSearchColor;

    public MyFont(int fontSize, int fontColor, int fontSearchColor) {
        super();
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.fontSearchColor = fontSearchColor;
    }

}
