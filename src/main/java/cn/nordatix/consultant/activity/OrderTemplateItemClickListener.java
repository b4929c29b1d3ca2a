/*
 * Applies an order template chosen in a popup list to ClientsHasTransformedtActivity's filters and
 * reloads the list.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.bean.BeanOrderTemplate;

import java.util.List;

class OrderTemplateItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow window;
    private final List<BeanOrderTemplate> list;
    final ClientsHasTransformedtActivity activity;

    OrderTemplateItemClickListener(
            final ClientsHasTransformedtActivity activity, final List<BeanOrderTemplate> list,
            final PopupWindow window) {
        this.activity = activity;
        this.list = list;
        this.window = window;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The whole template object is kept, while filterTemplate holds only its id as a string,
        // or null for id 0: id 12 gives "12".
        activity.selectedTemplate = list.get(position);
        activity.filterTemplate = list.get(position)
                .getId() == 0 ? null : list
                .get(position).getId() + "";
        activity.hasFilter = true;
        activity.followStatusText
                .setText(list.get(position).getName());
        // The popup is closed and all filter fields are set before refresh() runs.
        window.dismiss();
        activity.refresh();
    }

}
