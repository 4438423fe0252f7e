package cmj.baselibrary.gowhere;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes news items, ads and typed links to the pages that show them.
 */

public class ChoiceSkip {
    /**
     * A null item does nothing, and a linktype not listed below (for example 3 or 9) opens nothing
     * at all.
     */
    public static void openNewsItem(Context context, GetNewsListResult item) {
        if (item != null) {
            String uri = null;
            // A scheme path is used only when it is longer than 10 characters, so a 10-character
            // value falls through to the veer check.
            if (!((item.schemepath == null) || (item.schemepath.length() <= 10))) {
                UIRouter.getInstance().openUri(context, item.schemepath, null);
            } else if (!TextUtils.isEmpty(item.veer)) {
                Bundle data = new Bundle();
                // The veer address is wrapped in a WebMessage with true as its second argument and
                // passed under the key "message" to the web view route.
                data.putString("message", JsonService.Factory.getInstance().create().
                        toJsonString(new WebMessage(item.veer, true)));
                UIRouter.getInstance().openUri(context, "zyrm://app/ZXWebViewVC", data);
            } else {
                switch (item.linktype) {
                    case 0:
                    case 1:
                    case 2:
                    case 10:
                        uri = "zyrm://news/NewsDetailsVC?newsid=" + item.newsid + "&isCloud=" + item.isyun;
                        UIRouter.getInstance().openUri(context, uri, null);
                        break;
                    case 4:
                        // Live pages are keyed by connectid, not newsid.
                        uri = "zyrm://news/LiveDetailsVC?liveid=" + item.connectid;
                        UIRouter.getInstance().openUri(context, uri, null);
                        break;
                    case 5:
                        Bundle given = new Bundle();
                        // The video page gets its data as a fastjson string under "data" rather
                        // than as query parameters; connectid becomes the video id and connecturl
                        // the video url.
                        GetVideoListResult info = new GetVideoListResult();
                        info.setThumbnail(item.breviaryimges);
                        info.setVideourl(item.connecturl);
                        info.setTitle(item.title);
                        info.setNewsid(item.newsid);
                        info.setVideoid(item.connectid);
                        given.putString("data", JSON.toJSONString(info));
                        UIRouter.getInstance().openUri(context, "zyrm://news/videodetails", given);
                        break;
                    case 6:
                        // The atlas page needs both ids: connectid as id and newsid as newsid.
                        uri = "zyrm://news/AtlasDetailsVC?id=" + item.connectid + "&newsid=" + item.newsid;
                        UIRouter.getInstance().openUri(context, uri, null);
                        break;
                    case 7:
                        uri = "zyrm://square/shakehome";
                        UIRouter.getInstance().openUri(context, uri, null);
                        break;
                    case 8:
                        uri = "zyrm://news/NewsSpecialVC?id=" + item.newsid;
                        UIRouter.getInstance().openUri(context, uri, null);
                        break;
                    case 18:
                        // This route reuses newsid as its pid parameter.
                        uri = "zyrm://government/govern_question_detial?pid=" + item.newsid;
                        UIRouter.getInstance().openUri(context, uri, null);
                        break;
                }
            }
        }
    }

