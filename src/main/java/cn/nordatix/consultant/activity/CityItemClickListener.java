/*
 * Applies the city chosen in the popup built by CityListResponseHandler as the order-list filter,
 * shows its name on the city label, closes the popup and reloads through the activity's refresh.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanCity;

import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListResponseHandler handler;
    private final List<BeanCity> cities;

    CityItemClickListener(CityListResponseHandler handler, List<BeanCity> cities) {
        this.handler = handler;
        this.cities = cities;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of 0 clears the city filter to null, and any other id becomes its decimal string,
        // e.g. id 15 gives "15".
        handler.activity.filterCity = (cities.get(position).getId() == 0) ? null
                : (cities.get(position).getId() + "");
        handler.activity.hasFilter = true;
        handler.activity.cityView.setText(cities.get(position).getName());
        handler.activity.filterPopup.dismiss();
        handler.activity.refresh();
    }
}
