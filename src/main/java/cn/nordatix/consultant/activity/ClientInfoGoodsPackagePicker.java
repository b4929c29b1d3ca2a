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
    private final List<BeanGoodsPackage> items;

    ClientInfoGoodsPackagePicker(PerfertClientInfoActivity perfertClientInfoActivity, List<BeanGoodsPackage> list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int option1, int option2, int option3) {
        // The numeric id is turned into text with String.valueOf, so an id of 12 becomes "12".
        // Index option1 must be within items.
        this.activity.packageId = String.valueOf(this.items.get(option1).getId());
        this.activity.packageView.setText(this.items.get(option1).getName());
    }
}
