"""Calls of the inforel module (com.valtemex, classified information), for the server stand-in (server.py).

An entry (table "inforel") keeps its pictures' URLs comma-joined (imgs), its release state (0 waits
for its fee, 1 rejected, 2 in review, 3 shown) and isdel (1 once its user deleted it). The stand-in
has no reviewers and takes no fee: a new entry of a class with a fee waits for it, others are in
review; entries are shown once their data says release 3.
"""
from server import Refused, given, insert, now, page, same, user_of

ALL = "全部"  # what the app's filters send to show every area or kind


def chosen(req, field):
    return given(req, field) and req.get(field) != ALL


def class_of(store, cid):
    found = [c for c in store.table("inforelclass") if same(c.get("cid"), cid)]
    return found[0] if found else None


def class_list(store, req):
    parent = req.get("parentid") or 0
    return "", [c for c in store.table("inforelclass") if same(c.get("parentid") or 0, parent)]


def pictures(record):
    return [i for i in (record.get("imgs") or "").split(",") if i]


def entry_list(store, req):
    """The shown entries of a class (cid, and subclass classid), area (city) and kind (infotype), newest first."""
    records = [r for r in store.table("inforel") if int(r.get("release") or 0) == 3 and not r.get("isdel")
               and all(same(r.get(f), req.get(f)) for f in ("cid", "classid") if given(req, f))
               and (not chosen(req, "city") or same(r.get("address"), req.get("city")))
               and (not chosen(req, "infotype") or same(r.get("infotype"), req.get("infotype")))]
    records = sorted(records, key=lambda r: r.get("addtime") or "", reverse=True)
    return "", [dict(r, imgs=pictures(r)) for r in page(records, req)]


def entry_of(store, req):
    found = [r for r in store.table("inforel") if same(r.get("id"), req.get("id"))]
    if not found:
        raise Refused("记录不存在")
    return found[0]


def own_entry(store, req):
    entry = entry_of(store, req)
    if not same(entry.get("userid"), req.get("userid")):
        raise Refused("记录不存在")
    return entry


def details(store, req):
    """An entry with its publisher: his head, name, and when he first published (applytime)."""
    entry = entry_of(store, req)
    users = [u for u in store.table("user") if same(u.get("userid"), entry.get("userid"))]
    user = users[0] if users else {}
    first = min([r.get("addtime") or "" for r in store.table("inforel") if same(r.get("userid"), entry.get("userid"))])
    return "", [dict(entry, imgs=pictures(entry), headimg=user.get("headimg", ""), locke=user.get("locke", ""), applytime=first)]


def my_list(store, req):
    """A user's entries of a state (-1: all) that are deleted (type 1) or not (type 0), newest first."""
    state = int(req.get("state") if req.get("state") is not None else -1)
    records = [r for r in store.table("inforel") if same(r.get("userid"), req.get("userid"))
               and (state == -1 or int(r.get("release") or 0) == state)
               and int(r.get("isdel") or 0) == int(req.get("type") or 0)]
    return "", page(sorted(records, key=lambda r: r.get("addtime") or "", reverse=True), req)


def release_of(store, entry):
    """0 while the entry's class has a fee that is not paid, else 2 (in review)."""
    fee = float((class_of(store, entry.get("cid")) or {}).get("serverprice") or 0)
    return 0 if fee > 0 and not entry.get("paid") else 2


def fields(store, req):
    found = class_of(store, req.get("classid")) or class_of(store, req.get("cid")) or {}
    return dict(cid=req.get("cid"), classid=req.get("classid"), cname=found.get("name", ""), title=req.get("title"),
                address=req.get("address"), prices=req.get("prices"), phone=req.get("phone"), imgs=req.get("imgs") or "",
                serverprice=str((class_of(store, req.get("cid")) or {}).get("serverprice") or ""))


def add_entry(store, req):
    user_of(store, req)
    entry = dict(fields(store, req), userid=int(req.get("userid")), isdel=0, paid=0)
    entry["release"] = release_of(store, entry)
    return insert("inforel", key="id", time_field="addtime", required=("cid", "address", "title"), msg="发布成功")(store, entry)


def edit_entry(store, req):
    entry = own_entry(store, req)
    if int(entry.get("release") or 0) == 3:
        raise Refused("显示中的信息不能编辑")
    for field in ("cid", "address", "title"):
        if not given(req, field):
            raise Refused("请填写完整")
    entry.update(fields(store, req))
    entry["release"] = release_of(store, entry)
    return "修改成功", [entry]


def delete_entry(store, req):
    own_entry(store, req)["isdel"] = 1
    return "删除成功", []


def counts(store, req):
    entries = [r for r in store.table("inforel") if same(r.get("userid"), req.get("userid"))]
    ids = {str(r.get("id")) for r in entries}
    return "", [{"relasenum": len([r for r in entries if int(r.get("release") or 0) == 3 and not r.get("isdel")]),
                 "delnum": len([r for r in entries if r.get("isdel")]),
                 "reportnum": len([p for p in store.table("inforelreport") if str(p.get("infoid")) in ids])}]


def payment(paycode):
    """What the payment app needs for the fee of an entry of the user that waits for it."""
    def handler(store, req):
        entry = own_entry(store, dict(req, id=req.get("infoid")))
        if int(entry.get("release") or 0) != 0:
            raise Refused("信息无需支付")
        if paycode == "appalipay":
            return "", [{"orderinfo": "out_trade_no=inforel%s&total_amount=%s" % (entry["id"], entry.get("serverprice"))}]
        return "", [{"appid": "app", "partnerid": "shop", "prepayid": "inforel%s" % entry["id"], "package": "Sign=WXPay",
                     "noncestr": now(), "timestamp": now(), "sign": ""}]
    return handler


CALLS = {
    "getInforelClassList": class_list,
    "getInforelCityArea": lambda store, req: ("", store.table("inforelarea")),
    "getInforelInfoType": lambda store, req: ("", [t.get("name") for t in store.table("inforeltype")]),
    "getInforelList": entry_list,
    "getInforelDetails": details,
    "getInforelMyList": my_list,
    "delInforel": delete_entry,
    "addInforel": add_entry,
    "editInforel": edit_entry,
    "getInforelMyStatic": counts,
    "addInforelReport": insert("inforelreport", key="reportid", time_field="addtime", required=("infoid", "reasontype"), msg="举报成功"),
    "getInforelAlipayurl": payment("appalipay"),
    "getInforelWeixinpayurl": payment("weixinpay"),
}
