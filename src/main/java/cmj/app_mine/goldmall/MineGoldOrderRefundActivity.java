/*
 * Collects a refund reason for one order and submits it. The order id comes from the bundle, and
 * the reason is the position of the checked radio button. The post button sends the user id, order
 * id and reason to the presenter only once a reason has been chosen. showResult shows the
 * presenter's message and closes the screen.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.app_mine.presenter.MineGoldOrderRefundPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.ToastUtils;

public class MineGoldOrderRefundActivity extends BaseActivity implements MineGoldOrderRefundContract.View {
    private MineGoldOrderRefundContract.Presenter presenter;
    public static final String EXTRA_ORDER_REFUND = "MINE_GOLD_ORDER_REFUND";//作为bundle传递订单Id时的key
    private String orderId;

    private TextView postButton;
    private RadioGroup refundGroup;
    /**
     * -1 means no reason has been chosen yet; while it holds that value, the post button only
     * shows a prompt.
     */
    private int checkedReason = -1;


    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MineGoldOrderRefundContract.Presenter) presenter);
    }

    @Override
    public void showResult(String msg) {
        // Every result message closes the screen after the toast.
        ToastUtils.show(msg);
        finish();
    }

    public void attachPresenter(MineGoldOrderRefundContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle orderId stays null, but the presenter is still created.
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_REFUND);
        }
        new MineGoldOrderRefundPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_refund;
    }

    @Override
    public void initView() {
        postButton = findViewById(R.id.mine_refund_post);
        refundGroup = findViewById(R.id.mine_refund_rg);
        // Positions count from 0 among the group's direct children, so checking the third button
        // sends 2.
        refundGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reason sent is the checked button's position in the group.
                checkedReason = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedReason == -1) {
                    ToastUtils.show("请您先选择退款原因");
                } else {
                    // The user id is read at the moment of posting.
                    presenter.refundOrder(BaseApplication.getInstance().getUserId(), orderId, checkedReason);
                }
            }
        });
    }

    @Override
    public View getStatusLayout(int pageType) {
        return null;
    }
}
