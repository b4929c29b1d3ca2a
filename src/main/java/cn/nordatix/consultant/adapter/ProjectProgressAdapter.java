/*
 * Lists the segments of one order's project as rows, each marked done, current or not started.
 * setOrder stores the order, finds the index of the segment whose alias equals the order's
 * new_step, and triggers a redraw. getView then styles each row by comparing its position with
 * that index, or marks every row done when the order is Completed. Before setOrder the order may
 * be null, and the list then has no rows.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.widget.CircleImageView;

public class ProjectProgressAdapter extends BaseAdapter{

    private Context context;
    private BeanOrder order;
    private final LayoutInflater inflater;
    /**
     * Index of the current stage in segment_list. If new_step matches the third segment, this is
     * 2: rows 0 and 1 are done, row 2 is current, and row 3 onward are not started. When no alias
     * matches, the previous value stays, starting at 0.
     */
    private int currentSegmentIndex = 0;

    public ProjectProgressAdapter(Context context, BeanOrder order) {
        this.context = context;
        this.order = order;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero for a missing order or a missing segment list, so the list stays empty until
        // setOrder supplies data.
        return order == null ? 0 : order.getSegment_list() == null ? 0 : order.getSegment_list().size();
    }

    @Override
    public Object getItem(int position) {
        return order == null ? null : order.getSegment_list() == null? null : order.getSegment_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up and cached in the tag only when a row is inflated. Recycled
        // rows reuse the holder, so each branch below must set the icon, title and detail to
        // replace another row's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_project_progress, parent, false);
            holder = new ViewHolder();

            holder.icon = (CircleImageView) convertView.findViewById(R.id.iv_circle);
            holder.title = (TextView) convertView.findViewById(R.id.tv_project_progress_title);
            holder.detail = (TextView) convertView.findViewById(R.id.tv_project_progress_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Completed marks every row done. Normal splits the rows around currentSegmentIndex.
        if (order.getStatus().equals("Completed")) {
            // Completed ignores currentSegmentIndex and shows every segment as done in the
            // platform green.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.project_has_completed));
            holder.title.setText(order.getSegment_list().get(position).getName());
            holder.title.setTextColor(context.getResources().getColor(android.R.color.holo_green_light));
            holder.detail.setText("已完成");
            holder.detail.setTextColor(context.getResources().getColor(android.R.color.holo_green_light));
        } else if (order.getStatus().equals("Normal")) {
            if (position < currentSegmentIndex) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.project_has_completed));
                holder.title.setText(order.getSegment_list().get(position).getName());
                holder.title.setTextColor(context.getResources().getColor(android.R.color.holo_green_light));
                holder.detail.setText("已完成");
                // Done rows in a Normal order color the detail with the app's
                // project_has_completed color, unlike the Completed branch, which uses the
                // platform green.
                holder.detail.setTextColor(context.getResources().getColor(R.color.project_has_completed));

            } else if (position > currentSegmentIndex) {
                // Rows after the current index are grey and marked not started.
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.project_has_not_start));
                holder.title.setText(order.getSegment_list().get(position).getName());
                holder.title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
                holder.detail.setText("未开始");
                holder.detail.setTextColor(context.getResources().getColor(android.R.color.darker_gray));

            } else {
                // Exactly one row, the one at currentSegmentIndex, is drawn as the stage under
                // way, in light blue.
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.project_on_contruction));
                holder.title.setText(order.getSegment_list().get(position).getName());
                holder.title.setTextColor(context.getResources().getColor(android.R.color.holo_blue_light));
                holder.detail.setText("当前阶段");
                holder.detail.setTextColor(context.getResources().getColor(android.R.color.holo_blue_light));

            }
        }
        return convertView;
    }

    /**
     * Needs an order with a non-null segment list. The loop stops at the first alias equal to
     * new_step, so duplicate aliases resolve to the earliest one. notifyDataSetChanged then
     * redraws every row against the new index.
     */
    public void setOrder(BeanOrder order) {
        this.order = order;

        for (int i = 0; i < this.order.getSegment_list().size(); i++) {
            if (this.order.getSegment_list().get(i).getAlias().equals(this.order.getNew_step())) {
                this.currentSegmentIndex = i;
                break;
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Caches the three child views of a row so findViewById runs once per inflated view.
     */
    static class ViewHolder {
        CircleImageView icon;

        TextView title;
        TextView detail;
    }
}
