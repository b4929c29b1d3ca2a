/*
 * Binds each BeanRecycleOrder to its row and starts the get request for a row. convert resolves
 * the follow status alias through the session parameters, trims the last follow time to a date and
 * fills the texts. It then attaches a get button listener and a row detail listener. The get
 * listener calls back into requestRecycleOrder, whose response goes to ClaimResponseHandler.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanFollowStatusDetail;
import cn.nordatix.consultant.bean.BeanRecycleOrder;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class RecycleOrderAdapter extends CommonAdapter<BeanRecycleOrder> {
    boolean onSearchScreen;

    public RecycleOrderAdapter(boolean onSearchScreen, Context context, int layoutId, List<BeanRecycleOrder> datas) {
        super(context, layoutId, datas);
        this.onSearchScreen = onSearchScreen;
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanRecycleOrder order) {
        // Starts empty rather than null, so an unmatched alias shows a blank status. This view is
        // never hidden here, unlike in the follow-up list.
        String status_name = "";
        List<BeanFollowStatusDetail> list = SessionStore.getInstance().getParameters().getFollow_status();
        for (BeanFollowStatusDetail fl : list) {
            if (fl.getAlias().equals(order.getFollow_status())) {
                status_name = fl.getName();
                break;
            }
        }

        String last_follow_date = null;
        String last_follow_at = order.getLast_follow_at();
        // The first ten characters form the date part. A shorter non-empty value throws, and the
        // empty catch leaves the date null, so the field shows blank.
        if (last_follow_at != null && last_follow_at.length() != 0) {
            try {
                last_follow_date = last_follow_at.substring(0, 10);
            } catch (Exception e) {
            }
        }
        // The recycle count comes from getFollow_count, and payment fields are not shown in this
        // row layout.
        helper.setText(R.id.tv_client_name, order.getRealname())
                .setText(R.id.tv_follow_status, status_name)
                .setText(R.id.tv_last_time_return_vist, last_follow_date == null ? "" : "最后回访:" + last_follow_date)
                .setText(R.id.tv_project_name_and_area, order.getAddress() + " | " + order.getAcreage() + "㎡")
                .setText(R.id.tv_reservation_type, "预约类型：" + order.getReserve_type().getName())
                .setText(R.id.tv_detail_address, "地址：" + order.getDetail_address())
                .setText(R.id.tv_recycle_count, "回收次数：" + order.getFollow_count())
                .setOnClickListener(R.id.btn_action_get, new RecycleGetListener(this, order))
                .setOnClickListener(R.id.ll_order_contailer, new RecycleDetailListener(this, order));

    }


    /**
     * Shows the loading dialog before the call. ClaimResponseHandler receives this adapter and the
     * order id so it can act on the result for that order.
     */
    void requestRecycleOrder(String orderId) {
        LoadingDialog.show(mContext, R.string.on_loading);
        ApiClient.getRecovery(mContext, orderId, new ClaimResponseHandler(this,orderId));
    }
}
