"""Calls of the square module (cmj.app_square), for the server stand-in (server.py): shows with
their topics, likes and comments, the square's banner, channels and services, activities, and draws
(a shake draws a prize at the draw's rate; winners keep their prizes)."""
import datetime
import random

from server import Refused, given, insert, listing, now, page, same, user_of


def user_by_id(store, userid):
    users = [u for u in store.table("user") if same(u.get("userid"), userid)]
    return users[0] if users else {}


def show_view(store, show, req):
    """A stored show ({showid, userid, details, images: "a,b", topicid, addtime}) as the app reads it."""
    user = user_by_id(store, show.get("userid"))
    likes = [s for s in store.table("showsupport") if same(s.get("showid"), show.get("showid"))]
    topics = [{"id": t.get("topicid"), "title": t.get("title")} for t in store.table("showtopic") if same(t.get("topicid"), show.get("topicid"))]
    return {"showid": show.get("showid"), "userid": show.get("userid"), "locke": user.get("locke", ""),
            "headimg": user.get("headimg", ""), "notes": show.get("details") or "", "addtime": show.get("addtime"),
            "imgs": [i for i in (show.get("images") or "").split(",") if i], "topics": topics,
            "praisenum": len(likes), "isparised": 1 if any(same(s.get("userid"), req.get("userid")) for s in likes) else 0,
            "commentnum": len([c for c in store.table("showcomment") if same(c.get("showid"), show.get("showid"))]),
            "sharecount": show.get("sharecount") or 0}


def show_list(store, req):
    shows = [s for s in store.table("show") if not given(req, "topicid") or same(s.get("topicid"), req.get("topicid"))]
    shows = sorted(shows, key=lambda s: int(s.get("showid") or 0), reverse=True)
    return "", [show_view(store, s, req) for s in page(shows, req)]


def show_of(store, req):
    shows = [s for s in store.table("show") if same(s.get("showid"), req.get("showid"))]
    if not shows:
        raise Refused("记录不存在")
    return shows[0]


def show_detail(store, req):
    return "", [show_view(store, show_of(store, req), req)]


def add_show(store, req):
    user_of(store, req)
    if not given(req, "details") and not given(req, "images"):
        raise Refused("请填写完整")
    answer = insert("show", key="showid", time_field="addtime", msg="发表成功")(store, req)
    return answer[0], answer[1], {"gift": ""}


def like_show(store, req):
    user_of(store, req)
    show_of(store, req)
    if any(same(s.get("showid"), req.get("showid")) and same(s.get("userid"), req.get("userid")) for s in store.table("showsupport")):
        raise Refused("您已点赞")
    store.table("showsupport").append({"showid": req.get("showid"), "userid": req.get("userid")})
    return "点赞成功", []


def del_show(store, req):
    user_of(store, req)
    show = show_of(store, req)
    if not same(show.get("userid"), req.get("userid")):
        raise Refused("只能删除自己的内容")
    store.table("show").remove(show)
    return "删除成功", []


def topic_view(store, topic):
    view = dict(topic)
    view["discusscount"] = len([s for s in store.table("show") if same(s.get("topicid"), topic.get("topicid"))])
    return view


def topic_list(store, req):
    topics = [topic_view(store, t) for t in store.table("showtopic")]
    return "", sorted(topics, key=lambda t: t["discusscount"], reverse=True)


def topic_detail(store, req):
    topics = [t for t in store.table("showtopic") if same(t.get("topicid"), req.get("topicid"))]
    if not topics:
        raise Refused("记录不存在")
    return "", [topic_view(store, topics[0])]


def comment_list(store, req):
    comments = []
    for c in store.table("showcomment"):
        if same(c.get("showid"), req.get("showid")):
            likes = [s for s in store.table("showcommentsupport") if same(s.get("commentid"), c.get("commentid"))]
            user = user_by_id(store, c.get("userid"))
            comments.append(dict(c, userlocke=user.get("locke", ""), headimg=user.get("headimg", ""), support=len(likes),
                                 issupport=any(same(s.get("userid"), req.get("userid")) for s in likes)))
    return "", sorted(comments, key=lambda c: c.get("addtime") or "", reverse=True)


def like_comment(store, req):
    user_of(store, req)
    if any(same(s.get("commentid"), req.get("commentid")) and same(s.get("userid"), req.get("userid")) for s in store.table("showcommentsupport")):
        raise Refused("您已点赞")
    store.table("showcommentsupport").append({"commentid": req.get("commentid"), "userid": req.get("userid")})
    return "点赞成功", []


def recommend(store, req):
    groups = {}
    for news in store.table("squarerecommend"):
        groups.setdefault(int(news.get("group") or 0), []).append(news)
    return "", [groups[g] for g in sorted(groups)]


# --- draws --------------------------------------------------------------------------------------------

def parse_time(text):
    try:
        return datetime.datetime.strptime(text, "%Y-%m-%d %H:%M:%S")
    except (TypeError, ValueError):
        return None


def state_of(draw):
    """0 before its begin time, 1 until its end time, 2 after."""
    begin, end, at = parse_time(draw.get("begintime")), parse_time(draw.get("endtime")), datetime.datetime.now()
    if begin is None or end is None:
        return int(draw.get("state") or 0)
    return 0 if at < begin else 1 if at < end else 2


