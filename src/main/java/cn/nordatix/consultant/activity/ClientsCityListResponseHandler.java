/*
 * Handles the reply to the city list request on ClientsHasTransformedtActivity by building and
 * showing a city filter popup. On a 200 status the cities are parsed, an extra entry is put first,
 * and a full-screen PopupWindow is opened below filterSeparator with a CityAdapter and a
 * ClientsCityItemClickListener that applies the choice. The retry and failure callbacks and the
 * popup path set cityRequested back to false; a non-200 reply shows the server's message as a
 * toast.
 */
package cn.nordatix.consultant.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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

class ClientsCityListResponseHandler implements ResponseCallback {
    final ClientsHasTransformedtActivity activity;

    ClientsCityListResponseHandler(final ClientsHasTransformedtActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        activity.cityRequested = false;
        return false;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        if (resp.getStatus() == 200) {
            // The parsed list is changed in place, and the click listener gets this same list, so
            // its positions match the adapter rows.
            final List<BeanCity> list = JSON.parseArray(resp.getData(), BeanCity.class);
            // The leading entry has only its name set; ClientsCityItemClickListener turns an id of
            // 0 into a null city filter.
            final BeanCity city = new BeanCity();
            city.setName("全部");
            list.add(0, city);

            // 使用 PopupWindow
            final View popupView = activity.getLayoutInflater().inflate(
                    R.layout.popupwindow_clients_filter, null, false);
            final ListView listView = (ListView) popupView
                    .findViewById(R.id.listview_follow_status);
            activity.cityAdapter = new CityAdapter(activity,
                    R.layout.item_clients_filter, list);
            listView.setAdapter(activity.cityAdapter);
            // Each successful reply replaces the activity's previous popup and adapter.
            activity.filterPopup = new PopupWindow(activity);
            activity.filterPopup.setContentView(popupView);
            activity.filterPopup
                    .setHeight(android.view.ViewGroup.LayoutParams.FILL_PARENT);
            activity.filterPopup
                    .setWidth(android.view.ViewGroup.LayoutParams.FILL_PARENT);
            activity.filterPopup.setOutsideTouchable(true);
            activity.filterPopup.setFocusable(true);
            // The translucent black background sits behind the rows; outside touches and focus are
            // enabled so the popup can be closed without picking a city.
            activity.filterPopup.setBackgroundDrawable(new ColorDrawable(
                    Color.parseColor("#b0000000")));
            activity.filterPopup.showAsDropDown(activity.filterSeparator);
            // 绑定点击事件
            listView.setOnItemClickListener(new ClientsCityItemClickListener(this,
                    list));
            activity.cityRequested = false;
        } else {
            ToastUtil.show(resp.getMessage());
        }

    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        activity.cityRequested = false;
    }
}
