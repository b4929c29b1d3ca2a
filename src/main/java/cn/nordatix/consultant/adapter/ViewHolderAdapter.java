/*
 * Base list adapter that inflates rows from getLayoutId() and keeps a ViewHolder in each row's
 * tag. Subclasses fill rows in getItemView and look up child views through holder.findView.
 * getView creates a new holder and row when convertView is null or untagged, and otherwise reuses
 * both.
 */
package cn.nordatix.consultant.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter extends BaseAdapter {
    protected Activity activity;

    /**
     * Subclasses using the no-argument constructor must set activity before getView runs, because
     * getView inflates rows with it.
     */
    protected ViewHolderAdapter(Activity activity){
        this.activity = activity;
    }

    protected ViewHolderAdapter(){

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(getLayoutId(), parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, parent, holder);
    }


    /**
     * getView 会调用此方法
     *
     * @see #getView(int, View, ViewGroup)
     */
    public abstract View getItemView(int position, View convertView,
                                     ViewGroup parent, ViewHolder holder);

    public abstract int getLayoutId();

    public class ViewHolder {

        public SparseArray<View> views;

        public ViewHolder() {
            views = new SparseArray<View>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View view, int id) {
            // Each id is searched in the row once and then served from the SparseArray. A null
            // result is stored, but it reads the same as a miss, so that id is searched again on
            // the next call.
            View childView = views.get(id);

            if (childView == null) {
                childView = view.findViewById(id);

                views.put(id, childView);
            }

            return (T) childView;
        }
    }
}
