/*
 * Binds each BeanCity in a list to its row layout and writes a single label into the
 * tv_follow_status view.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanCity;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<BeanCity> {
    public CityAdapter(Context context, int layoutId, List<BeanCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanCity item) {
        // Id 0 gets the fixed label no matter what its name holds. Any other id shows getName().
        if (item.getId() == 0) { // 全部
            helper.setText(R.id.tv_follow_status, "全部");
        } else {
            helper.setText(R.id.tv_follow_status, item.getName());
        }

    }
}
