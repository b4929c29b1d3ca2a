/*
 * Handles the city-list response for OrderListListActivity. On status 200 it parses the cities,
 * adds an extra named entry in front, builds a full-screen popup list through a CityAdapter and
 * shows it under filterAnchorView. Taps on that list go to a CityItemClickListener, which gets
 * this handler and the same list. The popup and adapter are stored on the activity, where the
 * click listener later dismisses the popup. The cityRequested flag is set back to false on a
 * refused retry, on failure and on a 200 response, while any other status only shows a toast.
 */
package cn.nordatix.consultant.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.CityAdapter;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanCity;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class CityListResponseHandler implements ResponseCallback {
    final OrderListListActivity activity;

    CityListResponseHandler(OrderListListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A retry is refused, so cityRequested is cleared here as well as in onFailure.
        activity.cityRequested = false;
        return false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp response) {
        switch (response.getStatus()) {
            case 200:
                List<BeanCity> cities = JSON.parseArray(response.getData(), BeanCity.class);
                /* 插入“全部”选项 */
                BeanCity all = new BeanCity();
                all.setName("全部");
                cities.add(0, all);
                /* 显示筛选菜单 */
                View filterMenu = activity.getLayoutInflater().inflate(R.layout.popupwindow_clients_filter, null, false);
                ListView filterListView = (ListView) filterMenu.findViewById(R.id.listview_follow_status);
                activity.cityAdapter = new CityAdapter(activity, R.layout.item_clients_filter, cities);
                filterListView.setAdapter(activity.cityAdapter);
                activity.filterPopup = new PopupWindow(activity);
                activity.filterPopup.setContentView(filterMenu);
                activity.filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                activity.filterPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                // With a background drawable set, being outside-touchable and focusable lets a
                // touch outside the list dismiss the popup.
                activity.filterPopup.setOutsideTouchable(true);
                activity.filterPopup.setFocusable(true);
                // A translucent black fill dims the screen behind the list.
                activity.filterPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
                activity.filterPopup.showAsDropDown(activity.filterAnchorView);
                // The listener reaches the activity through this handler's activity field and uses
                // the same cities list that the adapter shows.
                filterListView.setOnItemClickListener(new CityItemClickListener(this, cities));
                activity.cityRequested = false;
                break;
            default:
                ToastUtil.show(response.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.cityRequested = false;
    }
}
