/*
 * Checks a string against a date pattern strictly, allowing no partial match.
 */
package com.galmebex.app.UULife.time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否符合给定的日期格式
 */
public class JudgeDate {

    public static boolean isDate(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        // Strict parsing plus the full-length check rejects both impossible dates and trailing
        // text: with yyyy-MM-dd, 2020-02-30 fails, and 2020-01-01x parses but stops at index 10,
        // not 11.
        return format.parse(value, pos) != null && pos.getIndex() == value.length();
    }
}
