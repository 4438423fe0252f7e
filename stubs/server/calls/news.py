"""Calls of the news module (cmj.app_news), for the server stand-in (server.py).

A live that is on (livestate 1) gets its own socket (its serverip and serverport in the details),
unless its record names one:
the server writes to every client connected there each post made to that live, as
{"dotype": 1 host post, 2 pinned host post, 3 discussion, "liveid": ..., "msgobj": the post}, and
reads and drops what the clients write (their login). addLiveHostSpeak is the host's call (no app
screen sends it): it posts for the host of a live.
"""
import json
import socket
import threading

from server import Refused, count_up, detail, given, insert, listing, matching, now, page, same, user_of


def auto_complete(store, req):
    key = req.get("searchkey") or ""
    return "", [w for w in store.table("keyword") if key and key in (w.get("keyworld") or "")][:10]


def search_news(store, req):
    """The news whose title holds the word, newest first."""
    key = req.get("searchkey") or ""
    found = [n for n in store.table("news") if key and key in (n.get("title") or "")]
    return "", page(sorted(found, key=lambda n: n.get("releasetime") or "", reverse=True), req)


def hot_words(store, req):
    return "", store.table("hotword")[:int(req.get("topnum") or 10)]


def flowers(store, req):
    """The flowers a user has for a live: the record of that pair, made when missing."""
    for f in store.table("liveflower"):
        if same(f.get("liveid"), req.get("liveid")) and same(f.get("userid"), req.get("userid")):
            return f
    record = {"liveid": req.get("liveid"), "userid": req.get("userid"), "count": 0}
    store.table("liveflower").append(record)
    return record


def live_socket(store, liveid):
    """The socket of a live: (port, clients), opened on first use."""
    sockets = store.__dict__.setdefault("live_sockets", {})
    if str(liveid) not in sockets:
        listener = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
        listener.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        listener.bind(("127.0.0.1", 0))
        listener.listen(8)
        clients = []
        sockets[str(liveid)] = (listener.getsockname()[1], clients)

        def drop_input(client):
            try:
                while client.recv(1024):
                    pass
            except OSError:
                pass
            if client in clients:
                clients.remove(client)

        def accept():
            while True:
                client, _ = listener.accept()
                clients.append(client)
                threading.Thread(target=drop_input, args=(client,), daemon=True).start()
        threading.Thread(target=accept, daemon=True).start()
    return sockets[str(liveid)]


def push(store, liveid, dotype, record):
    """Writes the post to the clients of the live's socket, if it has one."""
    if str(liveid) not in store.__dict__.get("live_sockets", {}):
        return
    message = json.dumps({"dotype": dotype, "liveid": liveid, "msgobj": record}, ensure_ascii=False).encode("utf-8")
    for client in list(live_socket(store, liveid)[1]):
        try:
            client.sendall(message)
        except OSError:
            pass


def live_details(store, req):
    lives = [dict(l) for l in store.table("live") if same(l.get("liveid"), req.get("liveid"))]
    if not lives:
        raise Refused("记录不存在")
    lives[0]["userflower"] = flowers(store, req)["count"] if given(req, "userid") else 0
    if int(lives[0].get("livestate") or 0) == 1 and not lives[0].get("serverport"):
        lives[0]["serverip"] = "localhost"
        lives[0]["serverport"] = live_socket(store, lives[0].get("liveid"))[0]
    return "", lives


def newest_speaks(store, table, req, where=lambda r: True):
    speaks = [r for r in matching(store, table, req, ["liveid"]) if where(r)]
    return page(sorted(speaks, key=lambda r: (r.get("speaktime") or "", int(r.get("speakid") or 0)), reverse=True), req)


def add_discuss(store, req):
    user = user_of(store, req)
    if not (req.get("content") or "").strip():
        raise Refused("请填写完整")
    record = {"speakid": store.next_id("livediscuss", "speakid"), "liveid": req.get("liveid"), "userid": user.get("userid"),
              "locke": user.get("locke"), "headimg": user.get("headimg"), "speakcontent": req.get("content"), "speaktime": now()}
    store.table("livediscuss").append(record)
    count_up("live", "liveid", "commentcount")(store, record, req)
    push(store, record["liveid"], 3, record)
    return "", [record]


def del_discuss(store, req):
    user_of(store, req)
    own = [d for d in store.table("livediscuss") if same(d.get("speakid"), req.get("speakid"))]
    if not own:
        raise Refused("记录不存在")
    if not same(own[0].get("userid"), req.get("userid")):
        raise Refused("只能删除自己的评论")
    store.table("livediscuss").remove(own[0])
    return "删除成功", []


def add_host_speak(store, req):
    if not [l for l in store.table("live") if same(l.get("liveid"), req.get("liveid"))]:
        raise Refused("记录不存在")
    record = dict(req, speakid=store.next_id("livehost", "speakid"), speaktime=now())
    store.table("livehost").append(record)
    push(store, record.get("liveid"), 2 if int(record.get("istop") or 0) == 1 else 1, record)
    return "", [record]


