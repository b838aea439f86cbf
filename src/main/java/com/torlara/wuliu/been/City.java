/*
 * A tree node: a name and a list of child City nodes, null unless assigned.
 */
package com.torlara.wuliu.been;

import java.util.List;

public class City {
    public String name;
    public List<City> cityList;
}
