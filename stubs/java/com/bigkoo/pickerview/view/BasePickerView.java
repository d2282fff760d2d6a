// Stand-in for Android-PickerView 4.x (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * A panel shown in a full-screen dialog: the caller's custom layout (or a cancel/confirm bar),
 * then a row of scrolling columns, one per wheel, with the chosen item in the centre colour.
 * Tapping outside the panel dismisses it.
 */
public abstract class BasePickerView {
    private static final int VISIBLE_ROWS = 5;
    protected final PickerOptions mPickerOptions;
    protected View clickView;
    private final LinearLayout columnsLayout;
    private final Dialog dialog;
    private final int rowHeight;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        float textPx = options.textSizeContent * context.getResources().getDisplayMetrics().scaledDensity;
        rowHeight = (int) (textPx * (1 + options.lineSpacingMultiplier));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        // Unlike the library, where a custom layout replaces the whole picker and must itself hold
        // the wheel container the view looks up by id, this stub puts the inflated layout above
        // its own columns and still calls customLayout on it.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, panel, false);
            panel.addView(custom);
            options.customListener.customLayout(custom);
        } else {
            panel.addView(createButtonBar(context));
        }
        columnsLayout = new LinearLayout(context);
        panel.addView(columnsLayout, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS);

        FrameLayout outside = new FrameLayout(context);
        outside.setBackgroundColor(options.outSideColor);
        outside.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This stub always shows the panel in a translucent Dialog; the library does so only when
        // isDialog is set, and otherwise adds the panel to the activity's decor view.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(outside);
    }

    private View createButtonBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(mPickerOptions.textContentCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = new TextView(context);
        confirm.setText(mPickerOptions.textContentConfirm);
        confirm.setGravity(Gravity.END);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView = v;
                returnData();
                dismiss();
            }
        });
        int pad = rowHeight / 4;
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setPadding(pad * 2, pad, pad * 2, pad);
            button.setTextSize(mPickerOptions.textSizeContent);
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    public abstract void returnData();

    /** Called after the user picked the item at position in column. */
    protected abstract void onItemSelected(Column column, int position);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected Column addColumn(String label, int xOffset) {
        return new Column(label, xOffset);
    }

    protected void clearColumns() {
        columnsLayout.removeAllViews();
    }

    /** One wheel: a list of item texts with one chosen item. */
    protected class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final ListView listView;
        private final String label;
        private List<String> items = Collections.emptyList();
        private int selected;

        Column(String label, int xOffset) {
            this.label = label;
            Context context = columnsLayout.getContext();
            listView = new ListView(context);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(new ColorDrawable(mPickerOptions.dividerColor));
            listView.setDividerHeight(1);
            listView.setTranslationX(xOffset);
            listView.setAdapter(this);
            listView.setOnItemClickListener(this);
            columnsLayout.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /** Shows items with the one at selected (kept within range) chosen and scrolled to the middle. */
        public void setItems(List<String> items, int selected) {
            this.items = items;
            this.selected = Math.max(0, Math.min(selected, items.size() - 1));
            notifyDataSetChanged();
            listView.setSelection(Math.max(0, this.selected - VISIBLE_ROWS / 2));
        }

        public void select(int position) {
            setItems(items, position);
        }

        public int getSelected() {
            return selected;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            boolean chosen = position == selected;
            boolean withLabel = label != null && (chosen || !mPickerOptions.isCenterLabel);
            text.setText(withLabel ? items.get(position) + label : items.get(position));
            text.setHeight(rowHeight);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(mPickerOptions.textSizeContent);
            text.setTextColor(chosen ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
            return text;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Here an item is chosen by tapping it in a ListView, whereas the library's wheels
            // choose the item scrolled to the centre line.
            select(position);
            onItemSelected(this, position);
        }
    }
}
