/*
 * Shows a city list for address picking and reports taps to the host activity. newInstance puts
 * the cities and the chosen position in the arguments. initData reads them, selects and scrolls to
 * that position, and registers the fragment with the activity so the activity can later replace
 * the list through onUpdate.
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
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one province's cities. Taps go to the host activity, which must implement
 * OnPickAddressClickListener and hands this list the cities of another province.
 */
public class CityFragment extends BaseFragment implements OnAreaUpdateListener {
    private static final String DATA_KEY = "data";
    private static final String POSITION_KEY = "position";

    private OnPickAddressClickListener listener;
    private RecyclerView recyclerView;
    private AreaAdapter<AreasData.CitysBean> adapter;

    public static CityFragment newInstance(ArrayList<AreasData.CitysBean> data, int position) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, data);
        args.putInt(POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here with a ClassCastException.
        listener = (OnPickAddressClickListener) getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new AreaAdapter<>();
        // recyclerView is set in initView, so initView has to run before this.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setNewData((ArrayList<AreasData.CitysBean>) getArguments().getSerializable(DATA_KEY));
        // newInstance always stores a position, and -1 is the fallback when it is absent. Any
        // negative value means no city is selected.
        int selected = getArguments().getInt(POSITION_KEY, -1);
        if (selected >= 0) {
            adapter.setSelectedPosition(selected);
            recyclerView.scrollToPosition(selected);
        }
        listener.onUpdateCityListener(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter shadows the field, hence this.adapter for the adapter held here.
        this.adapter.setSelectedPosition(position);
        listener.onCityClick(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onUpdate(Object data) {
        // The unchecked cast assumes the activity sends a list of CitysBean.
        adapter.setNewData((List<AreasData.CitysBean>) data);
        // The old position means nothing in the new list, so the selection is cleared.
        adapter.setSelectedPosition(-1);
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
}
