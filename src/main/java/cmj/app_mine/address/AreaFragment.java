/*
 * One page of the region picker, showing county names in a RecyclerView. It reads its list and
 * preselected position from the arguments built by newInstance, and it reports each tap to the
 * hosting activity as the chosen name. It also registers itself with the host, so the host can
 * replace the list through onUpdate when the selected city changes.
 */
package cmj.app_mine.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AreaAdapter;
import cmj.baselibrary.common.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseFragment implements OnAreaUpdateListener {
    private static final String DATA_KEY = "data";
    private static final String POSITION_KEY = "position";

    private ArrayList<String> areaNames;
    /**
     * Row to highlight on first display; -1 means none.
     */
    private int selectedPosition = -1;

    private OnPickAddressClickListener listener;
    private RecyclerView recyclerView;
    private AreaAdapter adapter;

    /**
     * Keeps the names and a start position, -1 for none, in the fragment arguments so they are
     * available again if the fragment is recreated.
     */
    public static AreaFragment newInstance(ArrayList<String> data, int position) {
        AreaFragment fragment = new AreaFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, data);
        args.putInt(POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws unless getActivity() returns an OnPickAddressClickListener.
        listener = (OnPickAddressClickListener) getActivity();
    }

    /**
     * Needs recyclerView from initView. A position of 0 or more is both highlighted and scrolled
     * to, so a reopened picker shows the earlier choice. The last step hands this fragment to the
     * host, which keeps it to push a new county list later.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        areaNames = (ArrayList<String>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(POSITION_KEY))
            selectedPosition = getArguments().getInt(POSITION_KEY);

        adapter = new AreaAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setNewData(areaNames);
        if (selectedPosition >= 0) {
            adapter.setSelectedPosition(selectedPosition);
            recyclerView.scrollToPosition(selectedPosition);
        }
        listener.onUpdateAreaListener(this);
    }

    /**
     * The first parameter shadows the field, so the name is read from the clicked adapter and the
     * highlight is set on this.adapter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onAreaClick((String) adapter.getData().get(position));
        }
        this.adapter.setSelectedPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onUpdate(Object data) {
        updateList((List<String>) data);
    }

    /**
     * Clears the highlight because positions from the old list don't refer to the same names in
     * the new one.
     */
    public void updateList(List<String> data) {
        adapter.setNewData(data);
        adapter.setSelectedPosition(-1);
    }
}
