package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanHouseTypeDetail;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanHouseTypeDetail items. Only the first column index i is read, and i2
 * and i3 are ignored.
 */
class ClientInfoHouseTypePicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List items;

    ClientInfoHouseTypePicker(PerfertClientInfoActivity perfertClientInfoActivity, List list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int i, int i2, int i3) {
        // The alias is stored and the name is displayed. Index i must be valid for items.
        this.activity.houseTypeId = ((BeanHouseTypeDetail) this.items.get(i)).getAlias();
        this.activity.houseTypeView.setText(((BeanHouseTypeDetail) this.items.get(i)).getName());
    }
}
