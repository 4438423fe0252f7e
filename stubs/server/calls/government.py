"""Calls of the government module (cmj.app_government), for the server stand-in (server.py)."""
from server import Refused, count_up, detail, insert, listing, same, user_of


def subscribed(store, userid):
    return {str(o["agid"]) for o in store.table("insorder") if same(o.get("userid"), userid)}


def with_order(records, store, req, key):
    """Copies of records with isorder 1 where the user subscribed to the institution key names."""
    mine = subscribed(store, req.get("userid"))
    return [dict(r, isorder=1 if str(r.get(key)) in mine else 0) for r in records]


def subscribers(store, agid):
    return len([o for o in store.table("insorder") if same(o.get("agid"), agid)])


def institution(store, agid):
    found = [r for r in store.table("institution") if same(r.get("ayid"), agid)]
    return found[0] if found else {}


def with_institution(records, store):
    """Copies of information records with the name and icon of their institution."""
    return [dict(r, name=institution(store, r.get("agencyid")).get("ayname", ""),
                 icon=institution(store, r.get("agencyid")).get("icon", "")) for r in records]


def institutions(store, req):
    msg, records = listing("institution", match=["cid", "ishot"])(store, req)
    records = [dict(r, ordernum=subscribers(store, r.get("ayid"))) for r in records]
    return msg, with_order(records, store, req, "ayid")


def institution_detail(store, req):
    found = institution(store, req.get("agid"))
    if not found:
        raise Refused("记录不存在")
    return "", with_order([dict(found, ordernum=subscribers(store, found.get("ayid")))], store, req, "ayid")


def user_institutions(store, req):
    """The institutions the user subscribed to, each with its newest information."""
    mine = subscribed(store, req.get("userid"))
    rows = []
    for ins in store.table("institution"):
        if str(ins.get("ayid")) in mine:
            news = sorted([i for i in store.table("governinfo") if same(i.get("agencyid"), ins.get("ayid"))],
                          key=lambda i: i.get("createtime") or "", reverse=True)
            rows.append({"agid": ins.get("ayid"), "name": ins.get("ayname"), "icon": ins.get("icon", ""),
                         "ordernum": subscribers(store, ins.get("ayid")), "isShowDot": ins.get("isShowDot", 0),
                         "messagesinfo": [{"title": i.get("title"), "times": i.get("createtime")} for i in news[:1]]})
    return "", rows


def comments(table, key):
    """The comments of table on the record key names, the newest first, with their writers' names and heads."""
    def handler(store, req):
        msg, records = listing(table, match=[key], sort="commentid", reverse=True)(store, req)
        users = {str(u.get("userid")): u for u in store.table("user")}
        return msg, [dict(r, locke=users.get(str(r.get("userid")), {}).get("locke", ""),
                          headimg=users.get(str(r.get("userid")), {}).get("headimg", "")) for r in records]
    return handler


def add_question(store, req):
    """A question as asked: its class, institution and images (the URLs the app joins with ", ").
    The stand-in has no reviewers: a question is checked and listed at once, waiting for its answer."""
    classes = [c for c in store.table("questionclass") if same(c.get("cid"), req.get("cid"))]
    if not classes or not institution(store, req.get("agid")):
        raise Refused("请选择机构和类别")
    images = [i for i in (req.get("images") or "").split(", ") if i]
    return insert("question", key="qid", time_field="createtime", required=("title", "notes"))(store, dict(
        req, images=images, description=req.get("notes"), classname=classes[0].get("classname"),
        fieldname=institution(store, req.get("agid")).get("ayname"), ischecked=1, isrecommend=1,
        state=1, stateinfo="待回复", commentnum=0, answerdata=[]))


def order(store, req):
    user_of(store, req)
    orders = store.table("insorder")
    found = [o for o in orders if same(o.get("agid"), req.get("agid")) and same(o.get("userid"), req.get("userid"))]
    if found:
        orders.remove(found[0])
        return "已取消订阅", []
    orders.append({"agid": req.get("agid"), "userid": req.get("userid")})
    return "订阅成功", []


def infos(store, req):
    msg, records = listing("governinfo", match=["isrecommend", "agencyid"], sort="createtime", reverse=True)(store, req)
    return msg, with_order(with_institution(records, store), store, req, "agencyid")


def subscribed_infos(store, req):
    mine = subscribed(store, req.get("userid"))
    msg, records = listing("governinfo", where=lambda r, q: str(r.get("agencyid")) in mine,
                           sort="createtime", reverse=True)(store, req)
    return msg, with_order(with_institution(records, store), store, req, "agencyid")


def info_details(store, req):
    msg, records = detail("governinfo", "infoid")(store, req)
    return msg, with_order(with_institution(records, store), store, req, "agencyid")


CALLS = {
    "getGovernAllIndList": institutions,
    "postGovernInsOrder": order,
    "getGovernInsInfoList": infos,
    "getGovernUserSubInfoList": subscribed_infos,
    "getGovernInfoDetails": info_details,
    "addGovernComment": insert("governcomment", key="commentid", time_field="createtime", required=("userid", "comment"),
                               also=count_up("governinfo", "infoid", "commentnum")),
    "getGovernInsQuestionList": listing("question", match=["ischecked", "isrecommend", "agid"], sort="qid", reverse=True),
    "getGovernQuestionDetail": detail("question", "qid"),
    "addGovernQuestionComment": insert("questioncomment", key="commentid", time_field="createtime",
                                       required=("userid", "comment"), also=count_up("question", "qid", "commentnum")),
    "getGovernQuestionClass": listing("questionclass", paged=False),
    "addGovernQuestion": add_question,
    "getGovernInsClassList": listing("insclass", paged=False),
    "getGovernUserInsList": user_institutions,
    "getGovernInsDetail": institution_detail,
    "getGovernCommentList": comments("governcomment", "infoid"),
    "getGovernPersonList": listing("governor"),
    "getGovernPersonNewsList": listing("governornews", match=["governorid"]),
    "getGovernPersonRecordList": listing("governorrecord", match=["governorid"]),
    "getGovernQuestionCommentList": comments("questioncomment", "qid"),
}
