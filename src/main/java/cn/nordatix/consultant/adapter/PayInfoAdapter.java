/*
 * Binds each BeanPayInfo to a payment record row. Trade number, price with a yuan sign, pay step,
 * source, pay and audit status, and creation and update times go straight into text views without
 * further formatting.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanPayInfo;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

public class PayInfoAdapter extends CommonAdapter<BeanPayInfo> {
    public PayInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanPayInfo item) {
        helper.setText(R.id.tv_trade_no, item.getTrade_no())
                .setText(R.id.tv_price, "￥" + item.getPrice())
                .setText(R.id.tv_pay_step, item.getPay_step())
                .setText(R.id.tv_source, item.getSource())
                .setText(R.id.tv_pay_status, item.getPay_status())
                .setText(R.id.tv_audit_status, item.getAudit_status())
                .setText(R.id.tv_create_at, item.getCreated_at())
                .setText(R.id.tv_update_adt, item.getUpdated_at());
    }
}