    /**
     * A null item does nothing; otherwise the gold request and the navigation are two independent
     * steps.
     */
    public static void openAdItem(final Context context, GetAdListResult item) {
        if (item != null) {
            // Logged-in users are rewarded with gold for reading the ad
            if (BaseApplication.getInstance().isLoggedIn()) {
                // The request carries the ad's pid and the current user id; the code after this
                // block runs however the request turns out.
                ReqReadAdAddGold req = new ReqReadAdAddGold();
                req.setAdid(item.getPid());
                req.setUserid(BaseApplication.getInstance().getUserId());
                ApiClient.getApiClientInstance(context).readAdGold(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Only a successful result shows feedback: the server's msg appears in a
                        // custom toast view on a white background.
                        if (result.isSuccessRequest()) {
                            View v = LayoutInflater.from(context).inflate(R.layout.base_dialog_add_gold, null);
                            TextView mTextView = v.findViewById(R.id.mTextView);
                            mTextView.setText(result.msg);
                            ToastUtils.setBgColor(Color.WHITE);
                            ToastUtils.showCustomView(v);
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList arrayList) {
                    }
                }));
            }
            // Same rule as for news: the scheme path wins only when longer than 10 characters.
            if (!((item.getSchemepath() == null) || (item.getSchemepath().length() <= 10))) {
                UIRouter.getInstance().openUri(context, item.getSchemepath(), null);
            } else {
                try {
                    // An empty url ends here without opening anything, though any gold request has
                    // already been sent.
                    if (TextUtils.isEmpty(item.getUrl())) {
                        return;
                    }

                    // Any url without "{" is opened in the web view; the header is shown only when
                    // isshowhead equals 1.
                    if (!item.getUrl().contains("{")) {
                        Bundle data = new Bundle();
                        data.putString("message", JsonService.Factory.getInstance().create()
                                .toJsonString(new WebMessage(item.getUrl(), item.getIsshowhead() == 1)));
                        UIRouter.getInstance().openUri(context, "zyrm://app/ZXWebViewVC", data);
                    } else {
                        // A JSON url carries a typed target with an id
                        String type = null;
                        int id = 0;
                        try {
                            // If "type" is missing, the exception skips the id read, leaving type
                            // null and id 0; if only "id" fails, type is kept and id stays 0.
                            JSONObject json = new JSONObject(item.getUrl());
                            type = json.getString("type");
                            id = json.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // oid and fxid are null here, so the detail routes get no extra
                        // parameters.
                        openByType(context, type, id, null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Maps a type name to a route, appending id for detail and filtered list pages; pure listing
     * routes such as "livelist" ignore id. An unknown type opens nothing, and a null type makes
     * the string switch throw, which the catch below prints.
     */
    public static void openByType(Context context, String type, int id, String oid, String fxid) {
        try {
            String uri;
            switch (type) {
                case "showlist":
                    uri = "zyrm://square/showlist";
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "votelist":
                // Vote, survey, active and enroll lists all share one route, told apart only by
                // id.
                case "surveylist":
                case "activelist":
                case "enrolllist":
                    uri = "zyrm://square/activelist?id=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "livelist":
                    UIRouter.getInstance().openUri(context, "zyrm://news/livelist", null);
                    break;
                case "livedetail":
                    uri = "zyrm://news/LiveDetailsVC?liveid=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "baoliao":
                    UIRouter.getInstance().openUri(context, "zyrm://news/reportlist", null);
                    break;
                case "baoliaodetail":
                    uri = "zyrm://news/reportdetails?reportid=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "drawdetail":
                    uri = "zyrm://square/shakedetail?drawId=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "drawlist":
                    uri = "zyrm://square/shakehome";
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "singlelist2":
                    // "singlelist2" and "singlelist" differ only in isfirst (false versus true);
                    // the grouplist pair below follows the same pattern with isgroup=true.
                    uri = "zyrm://mall/malllist?isgroup=false&isfirst=false&id=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "newsdetail":
                    // isFromAd=true marks this news page as opened from an ad, unlike the
                    // news-item route above.
                    uri = "zyrm://news/NewsDetailsVC?isFromAd=true&newsid=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "singlelist":
                    uri = "zyrm://mall/malllist?isgroup=false&isfirst=true&id=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "goodsdetail":
                    uri = "zyrm://mall/productdetails?id=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "singledetail":
                    uri = "zyrm://mall/productdetails?id=" + id + (fxid != null ? "&fxid=" + fxid : "");
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "grouplist2":
                    uri = "zyrm://mall/malllist?isgroup=true&isfirst=false&id=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "grouplist":
                    uri = "zyrm://mall/malllist?isgroup=true&isfirst=true&id=" + id;
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
                case "groupdetail":
                    uri = "zyrm://mall/collagedetails?id=" + id + (oid != null ? "&oid=" + oid : "") + (fxid != null ? "&fxid=" + fxid : "");
                    UIRouter.getInstance().openUri(context, uri, null);
                    break;
            }
        } catch (Exception e) {
            // Catches the NullPointerException from a null type along with any routing failure, so
            // callers never see an exception.
            e.printStackTrace();
        }
    }
}
