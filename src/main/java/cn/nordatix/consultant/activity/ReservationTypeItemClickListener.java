/*
 * Sets the reservation-type filter of OrderListListActivity from a popup row. The tapped type's
 * alias becomes filterReservationType, hasFilter is set, the type's name fills
 * reservationTypeView, the popup closes and the list refreshes.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.bean.BeanReservationType;

import java.util.List;

class ReservationTypeItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListListActivity activity;
    private final List<BeanReservationType> types;
    private final PopupWindow popupWindow;

    ReservationTypeItemClickListener(OrderListListActivity activity, List<BeanReservationType> types, PopupWindow popupWindow) {
        this.activity = activity;
        this.types = types;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The filter value is the alias and the label shows the name; both come from the same
        // entry at position.
        activity.filterReservationType = types.get(position).getAlias();
        activity.hasFilter = true;
        activity.reservationTypeView.setText(types.get(position).getName());
        popupWindow.dismiss();
        activity.refresh();
    }
}
