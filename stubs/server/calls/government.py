"""Calls of the government module (cmj.app_government), for the server stand-in (server.py)."""
from server import count_up, detail, given, insert, listing, same, user_of


def subscribed(store, userid):
    return {str(o["agid"]) for o in store.table("insorder") if same(o.get("userid"), userid)}


def with_order(records, store, req, key):
    """Copies of records with isorder 1 where the user subscribed to the institution key names."""
    mine = subscribed(store, req.get("userid"))
    return [dict(r, isorder=1 if str(r.get(key)) in mine else 0) for r in records]


def institutions(store, req):
    msg, records = listing("institution", match=["cid", "ishot"])(store, req)
    return msg, with_order(records, store, req, "ayid")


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
    msg, records = listing("governinfo", match=["isrecommend"])(store, req)
    return msg, with_order(records, store, req, "agencyid")


def subscribed_infos(store, req):
    mine = subscribed(store, req.get("userid"))
    return listing("governinfo", where=lambda r, q: str(r.get("agencyid")) in mine)(store, req)


def info_details(store, req):
    msg, records = detail("governinfo", "infoid")(store, req)
    return msg, with_order(records, store, req, "agencyid")


CALLS = {
    "getGovernAllIndList": institutions,
    "postGovernInsOrder": order,
    "getGovernInsInfoList": infos,
    "getGovernUserSubInfoList": subscribed_infos,
    "getGovernInfoDetails": info_details,
    "addGovernComment": insert("governcomment", key="commentid", time_field="createtime", required=("userid", "comment"),
                               also=count_up("governinfo", "infoid", "commentnum")),
    "getGovernInsQuestionList": listing("question", match=["ischecked", "isrecommend"]),
    "getGovernQuestionDetail": detail("question", "qid"),
    "addGovernQuestionComment": insert("questioncomment", key="commentid", time_field="createtime",
                                       required=("userid", "comment"), also=count_up("question", "qid", "commentnum")),
    "getGovernQuestionClass": listing("questionclass", paged=False),
    "addGovernQuestion": insert("question", key="qid", time_field="createtime", required=("title", "notes")),
}
