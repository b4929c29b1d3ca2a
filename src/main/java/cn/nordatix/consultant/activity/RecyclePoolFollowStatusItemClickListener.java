/*
 * Sets the recycle pool's follow-status filter from a popup row. The tapped detail's alias goes to
 * filterFollowStatus, filterApplied is set, the popup closes and OrdersRecyclePoolActivity
 * refreshes.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.bean.BeanFollowStatusDetail;

import java.util.List;

class RecyclePoolFollowStatusItemClickListener implements AdapterView.OnItemClickListener {
    final OrdersRecyclePoolActivity activity;
    private final List<BeanFollowStatusDetail> details;
    private final PopupWindow popupWindow;

    RecyclePoolFollowStatusItemClickListener(OrdersRecyclePoolActivity activity, List<BeanFollowStatusDetail> details, PopupWindow popupWindow) {
        this.activity = activity;
        this.details = details;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the order-list listener, no label text is updated here; position must index
        // details in row order.
        activity.filterFollowStatus = details.get(position).getAlias();
        activity.filterApplied = true;
        popupWindow.dismiss();
        activity.refresh();
    }
}
