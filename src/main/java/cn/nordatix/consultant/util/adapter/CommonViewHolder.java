/*
 * Gives CommonAdapter's convert a typed way to fill one row. The constructor ties the holder to
 * its row view, so a recycled row brings back the same holder along with its cached child lookups.
 */
package cn.nordatix.consultant.util.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder kept in the row's tag by {@link CommonAdapter}. It finds each child view once and
 * caches it; every setter returns the holder for chaining.
 */
public class CommonViewHolder {
    /**
     * Keyed by view id. A lookup that finds nothing stores null, so that id is searched again on
     * its next use.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // This tag is what CommonAdapter.getView casts back to the holder when a row view is
        // reused.
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked: the type the caller assigns to must match the real view, e.g. setText
     * on an ImageView id fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * VISIBLE when true, GONE when false.
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }
}
