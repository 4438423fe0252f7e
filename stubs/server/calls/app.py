"""Calls of the shell (com.evvovo) and the base library, for the server stand-in (server.py)."""
from server import Refused, insert, listing, same


def read_ad_gold(store, req):
    """The gold reward of an ad, once per user: the ad's "gold" goes to the user's gold."""
    ads = [a for a in store.table("screenad") + store.table("ad") if same(a.get("pid"), req.get("adid"))]
    users = [u for u in store.table("user") if same(u.get("userid"), req.get("userid"))]
    if not ads or not users:
        raise Refused("记录不存在")
    if any(same(r.get("adid"), req.get("adid")) and same(r.get("userid"), req.get("userid")) for r in store.table("adread")):
        raise Refused("已领取过奖励")
    gold = int(ads[0].get("gold") or 0)
    store.table("adread").append({"adid": req.get("adid"), "userid": req.get("userid")})
    users[0]["gold"] = int(users[0].get("gold") or 0) + gold
    return "阅读广告，金币+%d" % gold, []


def newest_version(store, req):
    versions = sorted(store.table("version"), key=lambda v: int(v.get("versions") or 0), reverse=True)
    return "", versions[:1]


CALLS = {
    "getAgreement": listing("agreement", match=["type"], paged=False),
    "getScreenAdList": listing("screenad", paged=False),
    "getVersionMessage": newest_version,
    "readAdGold": read_ad_gold,
    "reportUsageTime": insert("usagetime", key="id", time_field="addtime", msg=""),
}
