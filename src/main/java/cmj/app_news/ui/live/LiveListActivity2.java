/*
 * A fragment that shows the live list page: it hides the header's left image and adds a new
 * LiveListFragment into mContent each time initView runs.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.weight.TopHeadView;

/**
 * 直播列表
 */

public class LiveListActivity2 extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = rootView.findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageVisible(false);
        getFragmentManager().beginTransaction()
                .add(R.id.mContent, new LiveListFragment())
                .commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

}
