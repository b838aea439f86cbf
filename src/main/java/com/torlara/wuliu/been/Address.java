package com.torlara.wuliu.been;

import java.io.Serializable;

public class Address implements Serializable {
    public String province;
    public String city;
    public String region;

    /**
     * Fills only province and city; region is left null.
     */
    public static Address getDefaultAddress() {
        Address Address = new Address();
        Address.province = "山东";
        Address.city = "德州";
        return Address;
    }
}
