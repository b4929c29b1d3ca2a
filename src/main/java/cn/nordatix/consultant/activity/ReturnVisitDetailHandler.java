/*
 * Loads one order into ReturnVistAndClientDetailActivity, which shows client details and return
 * visits under two tabs. A 200 reply is parsed into BeanOrder, then the header views and the
 * return-visit tab label are filled. Two new fragments are built from the order, and the one
 * matching the checked tab is placed in fragment_container. Other statuses and failures close the
 * dialog and alert at the top.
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

class ReturnVisitDetailHandler implements ResponseCallback {
    final ReturnVistAndClientDetailActivity activity;

    ReturnVisitDetailHandler(ReturnVistAndClientDetailActivity returnVistAndClientDetailActivity) {
        this.activity = returnVistAndClientDetailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                BeanOrder beanOrder = JSON.parseObject(beanSrvResp.getData(), BeanOrder.class);
                this.activity.clientNameView.setText(beanOrder.getRealname());
                if (beanOrder.getReserve_source() != null) {
                    this.activity.clientSourceView.setText("来源：" + beanOrder.getReserve_source().getName());
                }
                // The format is the address, a bar, then the acreage with the square-metre sign.
                this.activity.clientAddressAreaView.setText(beanOrder.getAddress() + " | " + beanOrder.getAcreage() + "㎡");
                this.activity.clientDetailAddressView.setText(beanOrder.getDetail_address());
                // The follow count is turned into a string and put into the info_of_return_visit
                // format, so a count of 3 fills its placeholder with "3".
                this.activity.returnVisitTab.setText(String.format(this.activity.getResources().getString(R.string.info_of_return_visit), String.valueOf(beanOrder.getFollow_count())));
                // Both fragments are rebuilt from this order on every successful load and kept in
                // activity fields, replacing any from an earlier load.
                this.activity.clientDetailFragment = OrderDetailFragment.newInstance(beanOrder);
                this.activity.returnVisitFragment = ReturnVisitFragment.newInstance(beanOrder);
                // If the return-visit tab is checked its fragment is shown, otherwise the client
                // detail one is. replace swaps out whatever the container held.
                if (this.activity.returnVisitTab.isChecked()) {
                    this.activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, this.activity.returnVisitFragment).commit();
                } else {
                    this.activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, this.activity.clientDetailFragment).commit();
                }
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
        return false;
    }
}
