/*
 * Every endpoint method only pairs a server call name with its request and hands both to post.
 * post starts the callback and turns the request into UTF-8 bytes on the caller's thread. send
 * then runs exchange on a pooled thread and posts the answer, or the IOException, back to the main
 * thread. uploadImage takes the same path from send onward, but it reads a file instead of
 * encoding JSON, and its callback gets no onStart. The instance, its executor and its main-thread
 * handler are shared by all callers, while the base URL is looked up again on every exchange.
 */
package cmj.baselibrary.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cmj.baselibrary.R;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.request.ReqGetLiveDetails;
import cmj.baselibrary.data.request.ReqGetLotteryList;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.request.ReqGovernCommentList;
import cmj.baselibrary.data.request.ReqGovernInfoDetail;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.request.ReqGovernInsList;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.request.ReqGovernPerson;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.request.ReqGovernQuestionDetail;
import cmj.baselibrary.data.request.ReqGovernUserOrderInfoList;
import cmj.baselibrary.data.request.ReqInforelAddReport;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.request.ReqRegister;
import cmj.baselibrary.data.request.ReqReportUsageTime;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ApiCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the app's server: each call posts its request as JSON (a bean, a JSON string, or "{}"
 * for null) to the server's base URL plus the call's name, on a background thread, and hands the
 * answer to its callback on the main thread. The base URL is the setting KEY_BASE_URL of the shared
 * preferences, R.string.base_api_url when it is not set.
 */
public class ApiClient {
    /**
     * The preference key that overrides the base URL. Because exchange reads it on every call, a
     * new value applies to the next call without rebuilding the client.
     */
    public static final String KEY_BASE_URL = "base_api_url";
    /**
     * The single client, created by the first getApiClientInstance call and kept for the life of
     * the process.
     */
    private static ApiClient instance;
    /**
     * Always the application context, so holding it through the static instance does not keep an
     * Activity alive. It is used only to read R.string.base_api_url.
     */
    private final Context context;
    /**
     * A cached pool starts a new thread whenever none is idle, so calls run concurrently without a
     * limit and their answers can arrive in any order: two pages asked for back to back may be
     * answered second page first.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every onResponse and onFailure runs on the UI thread, in the
     * order their answers were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient(Context context) {
        this.context = context;
    }

    /**
     * synchronized keeps two threads from each creating an instance on the first call. The context
     * passed to any later call is ignored, which does no harm because only the application context
     * is kept.
     */
    public static synchronized ApiClient getApiClientInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    // ---- app ----

    /** The agreements of a type ({"type":N}). */
    public void getAgreement(String req, SimpleArrayCallBack callBack) {
        // The call name is appended to the base URL unchanged, so it must match the server's path
        // exactly, case included: the full address is the base, ending in its separator, followed
        // by getAgreement.
        post("getAgreement", req, callBack);
    }

    /** The ads shown in a dialog when the app starts. */
    public void getScreenAdList(String req, SimpleArrayCallBack callBack) {
        post("getScreenAdList", req, callBack);
    }

    /** The newest version of the app. */
    public void getVersionMessage(String req, SimpleArrayCallBack callBack) {
        post("getVersionMessage", req, callBack);
    }

    /** The gold reward for reading an ad. */
    public void readAdGold(ReqReadAdAddGold req, SimpleArrayCallBack callBack) {
        // Bean requests are turned into JSON by fastjson inside post, before the call leaves the
        // caller's thread, so changing req afterwards does not change what is sent.
        post("readAdGold", req, callBack);
    }

    /** How long the app was used. */
    public void reportUsageTime(ReqReportUsageTime req, SimpleArrayCallBack callBack) {
        post("reportUsageTime", req, callBack);
    }

    // ---- news ----

    /** The news columns. */
    public void getNextColumnList(ReqGetNextColumnList req, SimpleArrayCallBack callBack) {
        // The callback is raw: the record type comes from the ProcessArrayCallBack that the
        // SimpleArrayCallBack wraps, so this one method serves whatever record class the presenter
        // declares.
        post("getNextColumnList", req, callBack);
    }

    /** The panels at the bottom of the news home page. */
    public void getHomePageBottomPlace(String req, SimpleArrayCallBack callBack) {
        post("getHomePageBottomPlace", req, callBack);
    }

