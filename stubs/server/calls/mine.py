"""Calls of the mine module (cmj.app_mine): users, for the server stand-in (server.py)."""
import random
import sys

import calendar
import datetime

from server import Refused, delete, detail, given, insert, listing, now, page, public, same, user_of


def send_sms_code(store, req):
    mobile = req.get("mobile") or ""
    if len(mobile) != 11 or not mobile.isdigit():
        raise Refused("请输入正确的手机号")
    code = "%06d" % random.randint(0, 999999)
    store.sms[mobile] = code
    print("SMS code for %s: %s" % (mobile, code), file=sys.stderr, flush=True)
    # the app compares the code the user types with the one it was answered (reset, bind, new phone)
    return "验证码已发送", [{"mobile": mobile, "code": code}]


def check_code(store, req, field="mobile"):
    if not given(req, "code") or store.sms.get(req.get(field)) != req.get("code"):
        raise Refused("验证码错误")
    del store.sms[req.get(field)]


def user_by_mobile(store, mobile):
    users = [u for u in store.table("user") if same(u.get("mobile"), mobile)]
    return users[0] if users else None


def check_password(password):
    if len(password or "") < 6:
        raise Refused("密码至少6位")


def register(store, req):
    check_code(store, req)
    if any(same(u.get("mobile"), req.get("mobile")) for u in store.table("user")):
        raise Refused("该手机号已注册")
    check_password(req.get("password"))
    user = {"userid": store.next_id("user", "userid"), "mobile": req["mobile"], "account": req["mobile"],
            "password": req["password"], "locke": req["mobile"], "headimg": "", "sex": 0, "gold": 0, "glevel": 1,
            "referralcode": "%06d" % random.randint(0, 999999), "referrer": req.get("referralcode") or ""}
    store.table("user").append(user)
    return "注册成功", [public(user)]


def other_login(store, req):
    users = [u for u in store.table("user") if same(u.get("app"), req.get("app")) and same(u.get("openid"), req.get("openid"))]
    if not users:
        raise Refused("请绑定手机号")
    return "登录成功", [public(users[0])]


def user_data(store, req):
    return "", [public(user_of(store, req))]


def login(store, req):
    user = user_by_mobile(store, req.get("account"))
    if user is None:
        raise Refused("该手机号未注册")
    if not given(req, "password") or user.get("password") != req.get("password"):
        raise Refused("密码错误")
    return "登录成功", [public(user)]


def reset_password(store, req):
    user = user_by_mobile(store, req.get("mobile"))
    if user is None:
        raise Refused("该手机号未注册")
    check_password(req.get("newpwd"))
    check_code(store, req)
    user["password"] = req["newpwd"]
    return "修改成功", []


def change_password(store, req):
    user = user_of(store, req)
    if user.get("password") != req.get("oldpwd"):
        raise Refused("原密码错误")
    check_password(req.get("newpwd"))
    user["password"] = req["newpwd"]
    return "修改成功", []


def bind_phone(store, req):
    """Binds another app's account to a phone: the phone's user, or a new one named after the account."""
    check_code(store, req, "usermobile")
    user = user_by_mobile(store, req.get("usermobile"))
    if user is None:
        user = {"userid": store.next_id("user", "userid"), "mobile": req["usermobile"], "account": req["usermobile"],
                "password": "", "locke": req.get("realname") or req["usermobile"], "headimg": req.get("icon") or "",
                "sex": 0, "gold": 0, "glevel": 1, "referralcode": "%06d" % random.randint(0, 999999)}
        store.table("user").append(user)
    user["app"], user["openid"] = req.get("app"), req.get("openid")
    return "绑定成功", [public(user)]


def update_user(store, req):
    """A profile change: what the request gives of head image, name and sex."""
    user = user_of(store, req)
    for field, key in (("headimage", "headimg"), ("locke", "locke"), ("sex", "sex")):
        if req.get(field) is not None:
            user[key] = req[field]
    return "修改成功", [public(user)]


def notices(store, req):
    def newer(table, last, own):
        return len([r for r in store.table(table) if (not own or same(r.get("userid"), req.get("userid")))
                    and (r.get("addtime") or "") > (last or "")])
    settings = store.table("setting")
    return "", [{"newnotify": newer("systemmessage", req.get("notifylasttime"), False),
                 "newaboutmycmt": newer("usercomment", req.get("commentlasttime"), True),
                 "newaboutmysupt": newer("usersupport", req.get("supportlasttime"), True),
                 "contactus": settings[0].get("contactus", "") if settings else ""}]


