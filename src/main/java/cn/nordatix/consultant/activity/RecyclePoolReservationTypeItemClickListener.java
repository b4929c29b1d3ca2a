/*
 * Sets the recycle pool's reservation-type filter. The tapped type's alias becomes
 * filterReservationType, filterApplied is set, the popup passed in is closed and
 * OrdersRecyclePoolActivity refreshes.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.bean.BeanReservationType;

import java.util.List;

class RecyclePoolReservationTypeItemClickListener implements AdapterView.OnItemClickListener {
    final OrdersRecyclePoolActivity activity;
    private final List<BeanReservationType> types;
    private final PopupWindow popupWindow;

    RecyclePoolReservationTypeItemClickListener(OrdersRecyclePoolActivity activity, List<BeanReservationType> types, PopupWindow popupWindow) {
        this.activity = activity;
        this.types = types;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes types directly, so the list must follow the popup's row order; no label
        // is updated.
        activity.filterReservationType = types.get(position).getAlias();
        activity.filterApplied = true;
        popupWindow.dismiss();
        activity.refresh();
    }
}
