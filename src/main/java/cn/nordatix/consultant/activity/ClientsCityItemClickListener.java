/*
 * Applies a city picked from the filter popup list to ClientsHasTransformedtActivity, reaching the
 * activity through the response handler that built the popup.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanCity;

import java.util.List;

class ClientsCityItemClickListener implements AdapterView.OnItemClickListener {
    private final List<BeanCity> list;
    final ClientsCityListResponseHandler handler;

    ClientsCityItemClickListener(final ClientsCityListResponseHandler handler,
            final List<BeanCity> list) {
        this.handler = handler;
        this.list = list;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // An id of 0 clears the city filter to null, and other ids become strings: id 37 gives
        // "37".
        this.handler.activity.filterCityId = list.get(position)
                .getId() == 0 ? null : list.get(position).getId()
                + "";
        this.handler.activity.hasFilter = true;
        this.handler.activity.cityNameText
                .setText(list.get(position).getName());
        // The popup is closed and all filter fields are set before refresh() runs.
        this.handler.activity.filterPopup.dismiss();
        this.handler.activity.refresh();
    }

}
