/*
 * Serializable address holder; getDefaultAddress returns a new instance with a fixed province and
 * city, and leaves region null.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;

public class Address implements Serializable {
    public String province;
    public String city;
    public String region;

    public static Address getDefaultAddress() {
        Address address = new Address();
        address.province = "山东";
        address.city = "德州";
        return address;
    }
}
