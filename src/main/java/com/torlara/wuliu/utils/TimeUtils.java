/*
 * Formats a Date as year-month-day hour:minute, building a new formatter on each call.
 */
package com.torlara.wuliu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
