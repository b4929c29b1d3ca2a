/*
 * Fills the header and progress list of ProjectProgressActivity from one order. A 200 reply is
 * parsed into BeanOrder, and the name, source, address with area and detail address go into the
 * header views. The current step text is chosen from the order status, and the whole order is
 * handed to progressAdapter. Other statuses and failures dismiss the dialog and alert at the top.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class ProjectProgressHandler implements ResponseCallback {
    final ProjectProgressActivity activity;

    ProjectProgressHandler(ProjectProgressActivity projectProgressActivity) {
        this.activity = projectProgressActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                BeanOrder beanOrder = JSON.parseObject(beanSrvResp.getData(), BeanOrder.class);
                this.activity.clientNameView.setText(beanOrder.getRealname());
                // Without a reserve source, the source view keeps whatever text it already had.
                if (beanOrder.getReserve_source() != null) {
                    this.activity.clientSourceView.setText("来源：" + beanOrder.getReserve_source().getName());
                }
                // Builds "address | acreage㎡". For example, "A" and 90 give "A | 90㎡".
                // A null address shows as the text "null".
                this.activity.clientAddressAreaView.setText(beanOrder.getAddress() + " | " + beanOrder.getAcreage() + "㎡");
                this.activity.clientDetailAddressView.setText(beanOrder.getDetail_address());
                // A status of exactly "Completed" shows a fixed completion label, and any other
                // status shows the name of the newest step.
                if (beanOrder.getStatus().equals("Completed")) {
                    this.activity.currFollowStatusView.setText("已竣工");
                } else {
                    this.activity.currFollowStatusView.setText(beanOrder.getNew_step_name());
                }
                // The adapter receives the full order after the header is filled, and only then
                // does the dialog close with the success text.
                this.activity.progressAdapter.setOrder(beanOrder);
                LoadingDialog.dismissWithSuccess(R.string.loading_success);
                break;
            default:
                LoadingDialog.dismiss();
                MsgUtil.showAlert(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.TOP);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        // False means no retry is requested.
        return false;
    }
}
