/*
 * Supplies the two rows of a side drawer menu: a clear-cache entry and a check-version entry whose
 * tip carries the current version name from AppVersion. The constructor builds the rows once into
 * items. getItemView fills each recycled row through the holder lookup that ViewHolderAdapter
 * provides, and getLayoutId names the row layout.
 */
package cn.nordatix.consultant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.util.AppVersion;

import java.util.ArrayList;

public class DrawerMenuAdapter extends ViewHolderAdapter {

    /**
     * Row data in display order. Position n in getItemView reads items.get(n).
     */
    private ArrayList<DrawerMenuItem> items;
    private Activity hostActivity;

    public DrawerMenuAdapter(Activity activity) {
        super(activity);
        this.hostActivity = activity;
        items = new ArrayList<DrawerMenuItem>();
        items.add(new DrawerMenuItem(R.drawable.icon_menu_trash, "清除缓存", null));
        // The version name is read once here, so the tip does not change while this adapter
        // instance is alive.
        items.add(new DrawerMenuItem(R.drawable.icon_menu_cycle, "检查版本", "版本号" + AppVersion.getInstance().getVersionName()));
    }

    @Override
    public int getCount() {
        // Hard-coded to two, matching the two entries added in the constructor. An entry added to
        // items is not shown unless this count grows with it.
        return 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the DrawerMenuItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_activity_drawerlayout;
    }

    @Override
    public View getItemView(int position, View view, ViewGroup viewGroup, ViewHolder holder) {
        DrawerMenuItem item = items.get(position);
        TextView title = (TextView) holder.findView(view, R.id.tv_item_drawerlayout_main_activity_content);
        TextView subtitle = (TextView) holder.findView(view, R.id.tv_item_drawerlayout_main_activity_tip);
        ImageView next = (ImageView) holder.findView(view, R.id.ib_next);
        ImageView icon = (ImageView) holder.findView(view, R.id.iv_icon);
        RelativeLayout layout = (RelativeLayout) holder.findView(view, R.id.layout);
        // A row without a tip is treated as an action row: empty tip and a visible arrow. The tip
        // is cleared explicitly because a recycled view may still hold another row's text. A row
        // with a tip hides the arrow with INVISIBLE, which keeps its space.
        if (item.subtitle == null) {
            subtitle.setText("");
            next.setVisibility(View.VISIBLE);

        } else {
            subtitle.setText(item.subtitle);
            next.setVisibility(View.INVISIBLE);
        }

        title.setText(item.title);
        icon.setImageResource(item.iconResId);
        return view;
    }

    /**
     * Holds the data for one row. The constructor's tip argument becomes subtitle, and null there
     * makes the row show the arrow instead of a tip.
     */
    public class DrawerMenuItem {
        private int iconResId;
        private String title;
        private String subtitle;

        public DrawerMenuItem(int iconResId, String title, String tip) {
            this.iconResId = iconResId;
            this.title = title;
            this.subtitle = tip;
        }
    }
}
