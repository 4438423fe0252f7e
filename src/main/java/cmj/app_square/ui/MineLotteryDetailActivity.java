/*
 * Shows the details of one prize the user won. initData creates the presenter and requests data by
 * the id taken from the bundle. The presenter later passes the result to updateUi, which fills the
 * text views that initView found. So initView must have run before that callback arrives.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.app_square.presenter.MineLotteryDetailPresenter;
import cmj.app_square.util.DateFormatter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

/**
 * 奖品详请
 */

public class MineLotteryDetailActivity extends BaseActivity implements MineLotteryDetailContract.View {

    /**
     * Bundle key that MineLotteryListActivity fills with the winner id.
     */
    public static final String EXTRA_DETAIL_ID = "mine_lottery_detail";

    private MineLotteryDetailContract.Presenter presenter;
    private String detailId;
    private TextView nameTextView;
    private TextView addressTextView;
    private TextView numberTextView;
    private TextView timeTextView;
    private TextView infoTextView;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MineLotteryDetailContract.Presenter) presenter);
    }

    @Override
    public void updateUi(GetMineLotteryDetailResult dataInfo) {

        // Each field goes straight into its view. dataInfo is dereferenced, so it must not be
        // null.
        nameTextView.setText(dataInfo.getAwardname());
        addressTextView.setText(dataInfo.getGetaddress());
        numberTextView.setText(dataInfo.getWinnernumber());
        timeTextView.setText(DateFormatter.format(dataInfo.getValidperiod(), true));
        infoTextView.setText(dataInfo.getIntro());

    }

    public void attachPresenter(MineLotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter field must be set through setPresenter by the time this returns, because
        // the request below uses it.
        new MineLotteryDetailPresenter(this);


        // With no bundle, detailId stays null and a request is still made with it.
        if (bundle != null) {
            detailId = bundle.getString(EXTRA_DETAIL_ID);
        }
        presenter.requestData(detailId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_detail;
    }

    @Override
    public void initView() {
        nameTextView = findViewById(R.id.mine_lottery_detail_name);
        addressTextView = findViewById(R.id.mine_lottery_detail_address);
        numberTextView = findViewById(R.id.mine_lottery_detail_number);
        timeTextView = findViewById(R.id.mine_lottery_detail_time);
        infoTextView = findViewById(R.id.mine_lottery_detail_info);
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