def order_of(store, req):
    orders = [o for o in store.table("goldorder") if same(o.get("orderid"), req.get("orderid"))]
    if not orders:
        raise Refused("订单不存在")
    return orders[0]


def create_order(store, req):
    """A gold-mall order: the gold is taken at once; gold-only goods are exchanged (state 1, a coupon
    code), others wait for their cash part (state 0)."""
    user = user_of(store, req)
    goods = [g for g in store.table("goldgoods") if same(g.get("goodsid"), req.get("goodsid"))]
    if not goods:
        raise Refused("商品不存在")
    goods = goods[0]
    if int(user.get("gold") or 0) < int(goods.get("goldprice") or 0):
        raise Refused("金币不足")
    user["gold"] = int(user.get("gold") or 0) - int(goods.get("goldprice") or 0)
    gold_only = int(goods.get("buytype") or 0) == 0
    order = {"orderid": str(store.next_id("goldorder", "orderid")), "userid": user["userid"], "goodsid": goods["goodsid"],
             "title": goods.get("name"), "image": (goods.get("detailimg") or [""])[0], "number": 1,
             "goldprice": goods.get("goldprice"), "orderprice": 0 if gold_only else goods.get("groupprice"),
             "buytype": goods.get("buytype"), "ordertime": now(), "limitpaytime": 2, "statusid": 1 if gold_only else 0,
             "sn": "%08d" % random.randint(0, 99999999) if gold_only else "", "isuse": 0, "paycode": "gold" if gold_only else req.get("paycode"),
             "receivename": req.get("name"), "receivemobile": req.get("mobile"),
             "receiveaddress": "".join(req.get(f) or "" for f in ("provide", "city", "area", "address"))}
    store.table("goldorder").append(order)
    return "下单成功", [order]


def cancel_order(store, req):
    order = order_of(store, req)
    if not same(order.get("userid"), req.get("userid")) or int(order.get("statusid") or 0) != 0:
        raise Refused("订单不能取消")
    order["statusid"] = -1
    for user in store.table("user"):
        if same(user.get("userid"), order.get("userid")):
            user["gold"] = int(user.get("gold") or 0) + int(order.get("goldprice") or 0)
    return "订单已取消", [order]


def refund_order(store, req):
    """A refund of a paid order: it is refunded (state -4) and its gold goes back to the user."""
    order = order_of(store, req)
    if not same(order.get("userid"), req.get("userid")):
        raise Refused("订单不存在")
    if int(order.get("statusid") or 0) not in (2, -3):
        raise Refused("订单不能退款")
    order["refundreason"] = req.get("reason")
    order["statusid"] = -4
    user = user_of(store, req)
    user["gold"] = int(user.get("gold") or 0) + int(order.get("goldprice") or 0)
    return "退款申请已提交", [order]


def order_pay(store, req):
    """What the payment app needs for an unpaid order's cash part."""
    order = order_of(store, req)
    if int(order.get("statusid") or 0) != 0:
        raise Refused("订单无需支付")
    order["paycode"] = req.get("paycode")
    if req.get("paycode") == "appalipay":
        return "", [{"orderinfo": "out_trade_no=%s&total_amount=%s" % (order["orderid"], order.get("orderprice"))}]
    return "", [{"appid": "app", "partnerid": "shop", "prepayid": order["orderid"], "package": "Sign=WXPay",
                 "noncestr": "%08d" % random.randint(0, 99999999), "timestamp": now(), "sign": ""}]


def own(table, time_field, *also):
    """The records of table that belong to the request's user (who must exist), newest first, paged;
    filtered too by the fields also names that the request gives."""
    def handler(store, req):
        user_of(store, req)
        return listing(table, match=["userid"] + list(also), sort=time_field, reverse=True)(store, req)
    return handler


def by_day(records, time_field, day_line):
    """Records (newest first), each day of them headed by day_line(day, count) (level 2); the records level 1."""
    lines, day = [], None
    for record in records:
        if (record.get(time_field) or "")[:10] != day:
            day = (record.get(time_field) or "")[:10]
            lines.append(day_line(day, len([r for r in records if (r.get(time_field) or "")[:10] == day])))
        lines.append(dict(record, level=1))
    return lines


