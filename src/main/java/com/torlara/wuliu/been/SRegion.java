/*
 * Leaf of the province, city and region tree, holding only a name.
 */
package com.torlara.wuliu.been;

public class SRegion {
    public String name;
}
