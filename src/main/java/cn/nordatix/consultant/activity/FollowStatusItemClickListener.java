/*
 * Applies a follow-status filter chosen in a popup list of OrderListListActivity. The tapped
 * entry's alias becomes filterFollowStatus, its name fills the label, the popup closes and the
 * list refreshes.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.bean.BeanFollowStatusDetail;

import java.util.List;

class FollowStatusItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListListActivity activity;
    private final List<BeanFollowStatusDetail> details;
    private final PopupWindow popupWindow;

    FollowStatusItemClickListener(OrderListListActivity activity, List<BeanFollowStatusDetail> details, PopupWindow popupWindow) {
        this.activity = activity;
        this.details = details;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes details directly, so the list must be in the same order as the popup
        // rows.
        activity.filterFollowStatus = details.get(position).getAlias();
        activity.hasFilter = true;
        activity.followStatusView.setText(details.get(position).getName());
        popupWindow.dismiss();
        activity.refresh();
    }
}