    /** Words that complete what the user typed. */
    public void getNewsAutoComplete(ReqGetNewsContentList req, SimpleArrayCallBack callBack) {
        // Shares ReqGetNewsContentList with getNewsContentList; on the wire, only the call name
        // differs between the two requests.
        post("getNewsAutoComplete", req, callBack);
    }

    /** The hot search words ({"topnum":N}). */
    public void getSearchHotWord(String req, SimpleArrayCallBack callBack) {
        post("getSearchHotWord", req, callBack);
    }

    /** A live broadcast. */
    public void getLiveDetails(ReqGetLiveDetails req, SimpleArrayCallBack callBack) {
        post("getLiveDetails", req, callBack);
    }

    /** A post to a live's discussion. */
    public void addLiveDiscuss(ReqAddLiveDiscuss req, SimpleArrayCallBack callBack) {
        post("addLiveDiscuss", req, callBack);
    }

    /** One more flower for the user to send (earned by watching). */
    public void addLiveFlower(ReqGetLiveDetails req, SimpleArrayCallBack callBack) {
        // Sends the same bean type as getLiveDetails and sendFlower, so the three calls differ on
        // the wire only by the name appended to the base URL.
        post("addLiveFlower", req, callBack);
    }

    /** Sends the user's flowers to a live. */
    public void sendFlower(ReqGetLiveDetails req, SimpleArrayCallBack callBack) {
        post("sendFlower", req, callBack);
    }

    /** A page of a column's news ({"cateid", "pageindex", "pagesize"}). */
    public void getNewsList(String req, SimpleArrayCallBack callBack) {
        // A String req is sent exactly as given, so it must already be JSON text, and null becomes
        // {}. Paging is left to the caller, who asks for each page with its own call.
        post("getNewsList", req, callBack);
    }

    /** The news of a column's banner ({"cateid"}). */
    public void getNewsBannerList(String req, SimpleArrayCallBack callBack) {
        post("getNewsBannerList", req, callBack);
    }

    /** The notices of a column ({"cateid"}). */
    public void getNewsNoticeList(String req, SimpleArrayCallBack callBack) {
        post("getNewsNoticeList", req, callBack);
    }

    /** The ads of a column's list ({"cateid"}). */
    public void getNewsAdList(String req, SimpleArrayCallBack callBack) {
        post("getNewsAdList", req, callBack);
    }

    /** A news article ({"newsid", "userid"}). */
    public void getNewsDetails(String req, SimpleArrayCallBack callBack) {
        post("getNewsDetails", req, callBack);
    }

    /** A page of atlases ({"pageindex", "pagesize"}). */
    public void getAltasList(String req, SimpleArrayCallBack callBack) {
        post("getAltasList", req, callBack);
    }

    /** An atlas with its photos ({"atlasid", "userid"}). */
    public void getAltasDetails(String req, SimpleArrayCallBack callBack) {
        post("getAltasDetails", req, callBack);
    }

    /** Collects an item for the user, or ends its collection ({"userid", "connectid", "connecttype"}). */
    public void collectNews(String req, SimpleArrayCallBack callBack) {
        post("collectNews", req, callBack);
    }

    /** A page of videos ({"pageindex", "pagesize"}). */
    public void getVideoList(String req, SimpleArrayCallBack callBack) {
        post("getVideoList", req, callBack);
    }

    /** A page of lives ({"pageindex", "pagesize"}). */
    public void getLiveList(String req, SimpleArrayCallBack callBack) {
        post("getLiveList", req, callBack);
    }

    /** A special topic with its columns of news ({"id"}). */
    public void getSpecialDetails(String req, SimpleArrayCallBack callBack) {
        post("getSpecialDetails", req, callBack);
    }

    /** The most liked comments of a news item or atlas ({"newsid", "albumid", "userid"}). */
    public void getHotCommentList(String req, SimpleArrayCallBack callBack) {
        post("getHotCommentList", req, callBack);
    }

    /** A page of the latest comments of a news item or atlas ({"newsid", "albumid", "userid", "pageindex", "pagesize"}). */
    public void getCommentList(String req, SimpleArrayCallBack callBack) {
        post("getCommentList", req, callBack);
    }

