package com.torlara.wuliu.been;

/**
 * A label of a multi-choice grid and whether it is picked.
 */
public class StringSelect {
    private String str;
    private boolean select;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
