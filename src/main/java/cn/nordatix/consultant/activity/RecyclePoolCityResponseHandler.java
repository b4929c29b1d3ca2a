/*
 * Builds the city filter popup for OrdersRecyclePoolActivity from a city-list response. The parsed
 * cities get a default BeanCity at index 0, are shown through a CityAdapter in a full-screen popup
 * under separatorView, and taps go to a RecyclePoolCityItemClickListener that holds the same list.
 * citiesLoading is set back to false after the popup is shown, on failure, and when a retry is
 * refused.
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

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class RecyclePoolCityResponseHandler implements ResponseCallback {
    final OrdersRecyclePoolActivity activity;

    RecyclePoolCityResponseHandler(OrdersRecyclePoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.citiesLoading = false;
        return false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp response) {
        /* 解析城市 */
        List<BeanCity> cities = JSON.parseArray(response.getData(), BeanCity.class);
        // The added entry is a default BeanCity with no name set, and because it sits at index 0,
        // row positions still match list indexes for the click listener.
        cities.add(0, new BeanCity());
        /* 显示筛选菜单 */
        View filterMenu = activity.getLayoutInflater().inflate(R.layout.popupwindow_clients_filter, null, false);
        ListView filterListView = (ListView) filterMenu.findViewById(R.id.listview_follow_status);
        activity.cityAdapter = new CityAdapter(activity, R.layout.item_clients_filter, cities);
        filterListView.setAdapter(activity.cityAdapter);
        activity.popupWindow = new PopupWindow(activity);
        activity.popupWindow.setContentView(filterMenu);
        activity.popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        activity.popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setFocusable(true);
        // The background drawable, together with being outside-touchable and focusable, lets a
        // touch outside the list close the popup, and its translucent black dims the screen.
        activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        activity.popupWindow.showAsDropDown(activity.separatorView);
        filterListView.setOnItemClickListener(new RecyclePoolCityItemClickListener(this, cities));
        activity.citiesLoading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.citiesLoading = false;
    }

}