    /** A comment, or a reply to one (headid). */
    public void addComment(ReqAddComment req, SimpleArrayCallBack callBack) {
        // Nothing is retried: a timeout or a non-200 answer reaches onFailure, and calling again
        // posts the comment a second time.
        post("addComment", req, callBack);
    }

    /** A like of a comment. */
    public void addCommentSupport(ReqComment req, SimpleArrayCallBack callBack) {
        post("addCommentSupport", req, callBack);
    }

    /** A report of a comment. */
    public void reportComment(ReqCommentReport req, SimpleArrayCallBack callBack) {
        post("reportComment", req, callBack);
    }

    /** Deletes the user's own comment. */
    public void delComment(ReqComment req, SimpleArrayCallBack callBack) {
        post("delComment", req, callBack);
    }

    /** A video ({"videoid", "newsid"}). */
    public void getVideoDetails(String req, SimpleArrayCallBack callBack) {
        post("getVideoDetails", req, callBack);
    }

    /** The pinned posts of a live's host ({"liveid"}). */
    public void getLiveHostTop(String req, SimpleArrayCallBack callBack) {
        post("getLiveHostTop", req, callBack);
    }

    /** A page of the other posts of a live's host, newest first ({"liveid", "pageindex", "pagesize"}). */
    public void getLiveHostSpeak(String req, SimpleArrayCallBack callBack) {
        post("getLiveHostSpeak", req, callBack);
    }

    /** A page of a live's discussion, newest first ({"liveid", "pageindex", "pagesize"}). */
    public void getLiveDiscuss(String req, SimpleArrayCallBack callBack) {
        post("getLiveDiscuss", req, callBack);
    }

    /** Deletes the user's own post from a live's discussion. */
    public void delLiveDiscuss(ReqDelLiveDiscuss req, SimpleArrayCallBack callBack) {
        post("delLiveDiscuss", req, callBack);
    }

    /** A page of the news that hold a word. */
    public void getNewsContentList(ReqGetNewsContentList req, SimpleArrayCallBack callBack) {
        post("getNewsContentList", req, callBack);
    }

    /** A page of the citizen reports, newest first; with searchkey, those whose title holds it ({"searchkey", "pageindex", "pagesize"}). */
    public void getReportList(String req, SimpleArrayCallBack callBack) {
        post("getReportList", req, callBack);
    }

    /** A citizen report with its follow-ups and the number of its comments ({"clueid"}). */
    public void getReportDetails(String req, SimpleArrayCallBack callBack) {
        post("getReportDetails", req, callBack);
    }

    /** The hot words of the report search ({"topnum":N}). */
    public void getReportSearchHotWord(String req, SimpleArrayCallBack callBack) {
        post("getReportSearchHotWord", req, callBack);
    }

    /** The types of citizen reports. */
    public void getReportClass(String req, SimpleArrayCallBack callBack) {
        post("getReportClass", req, callBack);
    }

    /** A new citizen report. */
    public void addReport(ReqAddReport req, SimpleArrayCallBack callBack) {
        post("addReport", req, callBack);
    }

    // ---- government ----

    /** Institutions. */
    public void getGovernAllIndList(ReqGovernInsList req, SimpleArrayCallBack callBack) {
        // Government calls all take beans, so each body is built by fastjson from the bean's
        // getters and public fields.
        post("getGovernAllIndList", req, callBack);
    }

    /** Subscribes to an institution, or ends the subscription. */
    public void postGovernInsOrder(ReqGovernOrderIns req, SimpleArrayCallBack callBack) {
        post("postGovernInsOrder", req, callBack);
    }

    /** Government information. */
    public void getGovernInsInfoList(ReqGovernInsInfoList req, SimpleArrayCallBack callBack) {
        post("getGovernInsInfoList", req, callBack);
    }

    /** The information of the institutions the user subscribed to. */
    public void getGovernUserSubInfoList(ReqGovernUserOrderInfoList req, SimpleArrayCallBack callBack) {
        post("getGovernUserSubInfoList", req, callBack);
    }

    /** A piece of government information. */
    public void getGovernInfoDetails(ReqGovernInfoDetail req, SimpleArrayCallBack callBack) {
        post("getGovernInfoDetails", req, callBack);
    }

