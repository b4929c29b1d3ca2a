/*
 * Applies the city chosen in the recycle-pool popup built by RecyclePoolCityResponseHandler. It
 * stores the id as filterCity, sets filterApplied, closes the popup and refreshes
 * OrdersRecyclePoolActivity through the handler's activity field.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanCity;

import java.util.List;

class RecyclePoolCityItemClickListener implements AdapterView.OnItemClickListener {
    final RecyclePoolCityResponseHandler handler;
    private final List<BeanCity> cities;

    RecyclePoolCityItemClickListener(RecyclePoolCityResponseHandler handler, List<BeanCity> cities) {
        this.handler = handler;
        this.cities = cities;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every id becomes a string here, including that of the entry added at index 0; unlike the
        // order-list listener, none maps to null.
        handler.activity.filterCity = cities.get(position).getId() + "";
        handler.activity.filterApplied = true;
        handler.activity.popupWindow.dismiss();
        handler.activity.refresh();
    }
}
