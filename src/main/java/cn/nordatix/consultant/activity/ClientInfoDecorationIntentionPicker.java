package cn.nordatix.consultant.activity;

import java.util.List;

import cn.nordatix.consultant.bean.BeanDecorationIntenttion;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;

/**
 * Options listener over BeanDecorationIntenttion items. Only the first column index option1 is used.
 */
class ClientInfoDecorationIntentionPicker implements OptionsPickerView.OptionsSelectListener {
    final PerfertClientInfoActivity activity;
    private final List<BeanDecorationIntenttion> items;

    ClientInfoDecorationIntentionPicker(PerfertClientInfoActivity perfertClientInfoActivity, List<BeanDecorationIntenttion> list) {
        this.activity = perfertClientInfoActivity;
        this.items = list;
    }

    @Override
    public void onOptionSelected(int option1, int option2, int option3) {
        // The alias is stored and the name is displayed. Index option1 must be within the list given at
        // construction.
        this.activity.decorationIntentionId = this.items.get(option1).getAlias();
        this.activity.intentionView.setText(this.items.get(option1).getName());
    }
}
