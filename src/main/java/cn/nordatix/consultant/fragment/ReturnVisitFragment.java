/*
 * Lists the follow-up visit records carried by an order. The factory stores the order in the
 * arguments, and onViewCreated restores it and looks up the list, the progress bar and the empty
 * tip. refreshFollowList then shows either the empty tip or a populated list.
 */
package cn.nordatix.consultant.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.ReturnVisitAdapter;
import cn.nordatix.consultant.bean.BeanOrder;

public class ReturnVisitFragment extends Fragment {

    private static final String ORDER_DETAIL_KEY = "bean_order_detail";
    private ListView listView;
    private ReturnVisitAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyView;

    private BeanOrder order;

    public static Fragment newInstance(BeanOrder order) {
        ReturnVisitFragment fragment = new ReturnVisitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_DETAIL_KEY, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_return_visit_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order and all three views are captured before refreshFollowList, which reads all
        // four fields.
        order = (BeanOrder) getArguments().getSerializable(ORDER_DETAIL_KEY);
        listView = (ListView) view.findViewById(R.id.listview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyView = (TextView) view.findViewById(R.id.tv_tip);
        refreshFollowList();
    }

    /**
     * Can be called again once the view exists; each call builds a fresh adapter over
     * order.getFollow(), which must be non-null. Both branches hide the progress bar, so it is
     * gone after every refresh.
     */
    public void refreshFollowList() {
        // An empty follow list shows only the tip text.
        if (order.getFollow().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            adapter = new ReturnVisitAdapter(getActivity(), R.layout.item_return_visit, order.getFollow());
            listView.setAdapter(adapter);

            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