def winners_of(store, draw):
    return [w for w in store.table("winner") if same(w.get("drawid"), draw.get("drawid"))]


def draw_view(store, draw):
    view = dict(draw)
    won = len(winners_of(store, draw))
    view.update(state=state_of(draw), usecount=won,
                totalcount=won + sum(int(a.get("surplus") or 0) for a in draw.get("awardlist") or []))
    return view


def draw_of(store, req):
    draws = [d for d in store.table("lottery") if same(d.get("drawid"), req.get("drawid"))]
    if not draws:
        raise Refused("记录不存在")
    return draws[0]


def lottery_list(store, req):
    return "", [draw_view(store, d) for d in page(store.table("lottery"), req)]


def lottery_detail(store, req):
    return "", [draw_view(store, draw_of(store, req))]


def shake(store, req):
    """One draw for the user: none once he has won in it, or has used the draw's chances."""
    user_of(store, req)
    draw = draw_of(store, req)
    state = state_of(draw)
    if state != 1:
        raise Refused("活动还未开始" if state == 0 else "活动已结束")
    awards = [a for a in draw.get("awardlist") or [] if int(a.get("surplus") or 0) > 0]
    surplus = sum(int(a["surplus"]) for a in awards)
    mine = [s for s in store.table("shake") if same(s.get("drawid"), draw.get("drawid")) and same(s.get("userid"), req.get("userid"))]
    left = int(draw.get("chances") or 0) - len(mine)
    outcome = {"grade": 0, "awardname": "", "shareurl": draw.get("shareurl") or "", "haswon": 0, "surplus": surplus, "chances": max(left, 0)}
    if any(same(w.get("userid"), req.get("userid")) for w in winners_of(store, draw)):
        outcome["haswon"] = 1
        return "", [outcome]
    if surplus == 0 or left <= 0:
        return "", [outcome]
    store.table("shake").append({"drawid": draw.get("drawid"), "userid": req.get("userid"), "time": now()})
    outcome["chances"] = left - 1
    if random.random() < float(draw.get("rate") or 0):
        pick = random.randrange(surplus)
        for award in awards:
            pick -= int(award["surplus"])
            if pick < 0:
                break
        award["surplus"] = int(award["surplus"]) - 1
        valid = datetime.date.today() + datetime.timedelta(days=int(draw.get("validdays") or 30))
        store.table("winner").append({"winnerid": store.next_id("winner", "winnerid"), "drawid": draw.get("drawid"),
                                      "userid": req.get("userid"), "grade": award.get("grade"), "awardname": award.get("awardName"),
                                      "winnernumber": "%08d" % random.randint(0, 99999999), "validperiod": valid.isoformat() + " 23:59:59",
                                      "getaddress": draw.get("getaddress") or "", "intro": draw.get("title") or "", "winissue": 0,
                                      "winningtime": now()})
        outcome.update(grade=award.get("grade"), awardname=award.get("awardName"), surplus=surplus - 1)
    return "", [outcome]


def prize_view(prize):
    valid = parse_time(prize.get("validperiod"))
    return dict(prize, isouttime=1 if valid is not None and valid < datetime.datetime.now() else 0)


def my_prizes(store, req):
    user_of(store, req)
    prizes = [w for w in store.table("winner") if same(w.get("userid"), req.get("userid"))]
    prizes = sorted(prizes, key=lambda w: int(w.get("winnerid") or 0), reverse=True)
    return "", [prize_view(w) for w in page(prizes, req)]


def my_prize(store, req):
    user_of(store, req)
    prizes = [w for w in store.table("winner") if same(w.get("winnerid"), req.get("winnerid")) and same(w.get("userid"), req.get("userid"))]
    if not prizes:
        raise Refused("记录不存在")
    return "", [prize_view(prizes[0])]


def draw_winners(store, req):
    winners = sorted(winners_of(store, draw_of(store, req)), key=lambda w: w.get("winningtime") or "", reverse=True)
    answer = []
    for w in winners:
        user = user_by_id(store, w.get("userid"))
        answer.append({"username": user.get("locke", ""), "userheadimg": user.get("headimg", ""), "winnernumber": w.get("winnernumber"),
                       "winnertype": w.get("grade"), "winningtime": w.get("winningtime")})
    return "", answer


CALLS = {
    "getShowList": show_list,
    "getShowDetail": show_detail,
    "addShow": add_show,
    "addShowSupport": like_show,
    "delShow": del_show,
    "reportShow": insert("showreport", key="reportid", time_field="addtime", required=("showid",)),
    "getShowTopicList": topic_list,
    "getShowTopicDetail": topic_detail,
    "getShowCommentList": comment_list,
    "addShowCommentSupport": like_comment,
    "getSquareRecommend": recommend,
    "getSquareChannel": listing("squarechannel", paged=False),
    "getServiceList": listing("squareservice", paged=False),
    "getActiveList": listing("active"),
    "getLotteryList": lottery_list,
    "getLotteryDetail": lottery_detail,
    "getLottery": shake,
    "getMineLotteryList": my_prizes,
    "getMineLotteryDetail": my_prize,
    "getWinLotteryList": draw_winners,
}
