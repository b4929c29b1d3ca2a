/*
 * Appends one page of recycled orders to the list in OrdersRecyclePoolActivity. A 200 reply is
 * parsed into BeanRecycleOrder items, which are added to orderAdapter when there are any. The
 * progress bar, empty view and more-text footer are hidden on every path. Non-200 replies, request
 * failures and retry queries also set the activity's page counter back to 1 and show a message at
 * the top.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanRecycleOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class OrdersRecyclePoolHandler implements ResponseCallback {
    final OrdersRecyclePoolActivity activity;

    OrdersRecyclePoolHandler(OrdersRecyclePoolActivity ordersRecyclePoolActivity) {
        this.activity = ordersRecyclePoolActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                List<BeanRecycleOrder> beanRecycleOrderList = JSON.parseArray(beanSrvResp.getData(), BeanRecycleOrder.class);
                // An empty page adds nothing and hides the same three views as a filled page, so
                // the two branches differ only in the addData call, and page is left as it was.
                if (beanRecycleOrderList.isEmpty()) {
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.moreText.setVisibility(View.GONE);
                } else {
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.moreText.setVisibility(View.GONE);
                    this.activity.orderAdapter.addData(beanRecycleOrderList);
                }
                return;
            default:
                // Only the failing paths reset page. A successful reply keeps whatever value the
                // activity holds.
                this.activity.page = 1;
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.moreText.setVisibility(View.GONE);
                // The server's own message is shown with showInfo, while the fixed failure texts
                // below use showAlert.
                MsgUtil.showInfo(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.TOP);
                return;

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.activity.page = 1;
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.moreText.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.activity.page = 1;
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.moreText.setVisibility(View.GONE);
        // False is returned after the alert, so no retry is requested.
        return false;
    }
}
