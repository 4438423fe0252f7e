"""Calls of the news module (cmj.app_news), for the server stand-in (server.py)."""
from server import Refused, count_up, detail, given, insert, listing, same, user_of


def auto_complete(store, req):
    key = req.get("searchkey") or ""
    return "", [w for w in store.table("keyword") if key and key in (w.get("keyworld") or "")][:10]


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


def live_details(store, req):
    lives = [dict(l) for l in store.table("live") if same(l.get("liveid"), req.get("liveid"))]
    if not lives:
        raise Refused("记录不存在")
    lives[0]["userflower"] = flowers(store, req)["count"] if given(req, "userid") else 0
    return "", lives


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


CALLS = {
    "getNextColumnList": listing("column", match=["parentid"], paged=False),
    "getHomePageBottomPlace": listing("bottomplace", paged=False),
    "getNewsAutoComplete": auto_complete,
    "getSearchHotWord": hot_words,
    "getLiveDetails": live_details,
    "addLiveDiscuss": insert("livediscuss", key="speakid", time_field="addtime", required=("userid", "content"),
                             also=count_up("live", "liveid", "commentcount")),
    "addLiveFlower": add_flower,
    "sendFlower": send_flower,
}
