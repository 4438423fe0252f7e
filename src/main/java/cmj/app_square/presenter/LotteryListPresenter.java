/*
 * Fetches pages of lottery entries for its view. Before handing them over, it stamps each
 * not-started or running entry with the milliseconds left until its start or end. The constructor
 * registers the presenter with the view, bindPresenter loads page 1, and later pages go through
 * requestData. After updateLotteryList is called, the view reads the stored list through
 * getLotteryListData.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetLotteryList;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LotteryListPresenter implements LotteryListContract.Presenter {

    private LotteryListContract.View view;
    /**
     * Holds only the most recent response; it starts empty, so a read before the first response
     * gets an empty list.
     */
    private List<GetLotteryListResult> lotteryList;//抽奖列表

    private ReqGetLotteryList request;

    public LotteryListPresenter( LotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        lotteryList = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);

    }


    @Override
    public void onDetach() {
        if(view!=null){
            view = null;
        }
    }


    @Override
    public void requestData(int page) {
        // The request object is created once with a page size of 20 and reused, with only the page
        // index changed on each call.
        if(request==null){
            request = new ReqGetLotteryList();
            request.setPagesize(20);
        }
        request.setPageindex(page);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLotteryList(request, new SimpleArrayCallBack<GetLotteryListResult>(view, new ProcessArrayCallBack<GetLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLotteryListResult> result) {
                // Replaces the list, so getLotteryListData returns only this page's rows.
                lotteryList = result;

                // The current time is read once, so every entry in the page counts from the same
                // instant; a start 90 seconds away stores 90000, and a time already passed gives a
                // negative value.
                long currentTime = System.currentTimeMillis();
                //设置相差时间
                Date date = null;
                for (int i = 0; i < lotteryList.size(); i++) {
                    if(lotteryList.get(i).getState() == 0){//未开始
                         date = DateUtils.parseDate(lotteryList.get(i).getBegintime());
                        // A time that fails to parse leaves that entry's countTime as it was.
                        if(date!=null){
                            lotteryList.get(i).setCountTime(date.getTime()-currentTime);
                        }
                    }else if(lotteryList.get(i).getState() == 1){
                        date = DateUtils.parseDate(lotteryList.get(i).getEndtime());
                        if(date!=null){
                            lotteryList.get(i).setCountTime(date.getTime()-currentTime);
                        }
                    }
                }

                view.updateLotteryList(page);
            }
        }));
    }


    //获取列表数据
    @Override
    public List<GetLotteryListResult>  getLotteryListData(){
        return lotteryList;
    }
}