def add_flower(store, req):
    user_of(store, req)
    flowers(store, req)["count"] += 1
    return "", []


def send_flower(store, req):
    user_of(store, req)
    own = flowers(store, req)
    count = int(req.get("count") or 0)
    if count <= 0 or count > own["count"]:
        raise Refused("鲜花不足")
    own["count"] -= count
    count_up("live", "liveid", "flower", count)(store, {"liveid": req.get("liveid")}, req)
    return "送花成功", []


def comment_count(store, field, value):
    return len([c for c in store.table("comment") if same(c.get(field), value)])


def news_details(store, record, req):
    record["commentnum"] = comment_count(store, "newsid", record.get("newsid"))


def collected(store, req, connectid, connecttype):
    return [c for c in store.table("collect") if same(c.get("userid"), req.get("userid"))
            and same(c.get("connectid"), connectid) and same(c.get("connecttype"), connecttype)]


def atlas_list(store, req):
    atlases = sorted(store.table("atlas"), key=lambda a: a.get("createtime") or "", reverse=True)
    return "", [dict(a, imgcount=len(a.get("imgslist") or [])) for a in page(atlases, req)]


def atlas_details(store, req):
    atlases = [a for a in store.table("atlas") if same(a.get("atlasid"), req.get("atlasid"))]
    if not atlases:
        raise Refused("记录不存在")
    atlas = dict(atlases[0], commentnum=comment_count(store, "albumid", atlases[0].get("atlasid")))
    atlas["iscollection"] = 1 if given(req, "userid") and collected(store, req, atlas.get("atlasid"), 6) else 0
    return "", [atlas]


COLLECTED = {"6": ("atlas", "atlasid", "listimg"), "5": ("video", "videoid", "thumbnail")}


def video_details(store, req):
    videos = [dict(v) for v in store.table("video") if same(v.get("videoid"), req.get("videoid"))
              or (not given(req, "videoid") and same(v.get("newsid"), req.get("newsid")))]
    if not videos:
        raise Refused("记录不存在")
    videos[0]["commentnum"] = comment_count(store, "newsid", videos[0].get("newsid"))
    return "", videos[:1]


def collect(store, req):
    """Collects an item for the user (type 6: an atlas, 5: a video, else a news item), or ends its collection."""
    user_of(store, req)
    own = collected(store, req, req.get("connectid"), req.get("connecttype"))
    if own:
        store.table("collect").remove(own[0])
        return "取消收藏", [{"iscollection": 0}]
    table, key, image = COLLECTED.get(str(req.get("connecttype")), ("news", "newsid", "breviaryimges"))
    items = [r for r in store.table(table) if same(r.get(key), req.get("connectid"))]
    if not items:
        raise Refused("记录不存在")
    store.table("collect").append({"userid": req.get("userid"), "connectid": req.get("connectid"),
                                   "connecttype": req.get("connecttype"), "newsid": req.get("newsid"),
                                   "conntitle": items[0].get("title"),
                                   "listimg": items[0].get(image), "addtime": now()})
    return "收藏成功", [{"iscollection": 1}]


def with_support(store, comments, req):
    """The comments as answered to a user: issupport tells whether he liked each."""
    liked = {str(s.get("commentid")) for s in store.table("commentsupport") if same(s.get("userid"), req.get("userid"))}
    return [dict(c, issupport=str(c.get("commentid")) in liked) for c in comments]


def newest_first(comments):
    return sorted(comments, key=lambda c: (c.get("addtime") or "", int(c.get("commentid") or 0)), reverse=True)


def hot_comments(store, req):
    """The three most liked comments of a news item or atlas, that have been liked at all."""
    liked = [c for c in matching(store, "comment", req, ["newsid", "albumid"]) if int(c.get("support") or 0) > 0]
    return "", with_support(store, sorted(liked, key=lambda c: int(c.get("support") or 0), reverse=True)[:3], req)


def comments(store, req):
    return "", with_support(store, page(newest_first(matching(store, "comment", req, ["newsid", "albumid", "clueid"])), req), req)


def add_comment(store, req):
    user = user_of(store, req)
    if not (req.get("comment") or "").strip():
        raise Refused("评论内容不能为空")
    record = {"commentid": store.next_id("comment", "commentid"), "newsid": req.get("newsid"),
              "albumid": req.get("albumid"), "clueid": req.get("clueid"), "userid": user.get("userid"),
              "userlocke": user.get("locke"), "headimg": user.get("headimg"), "bodys": req.get("comment"),
              "addtime": now(), "support": 0}
    heads = [c for c in store.table("comment") if same(c.get("commentid"), req.get("headid"))]
    if given(req, "headid"):
        if not heads:
            raise Refused("记录不存在")
        record.update(hduserid=heads[0].get("userid"), hdcommentid=heads[0].get("commentid"),
                      hdheadimg=heads[0].get("headimg"), hdbodys=heads[0].get("bodys"), hdlocke=heads[0].get("userlocke"))
    store.table("comment").append(record)
    return "评论成功", [record]


