package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanDecorationStatusDetail;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanDecorationStatusDetail items. Only the first column index i is read,
 * and the other two are ignored.
 */
class ClientInfoDecorationStatusPicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List items;

    ClientInfoDecorationStatusPicker(PerfertClientInfoActivity perfertClientInfoActivity, List list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int i, int i2, int i3) {
        // The alias is stored and the name is shown. Index i must be valid for items.
        this.activity.decorationStatusId = ((BeanDecorationStatusDetail) this.items.get(i)).getAlias();
        this.activity.decorationStatusView.setText(((BeanDecorationStatusDetail) this.items.get(i)).getName());
    }
}
