/*
 * Builds a bottom dialog of five NumberPickers for year, month, day, hour and minute, bounded by
 * start and end calendars parsed once in the constructor. show seeds the wheels from a date
 * clamped into that range. Any wheel change calls updateRanges, which narrows the lower wheels so
 * no combination outside the range can be picked. OK formats the five values and passes them to
 * the ResultHandler. The loop flags must be set before show, since only show and updateRanges
 * apply them.
 */
package com.zallerix.freeride.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zallerix.freeride.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择弹窗 between startDate and endDate ("yyyy-MM-dd HH:mm"); the result has the same
 * format.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final NumberPicker year, month, day, hour, minute;
    /**
     * Wrap-around for the month wheel, the day wheel, and the hour and minute wheels; all three
     * default to on.
     */
    private boolean monLoop = true, dayLoop = true, loop = true;

    public CustomDatePicker(Context context, String title, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        parse(startDate, start);
        parse(endDate, end);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.view_picker_title)).setText(title);
        year = dialog.findViewById(R.id.view_picker_year);
        month = dialog.findViewById(R.id.view_picker_month);
        day = dialog.findViewById(R.id.view_picker_day);
        hour = dialog.findViewById(R.id.view_picker_hour);
        minute = dialog.findViewById(R.id.view_picker_minute);
        // Zero-pads every wheel except year, so 5 shows as 05.
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.CHINA, "%02d", value);
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            // Blocks the pickers' inner text field, so values change only by scrolling, never by
            // typing.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (p != year) p.setFormatter(twoDigits);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
        }
        dialog.findViewById(R.id.view_picker_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.view_picker_ok).setOnClickListener(v -> {
            // Hour and minute are included even when showSpecificTime(false) has hidden them, so
            // the output always has the full pattern.
            handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year.getValue(),
                    month.getValue(), day.getValue(), hour.getValue(), minute.getValue()));
            dialog.dismiss();
        });
    }

    private static void parse(String text, Calendar into) {
        try {
            // Text longer than 10 characters is read with a time; shorter text is read as a date
            // only, which gives midnight.
            into.setTime(new SimpleDateFormat(text.length() > 10 ? FORMAT : "yyyy-MM-dd", Locale.CHINA).parse(text));
        } catch (ParseException e) {
            // On failure the calendar keeps its previous time, which for start, end and the shown
            // date is the moment it was created.
            e.printStackTrace();
        }
    }

    /** false hides hour and minute */
    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.view_picker_colon).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        loop = monLoop = dayLoop = isLoop;
    }

    public void setDayIsLoop(boolean isLoop) {
        dayLoop = isLoop;
    }

    public void setMonIsLoop(boolean isLoop) {
        monLoop = isLoop;
    }

    /** date: "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", the first selection (kept within the range) */
    public void show(String date) {
        Calendar c = Calendar.getInstance();
        parse(date, c);
        // Clamps the first selection into [start, end].
        if (c.before(start)) c.setTime(start.getTime());
        if (c.after(end)) c.setTime(end.getTime());
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(c.get(Calendar.YEAR));
        // Full ranges first; updateRanges then cuts them down to the bounds for the chosen year
        // and month.
        setRange(month, 1, 12, c.get(Calendar.MONTH) + 1, monLoop);
        setRange(day, 1, 31, c.get(Calendar.DAY_OF_MONTH), dayLoop);
        setRange(hour, 0, 23, c.get(Calendar.HOUR_OF_DAY), loop);
        setRange(minute, 0, 59, c.get(Calendar.MINUTE), loop);
        updateRanges();
        dialog.show();
    }

    private static void setRange(NumberPicker p, int min, int max, int value, boolean wrap) {
        // Lowering the minimum first keeps min ≤ max at every step. Moving the day wheel from
        // 20..31 to 1..5 goes through 1..31 and then 1..5, never through 20..5.
        p.setMinValue(Math.min(p.getMinValue(), min));
        p.setMaxValue(max);
        p.setMinValue(min);
        // The old value is clamped, so day 31 becomes 30 when the range shrinks to a 30-day month.
        p.setValue(Math.max(min, Math.min(max, value)));
        // Wrap is applied last, after the bounds are final.
        p.setWrapSelectorWheel(wrap);
    }

    /** Narrows month/day/hour/minute to what lies between start and end for the chosen values. */
    private void updateRanges() {
        int y = year.getValue();
        // atStart and atEnd stay true only while every wheel above matches that bound, and only
        // then does the bound limit the next wheel.
        boolean atStart = y == start.get(Calendar.YEAR), atEnd = y == end.get(Calendar.YEAR);
        // Each wheel's value is read after its own setRange, so the next level compares against
        // the clamped value.
        setRange(month, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12, month.getValue(), monLoop);
        atStart &= month.getValue() == start.get(Calendar.MONTH) + 1;
        atEnd &= month.getValue() == end.get(Calendar.MONTH) + 1;
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 of the selected month, used to get the month's real length: 28 or 29 for month 2,
        // 30 or 31 for the others.
        c.set(y, month.getValue() - 1, 1);
        // E.g. start is month 5, day 20, hour 8, minute 30, and the start year and month 5 are
        // chosen. Day then runs from 20 to the month's end; choosing day 20 limits hour to 8..23,
        // and choosing hour 8 limits minute to 30..59.
        setRange(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), day.getValue(), dayLoop);
        atStart &= day.getValue() == start.get(Calendar.DAY_OF_MONTH);
        atEnd &= day.getValue() == end.get(Calendar.DAY_OF_MONTH);
        setRange(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, hour.getValue(), loop);
        atStart &= hour.getValue() == start.get(Calendar.HOUR_OF_DAY);
        atEnd &= hour.getValue() == end.get(Calendar.HOUR_OF_DAY);
        setRange(minute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59, minute.getValue(), loop);
    }
}
