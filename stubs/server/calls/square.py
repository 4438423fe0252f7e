"""Calls of the square module (cmj.app_square), for the server stand-in (server.py)."""
from server import insert, listing

CALLS = {
    "getLotteryList": listing("lottery"),
    "addShow": insert("show", key="showid", time_field="addtime", required=("userid", "details")),
}
