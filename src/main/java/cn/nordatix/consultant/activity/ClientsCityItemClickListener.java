package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanCity;

import java.util.List;

/**
 * Applies the chosen city as a filter and reloads the list.
 */
class ClientsCityItemClickListener implements AdapterView.OnItemClickListener {
    private final List list;
    final ClientsCityListResponseHandler parent;

    ClientsCityItemClickListener(final ClientsCityListResponseHandler parent,
            final List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Id 0 clears the city filter. Any other id becomes its string, for example 12 gives "12".
        this.parent.activity.filterCityId = ((BeanCity) list.get(position))
                .getId() == 0 ? null : ((BeanCity) list.get(position)).getId()
                + "";
        this.parent.activity.filterOrdinals = true;
        this.parent.activity.cityNameText
                .setText(((BeanCity) list.get(position)).getName());
        // Dismisses the popup held by the activity, then refreshes.
        this.parent.activity.filterPopup.dismiss();
        this.parent.activity.refresh();
    }

}
