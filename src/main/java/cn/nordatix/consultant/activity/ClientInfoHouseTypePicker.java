package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanHouseTypeDetail;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanHouseTypeDetail items. Only the first column index option1 is read, and
 * option2 and option3 are ignored.
 */
class ClientInfoHouseTypePicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List<BeanHouseTypeDetail> items;

    ClientInfoHouseTypePicker(PerfertClientInfoActivity perfertClientInfoActivity, List<BeanHouseTypeDetail> list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int option1, int option2, int option3) {
        // The alias is stored and the name is displayed. Index option1 must be valid for items.
        this.activity.houseTypeId = this.items.get(option1).getAlias();
        this.activity.houseTypeView.setText(this.items.get(option1).getName());
    }
}
