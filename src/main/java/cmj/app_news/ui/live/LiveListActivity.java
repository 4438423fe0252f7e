/*
 * Hosts the live list: initView adds a LiveListFragment into the layout's mContent container, and
 * initData does nothing.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/livelist", desc = "直播列表")
public class LiveListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    @Override
    public void initView() {

        getSupportFragmentManager().beginTransaction().add(R.id.mContent,new LiveListFragment()).commit();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
