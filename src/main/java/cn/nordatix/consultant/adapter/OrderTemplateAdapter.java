/*
 * Binds each BeanOrderTemplate in a selection list to its row, writing one label into the
 * tv_follow_status view.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrderTemplate;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class OrderTemplateAdapter extends CommonAdapter<BeanOrderTemplate> {
    public OrderTemplateAdapter(Context context, int layoutId, List<BeanOrderTemplate> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanOrderTemplate item) {
        // Id 0 always gets the fixed label regardless of its name field. Any other id shows
        // getName().
        if (item.getId() == 0) { // 全部
            helper.setText(R.id.tv_follow_status, "全部");
        } else {
            helper.setText(R.id.tv_follow_status, item.getName());
        }

    }
}
