/*
 * A row of the wl_dfyc_searchhistory table, mapped through xUtils annotations: an id key, a UNIQUE
 * string and a long time.
 */
package com.torlara.wuliu.been;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "wl_dfyc_searchhistory")
public class SearchHistroy {
    @Column(isId = true, name = "id")
    private int id;

    @Column(name = "str", property = "UNIQUE")
    public String str;
    @Column(name = "time")
    public long time;
}
