package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanRoomTypeDetail;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanRoomTypeDetail items. Only the first column index option1 is read.
 */
class ClientInfoRoomTypePicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List<BeanRoomTypeDetail> items;

    ClientInfoRoomTypePicker(PerfertClientInfoActivity perfertClientInfoActivity, List<BeanRoomTypeDetail> list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int option1, int option2, int option3) {
        // The alias is kept as the id and the name is shown. Index option1 must be within the list given
        // at construction.
        this.activity.roomTypeId = this.items.get(option1).getAlias();
        this.activity.roomTypeView.setText(this.items.get(option1).getName());
    }
}