def scan_history(store, req):
    user_of(store, req)
    reads = sorted([r for r in store.table("scanhistory") if same(r.get("userid"), req.get("userid"))],
                   key=lambda r: r.get("time") or "", reverse=True)
    return "", page(by_day(reads, "time", lambda day, n: {"level": 2, "time": day, "number": n}), req)


def push_history(store, req):
    pushes = sorted(store.table("push"), key=lambda r: r.get("readtime") or "", reverse=True)
    return "", page(by_day(pushes, "readtime", lambda day, n: {"level": 2, "readtime": day, "number": n}), req)


def del_collects(store, req):
    user_of(store, req)
    gone = [(str(c.get("connectid")), str(c.get("connecttype"))) for c in req.get("collects") or []]
    rows = store.table("collect")
    rows[:] = [c for c in rows if not (same(c.get("userid"), req.get("userid"))
                                       and (str(c.get("connectid")), str(c.get("connecttype"))) in gone)]
    return "删除成功", []


def del_own(table):
    """Deletes the record of table with the request's id, when it belongs to the request's user."""
    def handler(store, req):
        rows = store.table(table)
        kept = [r for r in rows if not (same(r.get("id"), req.get("id")) and same(r.get("userid"), req.get("userid")))]
        if len(kept) == len(rows):
            raise Refused("记录不存在")
        rows[:] = kept
        return "删除成功", []
    return handler


def deleted_messages(store, userid):
    return {str(d.get("msgid")) for d in store.table("systemmessagedel") if same(d.get("userid"), userid)}


def system_messages(store, req):
    user_of(store, req)
    gone = deleted_messages(store, req.get("userid"))
    return "", sorted([m for m in store.table("systemmessage") if str(m.get("msgid")) not in gone],
                      key=lambda m: m.get("addtime") or "", reverse=True)


def del_system_messages(store, req):
    """System messages are everyone's: a user's delete only hides them from him."""
    user_of(store, req)
    ids = [m.get("msgid") for m in store.table("systemmessage")] if req.get("all") else req.get("msgids") or []
    gone = deleted_messages(store, req.get("userid"))
    store.table("systemmessagedel").extend({"userid": req.get("userid"), "msgid": i} for i in ids if str(i) not in gone)
    return "删除成功", []


def sign_gold(store):
    """The gold of a sign-in, and of the 7th day in a row (the setting's, else 5 and 20)."""
    settings = store.table("setting")
    setting = settings[0] if settings else {}
    return int(setting.get("signgold") or 5), int(setting.get("serialsigngold") or 20)


def signed_days(store, userid):
    return {s.get("signdate") for s in store.table("sign") if same(s.get("userid"), userid)}


def sign_log(store, req):
    """This month's days, each with issign 1 when the user signed in, and his gold beside them."""
    user = user_of(store, req)
    today = datetime.date.today()
    days = signed_days(store, user["userid"])
    log = [{"mouthday": d, "issign": 1 if today.replace(day=d).isoformat() in days else 0}
           for d in range(1, calendar.monthrange(today.year, today.month)[1] + 1)]
    gold, serial = sign_gold(store)
    return "", log, {"usergold": int(user.get("gold") or 0), "signgold": gold, "serialsigngold": serial}


def sign(store, req):
    """Signs the user in for today, once a day: the 7th day in a row brings the serial gold."""
    user = user_of(store, req)
    today = datetime.date.today()
    days = signed_days(store, user["userid"])
    if today.isoformat() in days:
        raise Refused("今天已经签到过了")
    in_a_row = 1
    while (today - datetime.timedelta(days=in_a_row)).isoformat() in days:
        in_a_row += 1
    gold, serial = sign_gold(store)
    store.table("sign").append({"userid": user["userid"], "signdate": today.isoformat()})
    user["gold"] = int(user.get("gold") or 0) + (serial if in_a_row % 7 == 0 else gold)
    return "签到成功", [], {"usergold": user["gold"], "signgold": gold, "serialsigngold": serial}


