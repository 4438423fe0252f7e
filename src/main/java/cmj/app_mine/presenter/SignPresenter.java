/*
 * Fetches the stored user's sign log and keeps the whole answer for its gold figures. showMonth
 * lays out the month, finds today's entry and counts the run of signed days. doSign then changes
 * that state in place from the sign answer instead of reloading, and the view reads the padded
 * log, the answer and the run through the getters.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SignContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The daily sign-in. The server answers this month's days (signed in or not) with the user's gold
 * and the gold of a sign-in; the log shown starts on a Sunday, the days before the 1st taken from
 * the month before. Signing in marks today and gives the gold the server added.
 */
public class SignPresenter implements SignContract.Presenter {
    private SignContract.View view;
    /**
     * The full first answer; doSign subtracts its usergold from the sign answer's, and does
     * nothing while this is still null.
     */
    private BaseArrayResult<GetUserSignLog> bean;
    private final List<GetUserSignLog> log = new ArrayList<>();
    /**
     * The entry whose mouthday equals the device's day of month; null if the server sent none, and
     * the last match wins on duplicates.
     */
    private GetUserSignLog today;
    private int contuneNum;

    public SignPresenter(SignContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private String userRequest() {
        return "{\"userid\":\"" + BaseApplication.getInstance().getUserId() + "\"}";
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSignLog(userRequest(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserSignLog>() {
            @Override
            public void onProcessResult(ArrayList<GetUserSignLog> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<GetUserSignLog> result) {
                if (!result.isSuccessRequest()) {
                    return;
                }
                bean = result;
                showMonth(result.data);
                if (view != null) {
                    view.updataBeanView(today != null && today.getIssign() == 1, 0);
                    view.updateView();
                }
            }
        }));
    }

    private void showMonth(List<GetUserSignLog> days) {
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday is the first column, so before is the count of filler days: a month starting on a
        // Wednesday gives 4 - 1 = 3, and one starting on a Sunday gives 0.
        int before = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Stepping back one day from the 1st lands on the previous month's last day, e.g. 30, so
        // the filler loop adds 28, 29 and 30, each marked with setAdd(true).
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int lastOfMonthBefore = calendar.get(Calendar.DAY_OF_MONTH);
        log.clear();
        for (int i = before - 1; i >= 0; i--) {
            GetUserSignLog day = new GetUserSignLog();
            day.setMouthday(lastOfMonthBefore - i);
            day.setAdd(true);
            log.add(day);
        }
        log.addAll(days);
        today = null;
        // Reset before counting. If today is the 10th and unsigned, with the 7th, 8th and 9th
        // signed, the count runs 9, 8, 7, stops at the 6th and gives 3; it never reaches back
        // before the 1st.
        contuneNum = 0;
        for (GetUserSignLog day : days) {
            if (day.getMouthday() == dayOfMonth) {
                today = day;
            }
        }
        // the days signed in a row up to today, or up to yesterday while today is not signed yet
        for (int d = today != null && today.getIssign() == 1 ? dayOfMonth : dayOfMonth - 1; d >= 1 && isSigned(days, d); d--) {
            contuneNum++;
        }
    }

    private static boolean isSigned(List<GetUserSignLog> days, int dayOfMonth) {
        for (GetUserSignLog day : days) {
            if (day.getMouthday() == dayOfMonth) {
                return day.getIssign() == 1;
            }
        }
        // A day absent from the list counts as unsigned, which ends the run.
        return false;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void doSign() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doSign(userRequest(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // Without a loaded bean there is no base gold to subtract from, so the answer is
                // ignored.
                if (!result.isSuccessRequest() || bean == null) {
                    return;
                }
                if (today != null) {
                    today.setIssign(1);
                }
                contuneNum++;
                if (view != null) {
                    // The gold gained is the sign answer's usergold minus the loaded one, e.g. 105
                    // - 100 = 5; bean is not replaced, so it keeps the figure from before the
                    // sign-in.
                    view.updataBeanView(true, result.usergold - bean.usergold);
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public List<GetUserSignLog> getSignLogData() {
        return log;
    }

    @Override
    public BaseArrayResult getBeanData() {
        return bean;
    }

    @Override
    public int getContuneNum() {
        return contuneNum;
    }
}
