/*
 * Binds each BeanOrder in the order list to its row: the current step name or a completed label,
 * last follow date, address, area and payment fields. It also attaches call, SMS and
 * project-progress listeners for the row's order.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

public class OrderAdapter extends CommonAdapter<BeanOrder> {
    public OrderAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanOrder order) {
        String last_follow_date = null;
        String last_follow_at = order.getLast_follow_at();
        // Same trimming as the follow list: the first ten characters form the date. A shorter
        // non-empty value throws, and the catch leaves the date null.
        if (last_follow_at != null && last_follow_at.length() != 0) {
            try {
                last_follow_date = last_follow_at.substring(0, 10);
            } catch (Exception e) {
            }
        }
        // Starts empty, so a missing or unparsable follow time leaves the view blank rather than
        // showing a stale recycled value.
        String last_follow_text = "";
        if (last_follow_date != null) {
            last_follow_text = "最后回访:" + last_follow_date;
        }
        // Visibility depends only on new_step_name being non-empty. A Completed order with no step
        // name therefore stays hidden even though its text becomes 已竣工. A missing pay log shows
        // 0.0 for the Q-code deposit.
        helper.setText(R.id.tv_client_name, order.getRealname())
                .setVisible(R.id.tv_follow_status, !TextUtils.isEmpty(order.getNew_step_name()))
                .setText(R.id.tv_follow_status, order.getStatus().equals("Completed") ? "已竣工" : order.getNew_step_name())
                .setText(R.id.tv_create_time, last_follow_text)
                .setText(R.id.tv_project_name_and_area, order.getAddress() + " | " + order.getAcreage() + "㎡")
                .setText(R.id.tv_reservation_type, "预约类型：" + order.getReserve_type().getName())
                .setText(R.id.tv_address, "地址：" + order.getDetail_address())
                .setText(R.id.tv_deposit, "已付定金：￥" + order.getPaid())
                .setText(R.id.tv_qcode, "已付Q码定金：￥" + (order.getAngel_code_pay_log() == null ? "0.0" : order.getAngel_code_pay_log().getMoney()))
                .setOnClickListener(R.id.btn_action_callphone, new PhoneCallListener(this, order))
                .setOnClickListener(R.id.btn_action_sendsms, new SmsListener(this, order))
                .setOnClickListener(R.id.item_client_list, new ProjectDetailListener(this, order));

    }
}
