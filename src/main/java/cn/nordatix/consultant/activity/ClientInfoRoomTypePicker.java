package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanRoomTypeDetail;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanRoomTypeDetail items. Only the first column index i is read.
 */
class ClientInfoRoomTypePicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List items;

    ClientInfoRoomTypePicker(PerfertClientInfoActivity perfertClientInfoActivity, List list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int i, int i2, int i3) {
        // The alias is kept as the id and the name is shown. Index i must be within the list given
        // at construction.
        this.activity.roomTypeId = ((BeanRoomTypeDetail) this.items.get(i)).getAlias();
        this.activity.roomTypeView.setText(((BeanRoomTypeDetail) this.items.get(i)).getName());
    }
}
