"""Calls of the mine module (cmj.app_mine): users, for the server stand-in (server.py)."""
import random
import sys

from server import Refused, given, listing, public, same, user_of


def send_sms_code(store, req):
    mobile = req.get("mobile") or ""
    if len(mobile) != 11 or not mobile.isdigit():
        raise Refused("请输入正确的手机号")
    code = "%06d" % random.randint(0, 999999)
    store.sms[mobile] = code
    print("SMS code for %s: %s" % (mobile, code), file=sys.stderr, flush=True)
    return "验证码已发送", []


def check_code(store, req):
    if not given(req, "code") or store.sms.get(req.get("mobile")) != req.get("code"):
        raise Refused("验证码错误")
    del store.sms[req.get("mobile")]


def register(store, req):
    check_code(store, req)
    if any(same(u.get("mobile"), req.get("mobile")) for u in store.table("user")):
        raise Refused("该手机号已注册")
    if len(req.get("password") or "") < 6:
        raise Refused("密码至少6位")
    user = {"userid": store.next_id("user", "userid"), "mobile": req["mobile"], "account": req["mobile"],
            "password": req["password"], "locke": req["mobile"], "headimg": "", "sex": 0, "gold": 0,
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


def update_user(store, req):
    user = user_of(store, req)
    user["headimg"] = req.get("headimage")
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


CALLS = {
    "sendSmsCode": send_sms_code,
    "goRegister": register,
    "goOtherLogin": other_login,
    "getUserData": user_data,
    "updateUserInfo": update_user,
    "getUserNotice": notices,
    "getUserScanHistory": listing("scanhistory", match=["userid"]),
}