    /** A comment on government information. */
    public void addGovernComment(ReqGovernAddComent req, SimpleArrayCallBack callBack) {
        post("addGovernComment", req, callBack);
    }

    /** Questions to the government. */
    public void getGovernInsQuestionList(ReqGovernInsQuestion req, SimpleArrayCallBack callBack) {
        post("getGovernInsQuestionList", req, callBack);
    }

    /** A question to the government with its answers. */
    public void getGovernQuestionDetail(ReqGovernQuestionDetail req, SimpleArrayCallBack callBack) {
        post("getGovernQuestionDetail", req, callBack);
    }

    /** A comment on a question. */
    public void addGovernQuestionComment(ReqGovernQuestionAddComment req, SimpleArrayCallBack callBack) {
        post("addGovernQuestionComment", req, callBack);
    }

    /** The classes of questions. */
    public void getGovernQuestionClass(String req, SimpleArrayCallBack callBack) {
        post("getGovernQuestionClass", req, callBack);
    }

    /** A question to an institution. */
    public void addGovernQuestion(ReqGovernAddQuestion req, SimpleArrayCallBack callBack) {
        post("addGovernQuestion", req, callBack);
    }

    /** The classes of institutions. */
    public void getGovernInsClassList(String req, SimpleArrayCallBack callBack) {
        post("getGovernInsClassList", req, callBack);
    }

