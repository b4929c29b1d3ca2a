/*
 * Shows one order's client and decoration details as read-only text. A factory packs the order,
 * and optionally a flag to hide the phone, into the fragment arguments. onCreateView inflates the
 * layout and keeps its root, and onViewCreated then fills each text field from the order. The fill
 * step reads views through rootView, so it must run after onCreateView has set it.
 */
package cn.nordatix.consultant.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;

public class OrderDetailFragment extends Fragment {

    /**
     * These keys are shared by both factories and bindOrderDetails; changing one side alone breaks
     * the argument lookup.
     */
    private static final String ORDER_DETAIL_KEY = "bean_order_detail";
    private static final String HIDE_MOBILE_PHONE_KEY = "hide_mobile_phone";

    private View rootView;
    private BeanOrder order;
    private boolean hideMobilePhone;

    /**
     * No hide flag is stored, so bindOrderDetails reads the boolean's default of false and the
     * phone row is shown.
     */
    public static Fragment newInstance(BeanOrder order) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_DETAIL_KEY, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstanceHidingPhone(BeanOrder order, boolean hideMobilePhone) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_DETAIL_KEY, order);
        bundle.putBoolean(HIDE_MOBILE_PHONE_KEY, hideMobilePhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because bindOrderDetails and setTextById look views up from it rather
        // than from the view passed to onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_client_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindOrderDetails();
    }

    private void bindOrderDetails() {
        // The order must be present in the arguments, since every field below dereferences it.
        order = (BeanOrder) getArguments().getSerializable(ORDER_DETAIL_KEY);
        hideMobilePhone = getArguments().getBoolean(HIDE_MOBILE_PHONE_KEY);

        // Hiding sets both the phone row and its separator line to GONE so no gap is left;
        // otherwise only the phone text is filled.
        if (hideMobilePhone) {
            rootView.findViewById(R.id.mobile_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.mobile_container_seprater).setVisibility(View.GONE);
        } else {
            setTextById(R.id.client_mobile_phone, order.getMobile());
        }

        // Each nested detail object is null-checked and replaced by an empty string, so a missing
        // lookup value shows blank instead of failing; plain string fields are passed through as
        // they come.
        setTextById(R.id.client_name, order.getRealname())
                .setTextById(R.id.client_city, order.getCity() == null ? "" : order.getCity().getName())
                .setTextById(R.id.name_of_neighberhood, order.getAddress())
                .setTextById(R.id.detail_address, order.getDetail_address())
                .setTextById(R.id.area, order.getAcreage() + "㎡")
                .setTextById(R.id.reservation_type, order.getReserve_type() == null ? "" : order.getReserve_type().getName())
                .setTextById(R.id.decoration_itention, order.getZhuangxiu_intention_detail() == null ? "" : order.getZhuangxiu_intention_detail().getName())
                .setTextById(R.id.decoraiton_status, order.getZhuangxiu_status_detail() == null ? "" : order.getZhuangxiu_status_detail().getName())
                .setTextById(R.id.complete_time, order.getLaunch_at())
                .setTextById(R.id.decoration_time, order.getRenovation_time())
                .setTextById(R.id.store_time, order.getStore_at())
                .setTextById(R.id.room_type, order.getRoom_type_detail() == null ? "" : order.getRoom_type_detail().getName())
                .setTextById(R.id.house_type, order.getHouse_type_detail() == null ? "" : order.getHouse_type_detail().getName())
                .setTextById(R.id.package_belong, order.getGoods_package() == null ? "" : order.getGoods_package().getName())
                .setTextById(R.id.chunnel_resouece, order.getReserve_source() == null ? "" : order.getReserve_source().getName())
                .setTextById(R.id.source_page, order.getSource_page_name());
    }

    /**
     * Returns the fragment itself so calls can be chained; the id must name a TextView inside
     * rootView.
     */
    private OrderDetailFragment setTextById(int id, String text) {
        TextView textView = (TextView) rootView.findViewById(id);
        textView.setText(text);
        return this;
    }
}
