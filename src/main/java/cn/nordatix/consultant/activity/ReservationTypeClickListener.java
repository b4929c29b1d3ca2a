package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanReservationType;

import java.util.List;

/**
 * Stores the alias of the tapped reservation type as the activity's reservationTypeAlias. Positions must index
 * reservationTypes directly, so the list has to match the rows shown.
 */
class ReservationTypeClickListener implements AdapterView.OnItemClickListener {
    final AddNewClientActivity activity;
    private final List<BeanReservationType> reservationTypes;

    ReservationTypeClickListener(AddNewClientActivity activity, List<BeanReservationType> reservationTypes) {
        this.activity = activity;
        this.reservationTypes = reservationTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.reservationTypeAlias = reservationTypes.get(position).getAlias();
    }
}
