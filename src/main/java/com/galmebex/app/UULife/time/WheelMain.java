/*
 * Drives the two year pickers found in a view, both limited to 1950 through 2100, and reports the
 * chosen pair as one string. The constructor only looks the pickers up; initDateTimePicker sets
 * their range and starting years.
 */
package com.galmebex.app.UULife.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.galmebex.app.UULife.R;

/**
 * 起止年份选择：使用布局 yearyearpicker 中的两个年份滚轮
 */
public class WheelMain {
    private static final int START_YEAR = 1950, END_YEAR = 2100;
    private NumberPicker wv_year, wv_year2;
    public int screenheight;

    public WheelMain(View view, boolean hasTime) {
        wv_year = view.findViewById(R.id.year);
        wv_year2 = view.findViewById(R.id.year2);
    }

    public void initDateTimePicker(int year, int year2) {
        initWheel(wv_year, year);
        initWheel(wv_year2, year2);
    }

    private void initWheel(NumberPicker wheel, int year) {
        wheel.setMinValue(START_YEAR);
        wheel.setMaxValue(END_YEAR);
        // Must follow setMinValue and setMaxValue so the year is checked against the 1950-2100
        // range rather than the picker's defaults.
        wheel.setValue(year);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    // 返回 "yyyy-yyyy"
    public String getYearToYear() {
        // The two years are not compared, so 2010 and 2005 give 2010-2005.
        return wv_year.getValue() + "-" + wv_year2.getValue();
    }
}
