/*
 * Applies a project segment chosen in a popup list to ClientsHasTransformedtActivity's filters and
 * reloads the list.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.bean.BeanSegmentCompleted;

import java.util.List;

class SegmentItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow window;
    private final List<BeanSegmentCompleted> list;
    final ClientsHasTransformedtActivity activity;

    SegmentItemClickListener(final ClientsHasTransformedtActivity activity,
            final List<BeanSegmentCompleted> list, final PopupWindow window) {
        this.activity = activity;
        this.list = list;
        this.window = window;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The filter takes the segment's alias, not an id, and has no null mapping, so whatever
        // alias an entry carries is used as it is.
        activity.filterProjectSegment = list
                .get(position).getAlias();
        activity.hasFilter = true;
        activity.reservationTypeText
                .setText(list.get(position).getName());
        // Closing the popup and setting the fields both happen before refresh().
        window.dismiss();
        activity.refresh();
    }

}