def support_comment(store, req):
    user_of(store, req)
    if not [c for c in store.table("comment") if same(c.get("commentid"), req.get("commentid"))]:
        raise Refused("记录不存在")
    if [s for s in store.table("commentsupport") if same(s.get("commentid"), req.get("commentid"))
            and same(s.get("userid"), req.get("userid"))]:
        raise Refused("您已经点过赞了")
    store.table("commentsupport").append({"commentid": req.get("commentid"), "userid": req.get("userid")})
    count_up("comment", "commentid", "support")(store, req, req)
    return "点赞成功", []


def report_comment(store, req):
    user_of(store, req)
    return insert("commentreport", key="reportid", time_field="addtime", msg="举报成功")(store, req)


def del_comment(store, req):
    user_of(store, req)
    own = [c for c in store.table("comment") if same(c.get("commentid"), req.get("commentid"))]
    if not own:
        raise Refused("记录不存在")
    if not same(own[0].get("userid"), req.get("userid")):
        raise Refused("只能删除自己的评论")
    store.table("comment").remove(own[0])
    return "删除成功", []


def reports(store, req):
    """The citizen reports, newest first; with a searchkey, those whose title holds it."""
    found = [r for r in store.table("report") if (req.get("searchkey") or "") in (r.get("title") or "")]
    return "", page(sorted(found, key=lambda r: (r.get("addtime") or "", int(r.get("clueid") or 0)), reverse=True), req)


def report_details(store, record, req):
    record["commentnum"] = comment_count(store, "clueid", record.get("clueid"))
    record["followreport"] = [f for f in store.table("reportfollow") if same(f.get("clueid"), record.get("clueid"))]


def add_report(store, req):
    """A citizen report: its type's name, its reporter as source, its first image for the list."""
    classes = [c for c in store.table("reportclass") if same(c.get("cid"), req.get("classid"))]
    images = [i for i in (req.get("images") or "").split(",") if i]
    record = dict(req, cluetype=classes[0].get("name") if classes else "", cluesource=req.get("realname"),
                  imgs=",".join(images), listimg=images[0] if images else "")
    return insert("report", key="clueid", time_field="addtime", required=("realname", "mobile", "classid", "title", "bodys"),
                  msg="报料成功")(store, record)

CALLS = {
    "getNextColumnList": listing("column", match=["parentid"], paged=False),
    "getHomePageBottomPlace": listing("bottomplace", paged=False),
    "getNewsAutoComplete": auto_complete,
    "getSearchHotWord": hot_words,
    "getNewsContentList": search_news,
    "getLiveDetails": live_details,
    "addLiveDiscuss": add_discuss,
    "getLiveDiscuss": lambda store, req: ("", newest_speaks(store, "livediscuss", req)),
    "delLiveDiscuss": del_discuss,
    "getLiveHostTop": lambda store, req: ("", [r for r in matching(store, "livehost", req, ["liveid"]) if int(r.get("istop") or 0) == 1]),
    "getLiveHostSpeak": lambda store, req: ("", newest_speaks(store, "livehost", req, lambda r: int(r.get("istop") or 0) != 1)),
    "addLiveHostSpeak": add_host_speak,
    "addLiveFlower": add_flower,
    "sendFlower": send_flower,
    "getNewsList": listing("news", match=["cateid"], sort="releasetime", reverse=True),
    "getNewsBannerList": listing("newsbanner", match=["cateid"], paged=False),
    "getNewsNoticeList": listing("newsnotice", match=["cateid"], paged=False),
    "getNewsAdList": listing("newsad", match=["cateid"], paged=False),
    "getNewsDetails": detail("news", "newsid", also=news_details),
    "getAltasList": atlas_list,
    "getAltasDetails": atlas_details,
    "collectNews": collect,
    "getVideoList": listing("video"),
    "getVideoDetails": video_details,
    "getLiveList": listing("live"),
    "getSpecialDetails": detail("special", "id"),
    "getHotCommentList": hot_comments,
    "getCommentList": comments,
    "addComment": add_comment,
    "addCommentSupport": support_comment,
    "reportComment": report_comment,
    "delComment": del_comment,
    "getReportList": reports,
    "getReportDetails": detail("report", "clueid", also=report_details),
    "getReportSearchHotWord": lambda store, req: ("", store.table("reporthotword")[:int(req.get("topnum") or 10)]),
    "getReportClass": listing("reportclass", paged=False),
    "addReport": add_report,
}
