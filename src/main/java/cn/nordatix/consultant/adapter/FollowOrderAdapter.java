/*
 * Binds each BeanOrder in a follow-up list to its row. It resolves the order's follow status alias
 * to a display name through the session parameters and trims the last follow time to its date
 * part. It then fills the text views and attaches call, SMS and detail listeners, each holding
 * this row's order.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanFollowStatusDetail;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class FollowOrderAdapter extends CommonAdapter<BeanOrder> {
    public FollowOrderAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public FollowOrderAdapter(Context context, int layoutId, List<BeanOrder> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanOrder order) {
        String status_name = null;
        // Linear scan of the session's follow status list on every bind. The first entry whose
        // alias equals the order's follow_status wins, and no match leaves status_name null.
        List<BeanFollowStatusDetail> list = SessionStore.getInstance().getParameters().getFollow_status();
        for (BeanFollowStatusDetail fl : list) {
            if (fl.getAlias().equals(order.getFollow_status())) {
                status_name = fl.getName();
                break;
            }
        }

        String last_follow_date = null;
        String last_follow_at = order.getLast_follow_at();
        // Keeps the first ten characters, so a value shaped like YYYY-MM-DD hh:mm:ss yields
        // YYYY-MM-DD. A non-empty string shorter than ten throws, and the empty catch leaves the
        // date null, so the line shows blank.
        if (last_follow_at != null && last_follow_at.length() != 0) {
            try {
                last_follow_date = last_follow_at.substring(0, 10);
            } catch (Exception e) {
            }
        }
        // With no matching status the view gets setVisible(false) and the text N/A. The Q-code
        // line falls back to 0.0 when the order has no pay log.
        helper.setText(R.id.tv_client_name, order.getRealname())
                .setVisible(R.id.tv_follow_status, status_name != null)
                .setText(R.id.tv_follow_status, status_name == null ? "N/A" : status_name)
                .setText(R.id.tv_create_time, last_follow_date == null ? "" :("最后回访:" + last_follow_date))
                .setText(R.id.tv_project_name_and_area, order.getAddress() + " | " + order.getAcreage() + "㎡")
                .setText(R.id.tv_reservation_type, "预约类型：" + order.getReserve_type().getName())
                .setText(R.id.tv_address, "地址：" + order.getDetail_address())
                .setText(R.id.tv_deposit, "已付定金：￥" + order.getPaid())
                .setText(R.id.tv_qcode, "已付Q码定金：￥" + (order.getAngel_code_pay_log() == null ? "0.0" : order.getAngel_code_pay_log().getMoney()))
                .setOnClickListener(R.id.btn_action_callphone, new FollowPhoneCallListener(this, order))
                .setOnClickListener(R.id.btn_action_sendsms, new FollowSmsListener(this, order))
                .setOnClickListener(R.id.item_client_list, new FollowDetailListener(this, order));

    }
}
