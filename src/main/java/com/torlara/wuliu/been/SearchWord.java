/*
 * A lazily created, process-wide singleton holding the search keywords and a city with a default.
 * The volatile field with double-checked locking yields one instance across threads. words is a
 * Vector, so each single call on it is synchronized.
 */
package com.torlara.wuliu.been;

import java.util.List;
import java.util.Vector;

/**
 *
 * 类描述：搜索关键字
 */
public class SearchWord {
    private static volatile SearchWord instance;

    private SearchWord() {

    }

    public static SearchWord getInstance() {

        if (instance == null) {
            synchronized (SearchWord.class) {
                if (instance == null) {
                    instance = new SearchWord();
                }
            }
        }

        return instance;
    }

    // 搜索条件
    public List<String> words = new Vector<String>();

    // 搜索城市
    public String city = "德州";

}