def goods_list(store, req):
    """The goods of the gold mall as listed: the name and the first picture of each."""
    goods = [dict(g, goodsname=g.get("name"), listimg=(g.get("detailimg") or [""])[0]) for g in store.table("goldgoods")]
    return "", page(goods, req)


def make_gold_log(store, req):
    """The ways to earn gold, each with how often the user did it today (the sign-in from his signs,
    the others from the gold log)."""
    user = user_of(store, req)
    today = datetime.date.today().isoformat()
    tasks = []
    for task in store.table("goldtask"):
        if task.get("kind") == "sign":
            count = 1 if today in signed_days(store, user["userid"]) else 0
        else:
            count = len([g for g in store.table("goldlog") if same(g.get("userid"), user["userid"])
                         and same(g.get("taskid"), task.get("taskid")) and (g.get("addtime") or "")[:10] == today])
        tasks.append(dict(task, count=count))
    return "", tasks


ADDRESS_FIELDS = ("receivename", "mobilephone", "province", "city", "county", "address", "isdefault")


def own_address(store, req):
    found = [a for a in store.table("address") if same(a.get("addressid"), req.get("addressid")) and same(a.get("userid"), req.get("userid"))]
    if not found:
        raise Refused("地址不存在")
    return found[0]


def make_default(store, address):
    for a in store.table("address"):
        if same(a.get("userid"), address.get("userid")):
            a["isdefault"] = 1 if a is address else 0


def add_edit_address(store, req):
    """A new address of the user (no addressid), or a change to one of his."""
    user = user_of(store, req)
    for field in ("receivename", "mobilephone", "province", "address"):
        if not given(req, field):
            raise Refused("请填写完整")
    if given(req, "addressid"):
        address = own_address(store, req)
    else:
        address = {"addressid": store.next_id("address", "addressid"), "userid": user["userid"]}
        store.table("address").append(address)
    address.update({f: req.get(f) for f in ADDRESS_FIELDS})
    if int(req.get("isdefault") or 0) == 1 or len([a for a in store.table("address") if same(a.get("userid"), user["userid"])]) == 1:
        make_default(store, address)
    return "保存成功", [address]


def set_default_address(store, req):
    make_default(store, own_address(store, req))
    return "设置成功", []


def del_address(store, req):
    store.table("address").remove(own_address(store, req))
    return "删除成功", []


CALLS = {
    "sendSmsCode": send_sms_code,
    "goRegister": register,
    "goOtherLogin": other_login,
    "getUserData": user_data,
    "updateUserInfo": update_user,
    "getUserNotice": notices,
    "getUserScanHistory": scan_history,
    "goLogin": login,
    "resetPassword": reset_password,
    "changePassword": change_password,
    "bindingPhone": bind_phone,
    "sendFeedback": insert("feedback", key="feedbackid", time_field="addtime", required=["userfeedback"]),
    "getGoldOrderList": listing("goldorder", match=["userid"], sort="ordertime", reverse=True),
    "getGoldOrderDetail": detail("goldorder", "orderid"),
    "cancelGoldOrder": cancel_order,
    "delGoldOrder": delete("goldorder", "orderid"),
    "refundGoldOrder": refund_order,
    "getGoldOrderPay": order_pay,
    "getGoldGoodsDetail": detail("goldgoods", "goodsid"),
    "getUserAddressList": listing("address", match=["userid"], paged=False, sort="isdefault", reverse=True),
    "createGoldOrder": create_order,
    "getNewsCollectList": own("collect", "addtime"),
    "delNewsCollect": del_collects,
    "getPushHistoryList": push_history,
    "getUserDynamicList": own("userdynamic", "dotime", "type"),
    "getUserCommentList": own("usercomment", "addtime"),
    "getUserSupportList": own("usersupport", "addtime"),
    "delUserComment": del_own("usercomment"),
    "delUserSupport": del_own("usersupport"),
    "getSystemMessageList": system_messages,
    "delSystemMessage": del_system_messages,
    "getUserSignLog": sign_log,
    "doSign": sign,
    "getUserAskGovermentList": own("question", "createtime"),
    "getGoldGoodsList": goods_list,
    "getGoldMallAdList": listing("goldmallad", paged=False),
    "getMakeGoldLog": make_gold_log,
    "addEditAddress": add_edit_address,
    "setDefaultAddress": set_default_address,
    "delAddress": del_address,
}
