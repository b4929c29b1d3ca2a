/*
 * Array adapter for reservation types whose closed view shows each item's getName() in a one-line
 * text row. getView reuses convertView when given one. Otherwise it always inflates Android's
 * simple_dropdown_item_1line, whatever resource id was passed to the constructor.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.nordatix.consultant.bean.BeanReservationType;

import java.util.List;

public class ReservationTypeSpinnerAdapter extends ArrayAdapter<BeanReservationType> {
    private final LayoutInflater inflater;
    private Context context;
    private List<BeanReservationType> reservationTypes;

    public ReservationTypeSpinnerAdapter(Context context, int resource, List<BeanReservationType> reservationTypes) {
        super(context, resource, reservationTypes);
        this.context = context;
        this.reservationTypes = reservationTypes;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        } else {
            view = convertView;
        }

        // Reads from the list given to the constructor, so position must fall within that list.
        final BeanReservationType reservationType = reservationTypes.get(position);
        // The cast works because that layout's root view is itself a TextView.
        final TextView textView = (TextView) view;
        textView.setText(reservationType.getName());

        return view;
    }
}
