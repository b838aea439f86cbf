/*
 * A province name with its cities; the list starts empty rather than null.
 */
package com.torlara.wuliu.been;

import java.util.ArrayList;
import java.util.List;

public class SProvince {
    public String name;

    public List<SCity> cities = new ArrayList<SCity>();
}
