package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanDecorationStatusDetail;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanDecorationStatusDetail items. Only the first column index option1 is read,
 * and the other two are ignored.
 */
class ClientInfoDecorationStatusPicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List<BeanDecorationStatusDetail> items;

    ClientInfoDecorationStatusPicker(PerfertClientInfoActivity perfertClientInfoActivity, List<BeanDecorationStatusDetail> list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int option1, int option2, int option3) {
        // The alias is stored and the name is shown. Index option1 must be valid for items.
        this.activity.decorationStatusId = this.items.get(option1).getAlias();
        this.activity.decorationStatusView.setText(this.items.get(option1).getName());
    }
}
