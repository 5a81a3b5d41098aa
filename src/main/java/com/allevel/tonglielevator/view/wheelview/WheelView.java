/*
 * NumberPicker whose positions 0 to n-1 index a list of display strings, plus a helper that fills
 * hour and minute lists.
 */
package com.allevel.tonglielevator.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;
import java.util.Locale;

/**
 * 滚轮选择器，基于系统的NumberPicker
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        // With min at 0, the value is the selected index in the items list.
        return getValue();
    }

    /**
     * 小时"00".."23"，分钟"00".."59"
     */
    public static void initTimeData(Context context, List<String> turnon1, List<String> turnon2,
                                    List<String> turnoff1, List<String> turnoff2) {
        // Appends to the lists without clearing them, so calling this twice duplicates the
        // entries.
        for (int i = 0; i < 60; i++) {
            String value = String.format(Locale.US, "%02d", i);
            if (i < 24) {
                turnon1.add(value);
                turnoff1.add(value);
            }
            turnon2.add(value);
            turnoff2.add(value);
        }
    }

    /**
     * 用items填充滚轮，选中current[i]（不在items中时选第一项）
     */
    public static void setWheelView(Context context, WheelView wheelView, List<String> items, String[] current, int i) {
        // Clearing the old labels before changing the range keeps the picker from indexing a
        // shorter old array while min and max move.
        wheelView.setDisplayedValues(null);
        wheelView.setMinValue(0);
        wheelView.setMaxValue(items.size() - 1);
        wheelView.setDisplayedValues(items.toArray(new String[0]));
        // indexOf gives -1 when current[i] is absent, and max turns that into 0. For example, "07"
        // among the hours selects index 7.
        wheelView.setValue(Math.max(0, items.indexOf(current[i])));
    }
}
