package cn.nordatix.consultant.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T, one row per item inflated from layoutId. Subclasses fill a row in
 * {@link #convert(CommonViewHolder, Object)}. The data methods refresh the list themselves.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    /**
     * The context given to the constructor (an activity in every caller).
     */
    public Context mContext;
    private final LayoutInflater inflater;
    private final int layoutId;
    private final List<T> data;

    /**
     * Starts with no rows.
     */
    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    /**
     * Shows the given list itself, so positions match the caller's list. A null list shows no
     * rows.
     */
    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * Fills one row from its item.
     */
    protected abstract void convert(CommonViewHolder holder, T item);

    /**
     * Appends the items after the rows already shown.
     */
    public void addData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes every row.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(inflater.inflate(layoutId, parent, false));
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
