package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanDecorationIntenttion;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanDecorationIntenttion items. Only the first column index i is used.
 */
class ClientInfoDecorationIntentionPicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List items;

    ClientInfoDecorationIntentionPicker(PerfertClientInfoActivity perfertClientInfoActivity, List list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int i, int i2, int i3) {
        // The alias is stored and the name is displayed. Index i must be within the list given at
        // construction.
        this.activity.decorationIntentionId = ((BeanDecorationIntenttion) this.items.get(i)).getAlias();
        this.activity.intentionView.setText(((BeanDecorationIntenttion) this.items.get(i)).getName());
    }
}
