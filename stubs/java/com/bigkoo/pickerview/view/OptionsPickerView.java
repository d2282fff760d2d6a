// Stand-in for Android-PickerView 4.x (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/** One column of options, or two linked ones where the second lists the children of the first's choice. */
public class OptionsPickerView<T> extends BasePickerView {
    private List<List<T>> options2Items;
    private Column column1;
    private Column column2;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        clearColumns();
        column1 = addColumn(mPickerOptions.labels[0], 0);
        column2 = options2Items == null ? null : addColumn(mPickerOptions.labels[1], 0);
        column1.setItems(texts(options1Items), mPickerOptions.option1);
        showOptions2(mPickerOptions.option2);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        if (column1 != null) {
            column1.select(option1);
            showOptions2(column2 == null ? 0 : column2.getSelected());
        }
    }

    private void showOptions2(int selected) {
        if (column2 != null) {
            column2.setItems(texts(options2Items.get(column1.getSelected())), selected);
        }
    }

    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            // Every item shows as String.valueOf; the library first uses getPickerViewText() for
            // items that implement its IPickerViewData.
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    @Override
    protected void onItemSelected(Column column, int position) {
        if (column == column1) {
            showOptions2(mPickerOptions.restoreItem ? 0 : column2 == null ? 0 : column2.getSelected());
        }
    }

    @Override
    public void returnData() {
        mPickerOptions.optionsSelectListener.onOptionsSelect(column1.getSelected(),
                column2 == null ? 0 : column2.getSelected(), 0, clickView);
    }
}
