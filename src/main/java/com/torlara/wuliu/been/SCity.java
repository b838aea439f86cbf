/*
 * A city name with its regions; the list starts empty rather than null.
 */
package com.torlara.wuliu.been;

import java.util.ArrayList;
import java.util.List;

public class SCity {
    public String name;

    public List<SRegion> regions = new ArrayList<SRegion>();

}
