/*
 * Hosts the news home screen: a tab strip over a ViewPager of news columns, a bottom-place view
 * shown only on the first page, and buttons that route to search, a web view page, a square screen
 * and the channel editor. initData creates a NewsPresenter for this view. setPresenter stores the
 * presenter and calls bindPresenter at once. updateNewsColumn and updateBottomPlace then pull the
 * column list and the bottom-place data from that stored presenter, so they need setPresenter to
 * have run first. After the channel editor returns, onActivityResult rebuilds the tabs from the
 * channel list kept in shared preferences.
 */
package cmj.app_news.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import cmj.app_news.R;
import cmj.app_news.adapter.ColumnPagerAdapter;
import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.app_news.ui.news.presenter.NewsPresenter;
import cmj.app_news.weight.BottomPlaceView;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsFragmentContract.View {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageButton searchButton, readPagerButton, sourceButton;
    private BottomPlaceView bottomPlaceView;
    private ColumnPagerAdapter columnAdapter;
    /**
     * Set only through attachPresenter. The status-layout retry clicks, updateNewsColumn and
     * updateBottomPlace all dereference it.
     */
    private NewsFragmentContract.Presenter presenter;

    @Override
    public void setPresenter(NewsFragmentContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void initData(Bundle arguments) {
        // The new presenter is not kept here. The field is filled when setPresenter is called with
        // it.
        new NewsPresenter(NewsFragment.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_news;
    }

    @Override
    public void initView() {

        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        searchButton = rootView.findViewById(R.id.mSearchButton);
        readPagerButton = rootView.findViewById(R.id.mReadPagerButton);
        sourceButton = rootView.findViewById(R.id.mSourceButton);
        bottomPlaceView = rootView.findViewById(R.id.mBottomPlace);

        searchButton.setOnClickListener(view -> openSearch(view));
        readPagerButton.setOnClickListener(view -> openReadPager(view));
        sourceButton.setOnClickListener(view -> openSource(view));
        rootView.findViewById(R.id.mNewsTypeEditor).setOnClickListener(view -> openChannelEditor(view));

        // Empty and error clicks on the status layout retry by calling bindPresenter again. The
        // custom-child click does nothing.
        initStatusLayout(rootView.findViewById(R.id.contentLayout), 0, null, new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first column page shows the bottom place. For example, selecting
                // position 0 makes it visible and position 1 hides it with GONE.
                bottomPlaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading state remains until updateNewsColumn calls showSuccessLayout.
        showLoadingState();

    }

    private void openSearch(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://news/allsearch", null);
    }

    private void openReadPager(View view) {
        Bundle bundle = new Bundle();
        WebMessage message = new WebMessage("http://epaper.example", true);
        // The WebMessage travels as a JSON string in the bundle under the "message" key.
        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(message));
        UIRouter.getInstance().openUri(activity, "zyrm://app/ZXWebViewVC", bundle);
    }

    private void openSource(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://square/square", null);
    }

    private void openChannelEditor(View view) {
        Intent intent = new Intent(activity, ChannelTagActivity.class);
        // Started through the host activity, so the result goes to the activity's onActivityResult
        // rather than directly to this fragment's.
        activity.startActivityForResult(intent, 4099);

    }

    /**
     * The field is stored before bindPresenter runs, because any update callback fired during
     * binding reads this.presenter.
     */
    public void attachPresenter(NewsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void updateNewsColumn() {
        showSuccessLayout();
        // Each call builds a new adapter that replaces the previous pages. It uses the child
        // fragment manager, so the page fragments belong to this fragment.
        columnAdapter = new ColumnPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(columnAdapter);
        columnAdapter.setData(presenter.getNewsColumnList());
        // setViewPager is called after setData so that the tabs are built from the newly set
        // column list.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void updateBottomPlace() {
        bottomPlaceView.setData(presenter.getHomePageBottomPlaceData(), getChildFragmentManager());
    }

    // reloads the channel list stored in the preferences
    @Override @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whatever requestCode or resultCode is. If the stored JSON yields no list, or no
        // columns have loaded yet (columnAdapter is null), the current tabs are kept.
        List<GetNextcolumnListResult> columnList = JSON.parseArray(SharedPrefsUtils.getInstance().getString(CommonConstants.KEY_CHANNEL_EDIT), GetNextcolumnListResult.class);
        if (columnList != null && columnAdapter != null) {
            columnAdapter.setData(columnList);
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

}
