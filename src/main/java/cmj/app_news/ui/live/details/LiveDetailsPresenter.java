/*
 * Drives a live-detail page. bindPresenter fetches details for liveId, keeps the first result,
 * asks the view to redraw and then starts a timer that depends on the live state. A live that has
 * not started waits until its begin time and then switches to a repeating flower countdown. Each
 * time that countdown ends, the presenter requests a flower and rearms the countdown. One lazily
 * built request object is shared by bindPresenter, requestAddFlowers and sendFlower. onDetach
 * drops the view and cancels the current timer.
 */
package cmj.app_news.ui.live.details;

import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveDetails;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.CountdownTimer;
import cmj.baselibrary.util.DateUtils;

import java.util.ArrayList;

public class LiveDetailsPresenter implements LiveDetailsActivityContract.Presenter{



    /**
     * When null, bindPresenter only shows a toast and sends no request.
     */
    private String liveId;

    private LiveDetailsActivityContract.View view;

    /**
     * Stays null until the first detail response arrives, so getLiveDetailsData returns null
     * before then.
     */
    private GetLiveDetailsResult liveDetails;

    /**
     * Whichever of bindPresenter, requestAddFlowers or sendFlower runs first builds this with
     * liveId and the current user id; the others reuse it, so a count set by sendFlower stays on
     * it for later calls.
     */
    private ReqGetLiveDetails request;

    /**
     * Holds only the most recently created timer; each scheduling step replaces the reference, and
     * onDetach cancels only the one held here.
     */
    private CountdownTimer countdownTimer;



    /**
     * liveId is assigned before the view receives this presenter, so anything the view triggers
     * from setPresenter already sees the id.
     */
    public LiveDetailsPresenter(LiveDetailsActivityContract.View view,String liveId){
        this.view=view;
        this.liveId=liveId;
        view.setPresenter(this);

    }

    @Override
    public GetLiveDetailsResult getLiveDetailsData() {
        return liveDetails;
    }

    @Override
    public void requestAddDiscuss(ReqAddLiveDiscuss reqAddLiveDiscuss) {
        // A null request sends nothing; on success the returned data is ignored.
        if(reqAddLiveDiscuss!=null){
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).addLiveDiscuss(reqAddLiveDiscuss,
                    new SimpleArrayCallBack<Object>(view, new ProcessArrayCallBack<Object>() {
                        @Override
                        public void onProcessResult(ArrayList<Object> data) {

                        }
                    }));

        }
    }

    @Override
    public void requestAddFlowers() {
        // Built here without a count, so it keeps whatever count an earlier sendFlower set.
        if(request==null){
            request=new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserId());
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .addLiveFlower(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> resultBean) {
                // Only a successful reply updates the view, always as one automatic flower (true,
                // 1).
                if(view!=null&&resultBean!=null&&resultBean.isSuccessRequest()){
                    view.updateFlowerView(true,1);
                }
            }

            @Override
            public void onProcessResult(ArrayList<Object> data) {

            }


        }));
    }

    @Override
    public void sendFlower(int num) {
        if(request==null){
            request=new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserId());
            request.setCount(num);
        }
        // Set on every call because the request may already exist from another call; e.g.
        // sendFlower(5) after bindPresenter sends count 5 and, on success, calls
        // updateFlowerView(false, 5).
        request.setCount(num);
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .sendFlower(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResultBean(BaseArrayResult<Object> resultBean) {
                if(view!=null&&resultBean!=null&&resultBean.isSuccessRequest()){
                    view.updateFlowerView(false,num);
                }
            }

            @Override
            public void onProcessResult(ArrayList<Object> data) {

            }
        }));
    }



    @Override
    public void bindPresenter() {
        if(liveId==null){
            view.showToastTips("直播不存在");
        }else{
            if (request==null){
                request=new ReqGetLiveDetails();
                request.setLiveid(liveId);
                request.setUserid(BaseApplication.getInstance().getUserId());
            }
            ApiClient.getApiClientInstance(BaseApplication.getInstance())
                    .getLiveDetails(request, new SimpleArrayCallBack<GetLiveDetailsResult>(view,
                            new ProcessArrayCallBack<GetLiveDetailsResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetLiveDetailsResult> data) {
                            // A page left before the answer (onDetach has run) starts no timer.
                            if(view==null) return;
                            // Assumes the list holds at least one element and uses only the first.
                            liveDetails=data.get(0);
                            view.updateView();//更新view页面
                            // Livestate 0 waits for the begin time and 1 starts the flower
                            // countdown at once; any other value starts no timer.
                            if(liveDetails.getLivestate()==0){
                                scheduleLiveStart(liveDetails.getBegintime());
                            }else if(liveDetails.getLivestate()==1){
                                startFlowerCountdown();
                            }
                        }

            }));
        }
    }

    private void scheduleLiveStart(String beginTime) {

        // The delay is begin time minus now in epoch milliseconds; e.g. a start 60 s away gives
        // 60000, checked every 10000 with an empty onTick, so only onFinish matters.
        long start=DateUtils.parseDate(beginTime).getTime();

        countdownTimer=new CountdownTimer(start-System.currentTimeMillis(),10000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The flower timer replaces this one in countdownTimer before the view is told the
                // live has started.
                startFlowerCountdown();
                view.updateLiveState(1);
            }
        };
        countdownTimer.start();

    }

    private void startFlowerCountdown() {
        // Counts down 301000 ms in 1000 ms steps and pushes the remaining milliseconds to the view
        // on each tick.
        countdownTimer=new CountdownTimer(301000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.updateTimerView(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Rearms the same timer with the full 301000 span before requesting a flower, so
                // the cycle continues after each request.
                countdownTimer.reset(301000);
                requestAddFlowers();

            }
        };
        countdownTimer.start();
    }

    @Override
    public void onDetach() {
        // Clearing the view first makes later network callbacks skip their view updates.
        if (view!=null){
            view = null;
        }
        // Cancelling stops pending ticks and finishes, which call the view without a null check.
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer=null;
        }
    }
}