    /** The institutions a user subscribed to, with their latest information. */
    public void getGovernUserInsList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getGovernUserInsList", req, callBack);
    }

    /** An institution, and whether the user subscribed to it. */
    public void getGovernInsDetail(ReqGovernOrderIns req, SimpleArrayCallBack callBack) {
        post("getGovernInsDetail", req, callBack);
    }

    /** The comments on government information. */
    public void getGovernCommentList(ReqGovernCommentList req, SimpleArrayCallBack callBack) {
        post("getGovernCommentList", req, callBack);
    }

    /** The officials of the personal hall. */
    public void getGovernPersonList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getGovernPersonList", req, callBack);
    }

    /** An official's news. */
    public void getGovernPersonNewsList(ReqGovernPerson req, SimpleArrayCallBack callBack) {
        post("getGovernPersonNewsList", req, callBack);
    }

    /** An official's records. */
    public void getGovernPersonRecordList(ReqGovernPerson req, SimpleArrayCallBack callBack) {
        post("getGovernPersonRecordList", req, callBack);
    }

    /** The comments on a question. */
    public void getGovernQuestionCommentList(ReqGovernCommentList req, SimpleArrayCallBack callBack) {
        post("getGovernQuestionCommentList", req, callBack);
    }

    // ---- mine ----

    /** An SMS code for a phone. */
    public void sendSmsCode(ReqSendSmsCode req, SimpleArrayCallBack callBack) {
        // Each call sends a new request; nothing in the client limits how often a code is asked
        // for.
        post("sendSmsCode", req, callBack);
    }

    /** A new account. */
    public void goRegister(ReqRegister req, SimpleArrayCallBack callBack) {
        post("goRegister", req, callBack);
    }

    /** A login through another app's account. */
    public void goOtherLogin(ReqOtherLogin req, SimpleArrayCallBack callBack) {
        post("goOtherLogin", req, callBack);
    }

    /** A user's account ({"userid":N}). */
    public void getUserData(String req, SimpleArrayCallBack callBack) {
        post("getUserData", req, callBack);
    }

    /** A change to a user's profile: head image, name or sex. */
    public void updateUserInfo(ReqUpdateUserInfo req, SimpleArrayCallBack callBack) {
        post("updateUserInfo", req, callBack);
    }

    /** A user's unread counts. */
    public void getUserNotice(ReqGetUserNoticeNum req, SimpleArrayCallBack callBack) {
        post("getUserNotice", req, callBack);
    }

    /** A user's reading history. */
    public void getUserScanHistory(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getUserScanHistory", req, callBack);
    }

    /** Logs in with a phone and password ({"account":..,"password":..}); the answer is the user. */
    public void goLogin(String req, SimpleArrayCallBack callBack) {
        // The JSON string is sent verbatim, so the caller must escape any quote or backslash in
        // the account or password before putting them into it; otherwise the body is not valid
        // JSON.
        post("goLogin", req, callBack);
    }

    /** A new password for the account of a phone, with its SMS code. */
    public void resetPassword(ReqFindPassword req, SimpleArrayCallBack callBack) {
        post("resetPassword", req, callBack);
    }

    /** A user's new password ({"userid":..,"oldpwd":..,"newpwd":..}). */
    public void changePassword(String req, SimpleArrayCallBack callBack) {
        // The same rule as goLogin applies: the values placed into this raw JSON text must already
        // be JSON-escaped.
        post("changePassword", req, callBack);
    }

    /** Binds another app's account to a phone; the answer is the user. */
    public void bindingPhone(ReqOtherRegister req, SimpleArrayCallBack callBack) {
        post("bindingPhone", req, callBack);
    }

    /** A user's feedback. */
    public void sendFeedback(ReqFeedback req, SimpleArrayCallBack callBack) {
        post("sendFeedback", req, callBack);
    }

    /** A page of the user's gold-mall orders, newest first. */
    public void getGoldOrderList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getGoldOrderList", req, callBack);
    }

    /** A gold-mall order ({"orderid":..}). */
    public void getGoldOrderDetail(String req, SimpleArrayCallBack callBack) {
        post("getGoldOrderDetail", req, callBack);
    }

    /** Cancels an unpaid order of the user ({"userid":..,"orderid":..}). */
    public void cancelGoldOrder(String req, SimpleArrayCallBack callBack) {
        post("cancelGoldOrder", req, callBack);
    }

    /** Deletes an order ({"orderid":..}). */
    public void delGoldOrder(String req, SimpleArrayCallBack callBack) {
        post("delGoldOrder", req, callBack);
    }

    /** Asks for an order's refund ({"userid":..,"orderid":..,"reason":..}). */
    public void refundGoldOrder(String req, SimpleArrayCallBack callBack) {
        post("refundGoldOrder", req, callBack);
    }

    /** What Alipay or WeChat needs to pay an order's cash part ({"orderid":..,"paycode":..}). */
    public void getGoldOrderPay(String req, SimpleArrayCallBack callBack) {
        post("getGoldOrderPay", req, callBack);
    }

    /** A goods of the gold mall ({"goodsid":..}). */
    public void getGoldGoodsDetail(String req, SimpleArrayCallBack callBack) {
        post("getGoldGoodsDetail", req, callBack);
    }

    /** The user's delivery addresses, the default one first ({"userid":..}). */
    public void getUserAddressList(String req, SimpleArrayCallBack callBack) {
        post("getUserAddressList", req, callBack);
    }

    /** A new gold-mall order; the answer is the order. */
    public void createGoldOrder(ReqCreateGoldMallOrder req, SimpleArrayCallBack callBack) {
        // Like every call here, it is sent once. A failed exchange reaches onFailure without
        // telling whether the body got through, and calling again posts the order request again.
        post("createGoldOrder", req, callBack);
    }

    /** A page of the news the user collected, newest first. */
    public void getNewsCollectList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getNewsCollectList", req, callBack);
    }

    /** Ends the user's collection of news ({"userid":..,"collects":[{"connectid":..,"connecttype":..}]}). */
    public void delNewsCollect(String req, SimpleArrayCallBack callBack) {
        // The collects array must be built into the string by the caller, because post neither
        // inspects nor rewrites String bodies.
        post("delNewsCollect", req, callBack);
    }

    /** A page of the pushes the app received, each day headed by its count. */
    public void getPushHistoryList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getPushHistoryList", req, callBack);
    }

    /** A page of the user's activities, posts or likes ({"userid":..,"type":1|2|3,"pageindex":..,"pagesize":..}). */
    public void getUserDynamicList(String req, SimpleArrayCallBack callBack) {
        post("getUserDynamicList", req, callBack);
    }

    /** The comments on the user's content, newest first. */
    public void getUserCommentList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getUserCommentList", req, callBack);
    }

    /** The likes of the user's content, newest first. */
    public void getUserSupportList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getUserSupportList", req, callBack);
    }

    /** Deletes a comment from the user's list ({"userid":..,"id":..}). */
    public void delUserComment(String req, SimpleArrayCallBack callBack) {
        post("delUserComment", req, callBack);
    }

    /** Deletes a like from the user's list ({"userid":..,"id":..}). */
    public void delUserSupport(String req, SimpleArrayCallBack callBack) {
        post("delUserSupport", req, callBack);
    }

    /** The system messages the user has not deleted, newest first ({"userid":..}). */
    public void getSystemMessageList(String req, SimpleArrayCallBack callBack) {
        post("getSystemMessageList", req, callBack);
    }

    /** Deletes system messages for the user: all, or those of msgids ({"userid":..,"all":0|1,"msgids":[..]}). */
    public void delSystemMessage(String req, SimpleArrayCallBack callBack) {
        post("delSystemMessage", req, callBack);
    }

    /** This month's sign-ins of the user, with his gold and the gold a sign-in brings ({"userid":..}). */
    public void getUserSignLog(String req, SimpleArrayCallBack callBack) {
        post("getUserSignLog", req, callBack);
    }

    /** Signs the user in for today; the answer's usergold is his gold after it ({"userid":..}). */
    public void doSign(String req, SimpleArrayCallBack callBack) {
        // A second call on the same day still goes to the server, because the client keeps no
        // record of today's sign-in.
        post("doSign", req, callBack);
    }

    /** A page of the user's own questions to the government, newest first. */
    public void getUserAskGovermentList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getUserAskGovermentList", req, callBack);
    }

    /** A page of the gold mall's goods. */
    public void getGoldGoodsList(ReqCommonOne req, SimpleArrayCallBack callBack) {
        post("getGoldGoodsList", req, callBack);
    }

    /** The ads of the gold mall. */
    public void getGoldMallAdList(String req, SimpleArrayCallBack callBack) {
        post("getGoldMallAdList", req, callBack);
    }

    /** The ways to earn gold, each with how often the user did it today ({"userid":..}). */
    public void getMakeGoldLog(String req, SimpleArrayCallBack callBack) {
        post("getMakeGoldLog", req, callBack);
    }

    /** A new address of the user, or a change to one of his (with its addressid). */
    public void addEditAddress(ReqAddOrEidtAddress req, SimpleArrayCallBack callBack) {
        post("addEditAddress", req, callBack);
    }

    /** Makes an address the user's default ({"userid":..,"addressid":..}). */
    public void setDefaultAddress(String req, SimpleArrayCallBack callBack) {
        post("setDefaultAddress", req, callBack);
    }

    /** Deletes an address of the user ({"userid":..,"addressid":..}). */
    public void delAddress(String req, SimpleArrayCallBack callBack) {
        post("delAddress", req, callBack);
    }

    // ---- square ----

    /** Lotteries. */
    public void getLotteryList(ReqGetLotteryList req, SimpleArrayCallBack callBack) {
        post("getLotteryList", req, callBack);
    }

    /** A new show. */
    public void addShow(ReqShowAdd req, SimpleArrayCallBack callBack) {
        post("addShow", req, callBack);
    }

    /** A page of shows, newest first, with the user's likes ({"pageindex", "pagesize", "userid", "topicid": 0 for all}). */
    public void getShowList(String req, SimpleArrayCallBack callBack) {
        post("getShowList", req, callBack);
    }

    /** A show with the user's like ({"showid", "userid"}). */
    public void getShowDetail(String req, SimpleArrayCallBack callBack) {
        post("getShowDetail", req, callBack);
    }

    /** The comments of a show, newest first, with the user's likes ({"showid", "userid"}). */
    public void getShowCommentList(String req, SimpleArrayCallBack callBack) {
        post("getShowCommentList", req, callBack);
    }

    /** A like of a show's comment ({"commentid", "userid"}). */
    public void addShowCommentSupport(String req, SimpleArrayCallBack callBack) {
        post("addShowCommentSupport", req, callBack);
    }

    /** A like of a show. */
    public void addShowSupport(ReqShowDel req, SimpleArrayCallBack callBack) {
        post("addShowSupport", req, callBack);
    }

    /** Deletes the user's own show. */
    public void delShow(ReqShowDel req, SimpleArrayCallBack callBack) {
        post("delShow", req, callBack);
    }

    /** A report of a show. */
    public void reportShow(ReqShowReport req, SimpleArrayCallBack callBack) {
        post("reportShow", req, callBack);
    }

    /** The topics of the shows, hottest first. */
    public void getShowTopicList(String req, SimpleArrayCallBack callBack) {
        post("getShowTopicList", req, callBack);
    }

    /** A topic ({"topicid"}). */
    public void getShowTopicDetail(String req, SimpleArrayCallBack callBack) {
        post("getShowTopicDetail", req, callBack);
    }

    /** The square's groups of recommended news (the first feeds its banner). */
    public void getSquareRecommend(String req, SimpleArrayCallBack callBack) {
        post("getSquareRecommend", req, callBack);
    }

    /** The square's channels. */
    public void getSquareChannel(String req, SimpleArrayCallBack callBack) {
        post("getSquareChannel", req, callBack);
    }

    /** The square's services. */
    public void getServiceList(String req, SimpleArrayCallBack callBack) {
        post("getServiceList", req, callBack);
    }

    /** A page of activities ({"pageindex", "pagesize"}). */
    public void getActiveList(String req, SimpleArrayCallBack callBack) {
        post("getActiveList", req, callBack);
    }

    /** A draw with its prizes and shops ({"drawid"}). */
    public void getLotteryDetail(String req, SimpleArrayCallBack callBack) {
        post("getLotteryDetail", req, callBack);
    }

    /** A shake of a draw: the server draws for the user ({"userid", "drawid"}). */
    public void getLottery(String req, SimpleArrayCallBack callBack) {
        // Each call is a separate draw request. Nothing in the client keeps a second shake from
        // being sent before the first answer arrives.
        post("getLottery", req, callBack);
    }

    /** A page of the prizes the user won ({"userid", "pageindex", "pagesize"}). */
    public void getMineLotteryList(String req, SimpleArrayCallBack callBack) {
        post("getMineLotteryList", req, callBack);
    }

    /** A prize the user won ({"userid", "winnerid"}). */
    public void getMineLotteryDetail(String req, SimpleArrayCallBack callBack) {
        post("getMineLotteryDetail", req, callBack);
    }

    /** The winners of a draw ({"drawid"}). */
    public void getWinLotteryList(String req, SimpleArrayCallBack callBack) {
        post("getWinLotteryList", req, callBack);
    }

    // ---- inforel ----

    /** An image file; the answer's msg is its URL. */
    public void uploadImage(File file, SimpleCallBack callBack) {
        // The file is read on the worker thread rather than the caller's, so a large image does
        // not block the UI. It is held whole in memory while it is sent.
        executor.execute(() -> {
            try {
                byte[] content = Files.readAllBytes(file.toPath());
                // The name is URL-encoded into the query, so a file named my photo.jpg goes out as
                // name=my+photo.jpg. The body is the raw bytes, not JSON, and the answer goes
                // through the same send and exchange as the JSON calls.
                send("uploadImage?name=" + URLEncoder.encode(file.getName(), "UTF-8"), "application/octet-stream", content, callBack);
            } catch (IOException e) {
                // Only a failed file read lands here, since network errors are handled inside
                // send; either way, onFailure runs on the main thread.
                mainHandler.post(() -> callBack.onFailure(e));
            }
        });
    }

    /** The classes of classified entries under a class ({"parentid":N}; 0: the top classes). */
    public void getInforelClassList(String req, SimpleArrayCallBack callBack) {
        post("getInforelClassList", req, callBack);
    }

    /** The areas of the city. */
    public void getInforelCityArea(String req, SimpleArrayCallBack callBack) {
        post("getInforelCityArea", req, callBack);
    }

    /** The kinds of classified entries, as text (the first shows all). */
    public void getInforelInfoType(String req, SimpleArrayCallBack callBack) {
        post("getInforelInfoType", req, callBack);
    }

    /** A page of the shown entries ({"cid", "classid", "city", "infotype", "pageindex", "pagesize"}). */
    public void getInforelList(String req, SimpleArrayCallBack callBack) {
        post("getInforelList", req, callBack);
    }

    /** An entry with its publisher ({"id"}). */
    public void getInforelDetails(String req, SimpleArrayCallBack callBack) {
        post("getInforelDetails", req, callBack);
    }

    /** A page of a user's entries of a state (-1: all) that are deleted (type 1) or not (type 0). */
    public void getInforelMyList(String req, SimpleArrayCallBack callBack) {
        post("getInforelMyList", req, callBack);
    }

    /** Deletes an entry of the user ({"userid", "id"}). */
    public void delInforel(String req, SimpleArrayCallBack callBack) {
        post("delInforel", req, callBack);
    }

    /** A new entry; the answer is the entry. */
    public void addInforel(ReqInforelEdit req, SimpleArrayCallBack callBack) {
        post("addInforel", req, callBack);
    }

    /** A change to an entry of the user; the answer is the entry. */
    public void editInforel(ReqInforelEdit req, SimpleArrayCallBack callBack) {
        post("editInforel", req, callBack);
    }

    /** A publisher's counts ({"userid"}). */
    public void getInforelMyStatic(String req, SimpleArrayCallBack callBack) {
        post("getInforelMyStatic", req, callBack);
    }

    /** A complaint about an entry. */
    public void addInforelReport(ReqInforelAddReport req, SimpleArrayCallBack callBack) {
        post("addInforelReport", req, callBack);
    }

    /** What Alipay needs to pay an entry's fee. */
    public void getInforelAlipayurl(ReqGetInforelAlipayurl req, SimpleArrayCallBack callBack) {
        // Sends only the bean; what to do with the answer is left to the presenter behind the
        // wrapped callback.
        post("getInforelAlipayurl", req, callBack);
    }

    /** What WeChat needs to pay an entry's fee. */
    public void getInforelWeixinpayurl(ReqGetInforelWeixinpayurl req, SimpleArrayCallBack callBack) {
        post("getInforelWeixinpayurl", req, callBack);
    }

    /**
     * Endpoint methods must be called on the main thread when their callback shows load state,
     * because onStart touches the view on the calling thread before any work is queued.
     */
    private void post(String call, Object request, SimpleArrayCallBack callBack) {
        callBack.onStart();
        // The body has three forms: null becomes {}, a String passes through unchanged, and any
        // other object is serialized by fastjson. For example, the String {"topnum":10} goes out
        // byte for byte.
        String body = request == null ? "{}" : request instanceof String ? (String) request : JSON.toJSONString(request);
        // Encoded as UTF-8 to match the charset named in the content type, so non-ASCII text in a
        // request arrives intact.
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        // The callback travels to the worker with the bytes but is not called there; send only
        // posts it back to the main thread.
        executor.execute(() -> send(call, "application/json; charset=utf-8", content, callBack));
    }

    /**
     * Runs on a worker thread. Only IOException becomes onFailure; whatever exchange returns
     * becomes onResponse, where the callback decides between success and refusal.
     */
    private void send(String call, String contentType, byte[] body, ApiCallBack callBack) {
        try {
            String answer = exchange(call, contentType, body);
            // The answer text is handed over unparsed, and parsing happens on the main thread
            // inside the callback.
            mainHandler.post(() -> callBack.onResponse(answer));
        } catch (IOException e) {
            mainHandler.post(() -> callBack.onFailure(e));
        }
    }

    private String exchange(String call, String contentType, byte[] body) throws IOException {
        // Read on every call rather than cached, and a stored KEY_BASE_URL always wins over the
        // resource value.
        String baseUrl = SharedPrefsUtils.getInstance().contains(KEY_BASE_URL)
                ? SharedPrefsUtils.getInstance().getString(KEY_BASE_URL) : context.getString(R.string.base_api_url);
        // Plain concatenation: the base must end with the separator the call name needs, because
        // none is added here.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + call).openConnection();
        try {
            // Allows up to 10 s to connect and 20 s for each read. Either timeout throws an
            // IOException, which send turns into onFailure and the network toast.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream can send the body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Closing the output stream before asking for the response code finishes the request
            // body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200 counts as a failure, other 2xx codes included. For
            // example, a 500 becomes the IOException "HTTP 500 for getNewsList" and, through send,
            // the network-failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + call);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop. With a non-empty
                // buffer it never returns 0, so the > 0 test ends only at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The whole answer is decoded as UTF-8, whatever charset the response header
                // names.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every exception, so the connection is released however the
            // exchange ends.
            connection.disconnect();
        }
    }
}
