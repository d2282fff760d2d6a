// Stand-in for Android-PickerView 4.x (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Columns for the date and time fields the type flags ask for, kept within the date range. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar selected;
    private final Column[] columns = new Column[FIELDS.length];
    private final int[] minimums = new int[FIELDS.length];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        // A date must be set here, or clone() throws NullPointerException; the library falls back
        // to the current time when none is given.
        selected = (Calendar) pickerOptions.date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickerOptions.type[i]) {
                columns[i] = addColumn(pickerOptions.labels[i], pickerOptions.xOffset[i]);
            }
        }
        refresh();
    }

    /** Gives each field the values the range allows under the fields above it, keeping the choice within them. */
    private void refresh() {
        // Both range ends must be set, as they are read unchecked; the library falls back to a
        // default year range when they are missing.
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            set(field, Math.max(min, Math.min(max, selected.get(field))));
            int value = selected.get(field);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            minimums[i] = min;
            if (columns[i] != null) {
                List<String> items = new ArrayList<>();
                for (int n = min; n <= max; n++) {
                    items.add(String.valueOf(field == Calendar.MONTH ? n + 1 : n));
                }
                columns[i].setItems(items, value - min);
            }
        }
    }

    /** Sets a field without letting a day past the month's end roll over into the next month. */
    private void set(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    @Override
    protected void onItemSelected(Column column, int position) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == column) {
                set(FIELDS[i], minimums[i] + position);
            }
        }
        refresh();
    }

    @Override
    public void returnData() {
        mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
    }
}
