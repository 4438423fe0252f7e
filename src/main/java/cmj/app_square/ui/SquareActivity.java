/*
 * Hosts a SquareFragment in the mContent container; the fragment is added in initView, and
 * initData does nothing.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.SquareFragment;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Description：广场碎片的承载Activity
 */
@RouteNode(path = "/square")
public class SquareActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_square;
    }

    @Override
    public void initView() {
        // The fragment is added on every initView call, with no check for one already present.
        getSupportFragmentManager().beginTransaction().add(R.id.mContent, new SquareFragment()).commit();
    }

    @Override
    public void initData(Bundle bundle) {

    }

}
