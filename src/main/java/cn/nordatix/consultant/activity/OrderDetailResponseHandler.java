/*
 * Fills OrderOperationActivity from an order-detail response. On status 200 it parses a BeanOrder
 * and writes the name, source, address with area, detail address, follow status and follow count
 * into the header views. It then builds both the detail fragment and the return-visit fragment,
 * stores them on the activity and shows the one that matches the checked tab. A non-200 status, a
 * failure or a retry prompt dismisses the loading dialog, disables the activity's buttons and
 * shows an alert, and a retry is always refused.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.fragment.OrderDetailFragment;
import cn.nordatix.consultant.fragment.ReturnVisitFragment;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class OrderDetailResponseHandler implements ResponseCallback {
    final OrderOperationActivity activity;

    OrderDetailResponseHandler(OrderOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp serverResponse) {
        switch (serverResponse.getStatus()) {
            case 200:
                BeanOrder client = JSON.parseObject(serverResponse.getData(), BeanOrder.class);
                /* 绑定数据 */
                activity.clientNameView.setText(client.getRealname());
                // Source and follow status are optional; when either is null, that view keeps
                // whatever text it had.
                if (client.getReserve_source() != null)
                    activity.clientSourceView.setText("来源：" + client.getReserve_source().getName());
                // Joins the address, a bar and the area with a square-metre sign, e.g. address
                // "Road 5" and acreage 120 give "Road 5 | 120㎡".
                activity.addressAreaView.setText(client.getAddress() + " | " + client.getAcreage() + "㎡");
                activity.detailAddressView.setText(client.getDetail_address());
                if (client.getFollow_status_detail() != null)
                    activity.followStatusView.setText(client.getFollow_status_detail().getName());
                String info = activity.getResources().getString(R.string.info_of_return_visit);
                // The follow count is turned into a string and substituted into the
                // info_of_return_visit format for the return-visit tab label.
                activity.returnVisitRadio.setText(String.format(info, client.getFollow_count() + ""));
                // recyclePool decides which factory builds the detail fragment.
                if (activity.recyclePool) {
                    activity.clientInfoFragment = OrderDetailFragment.newInstanceHidingPhone(client, true);
                } else {
                    activity.clientInfoFragment = OrderDetailFragment.newInstance(client);
                }
                activity.returnVisitFragment = ReturnVisitFragment.newInstance(client);
                // Both fragments are built before this check, so both stored fields are set
                // whichever tab is checked; only the checked one goes into fragment_container.
                if (activity.returnVisitRadio.isChecked()) {
                    activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, activity.returnVisitFragment).commit();
                } else {
                    activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, activity.clientInfoFragment).commit();
                }
                // The success feedback comes only after commit() has been called for the chosen
                // fragment.
                LoadingDialog.dismissWithSuccess(R.string.loading_success);
                break;
            default:
                // As on a failure: the tabs and buttons stay off, since no fragment was built.
                LoadingDialog.dismiss();
                activity.setButtonsEnabled(false);
                MsgUtil.showAlert(activity, serverResponse.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        LoadingDialog.dismiss();
        activity.setButtonsEnabled(false);
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable error) {
        LoadingDialog.dismiss();
        activity.setButtonsEnabled(false);
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        return false;
    }
}
