/*
 * Trims a linked list to BaseConfig.MAX_DATA_SIZE by dropping tail elements, reporting whether any
 * were removed.
 */
package com.torlara.wuliu.utils;

import com.torlara.wuliu.BaseConfig;

import java.util.LinkedList;

public class CollectionUtils {

    /**
     * 删除超出20条的数据
     *
     * @return 是否删了数据
     */
    public static boolean cleanOverFlowDatas(LinkedList linkedList) {
        boolean ret = false;
        while (linkedList.size() > BaseConfig.MAX_DATA_SIZE) {
            // Removing from the end keeps the elements at the head.
            linkedList.pollLast();
            ret = true;
        }
        return ret;
    }

}
