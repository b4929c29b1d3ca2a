/*
 * Fills the PerfertClientInfoActivity form from a loaded order. On body status 200 the data string
 * is parsed into a BeanOrder. The edit fields get the plain text values and the picker text views
 * get the names of the nested objects, while any other status shows the server message. The
 * loading dialog is dismissed at the end of onSuccess either way, and request or network failures
 * dismiss it and alert at the bottom.
 */
package cn.nordatix.consultant.activity;

import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class ClientInfoLoadHandler implements ResponseCallback {
    final PerfertClientInfoActivity activity;

    ClientInfoLoadHandler(PerfertClientInfoActivity perfertClientInfoActivity) {
        this.activity = perfertClientInfoActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                BeanOrder beanOrder = JSON.parseObject(beanSrvResp.getData(), BeanOrder.class);
                // The city, intention, status, house type, room type and package objects may be
                // null on an order that was never completed; those fields then stay empty.
                this.activity.setEditTextValue(R.id.edt_client_name, beanOrder.getRealname()).setEditTextValue(R.id.edt_client_city, beanOrder.getCity() == null ? null : beanOrder.getCity().getName()).setEditTextValue(R.id.edt_client_neighberhood, beanOrder.getAddress()).setEditTextValue(R.id.edt_client_address, beanOrder.getDetail_address()).setEditTextValue(R.id.edt_area, beanOrder.getAcreage());
                // Only the displayed text is set here. The id fields that the pickers write, such
                // as houseTypeId or packageId, are not assigned. The three dates are shown as the
                // raw strings from the order and are not passed through dateFormat.
                this.activity.setTextViewValue(this.activity.intentionView, beanOrder.getZhuangxiu_intention_detail() == null ? null : beanOrder.getZhuangxiu_intention_detail().getName()).setTextViewValue(this.activity.decorationStatusView, beanOrder.getZhuangxiu_status_detail() == null ? null : beanOrder.getZhuangxiu_status_detail().getName()).setTextViewValue(this.activity.houseTypeView, beanOrder.getHouse_type_detail() == null ? null : beanOrder.getHouse_type_detail().getName()).setTextViewValue(this.activity.roomTypeView, beanOrder.getRoom_type_detail() == null ? null : beanOrder.getRoom_type_detail().getName()).setTextViewValue(this.activity.packageView, beanOrder.getGoods_package() == null ? null : beanOrder.getGoods_package().getName()).setTextViewValue(this.activity.submitHouseTimeView, beanOrder.getLaunch_at()).setTextViewValue(this.activity.decorationTimeView, beanOrder.getRenovation_time()).setTextViewValue(this.activity.goToStoreView, beanOrder.getStore_at());
                ((TextView) this.activity.findViewById(R.id.edt_client_mobile)).setText(beanOrder.getMobile());
                break;
            default:
                MsgUtil.showAlert(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.BOTTOM);
        }
        // Reached after both the 200 branch and the server-message alert, so the dialog closes
        // whichever way the status goes.
        LoadingDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        // Connection errors close the dialog and show an alert, and the false return asks for no
        // retry.
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
        return false;
    }
}
