package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanGoodsPackage;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over the goods package list passed in at construction. Only the first column
 * index is used.
 */
class ClientInfoGoodsPackagePicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List items;

    ClientInfoGoodsPackagePicker(PerfertClientInfoActivity perfertClientInfoActivity, List list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int i, int i2, int i3) {
        // The numeric id is turned into text with String.valueOf, so an id of 12 becomes "12".
        // Index i must be within items.
        this.activity.packageId = new StringBuilder(String.valueOf(((BeanGoodsPackage) this.items.get(i)).getId())).toString();
        this.activity.packageView.setText(((BeanGoodsPackage) this.items.get(i)).getName());
    }
}
