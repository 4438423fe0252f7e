#!/usr/bin/env python3
"""Stand-in for the app's server (the backend can't be had here): a small working replacement.

It keeps records in memory, loaded from a JSON data file (or every *.json of a folder) of the form
{"table": [record, ...], ...}, and answers the app's calls (POST /api/<call>, a JSON body) from them:
lists filtered by the request's ids and paged by pageindex/pagesize, details by id, posts inserted
with a new id and time, users registered and logged in with their passwords, an SMS code kept per
phone and written to the log instead of sent, uploads kept (GET /files/<name>) and their URL
returned (POST /api/uploadImage?name=<file name>, the file as body). Each answer is
{"state": 1 on success else 0, "msg": ..., "data": [records]}; a call may add
fields beside them (a third item of its answer, a dict).
The calls of each module are in calls/<module>.py.

    python3 stubs/server/server.py stubs/server/example [--port 8686]

--port 0 takes a free port; the first line written is "listening on port N".
"""
import argparse
import importlib
import json
import os
import random
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Refused(Exception):
    """A call the server answers with state 0 and this message."""


class Store:
    def __init__(self, tables):
        self.tables = tables
        self.lock = threading.RLock()
        self.files = {}
        self.sms = {}
        self.base_url = ""

    def table(self, name):
        return self.tables.setdefault(name, [])

    def next_id(self, name, key):
        return max([int(r.get(key) or 0) for r in self.table(name)] + [0]) + 1


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def same(a, b):
    return a is not None and b is not None and str(a) == str(b)


def given(req, field):
    """Whether the request filters by field: 0 and "" mean all."""
    value = req.get(field)
    return value is not None and value != "" and value != 0 and value != "0"


def page(records, req):
    """The page pageindex (from 1) of pagesize records; all of them without paging fields."""
    size = int(req.get("pagesize") or 0)
    if size <= 0:
        return records
    index = max(int(req.get("pageindex") or 1), 1)
    return records[(index - 1) * size:index * size]


def matching(store, table, req, match):
    """Records of table whose fields equal the request's (those the request gives)."""
    return [r for r in store.table(table) if all(same(r.get(f), req.get(f)) for f in match if given(req, f))]


# --- generic handlers: each returns handler(store, req) -> (msg, data) ----------------------------

def listing(table, match=(), paged=True, sort=None, reverse=False, where=None):
    def handler(store, req):
        records = matching(store, table, req, match)
        if where:
            records = [r for r in records if where(r, req)]
        if sort:
            records = sorted(records, key=lambda r: r.get(sort) or 0, reverse=reverse)
        return "", page(records, req) if paged else records
    return handler


def detail(table, key, also=None):
    def handler(store, req):
        records = [r for r in store.table(table) if same(r.get(key), req.get(key))]
        if not records:
            raise Refused("记录不存在")
        if also:
            also(store, records[0], req)
        return "", records[:1]
    return handler


def insert(table, key=None, time_field=None, required=(), msg="提交成功", also=None):
    def handler(store, req):
        for field in required:
            if not given(req, field):
                raise Refused("请填写完整")
        record = dict(req)
        if key:
            record[key] = store.next_id(table, key)
        if time_field:
            record[time_field] = now()
        store.table(table).append(record)
        if also:
            also(store, record, req)
        return msg, [record]
    return handler


def update(table, key, fields, msg="修改成功"):
    def handler(store, req):
        records = [r for r in store.table(table) if same(r.get(key), req.get(key))]
        if not records:
            raise Refused("记录不存在")
        for field in fields:
            if field in req:
                records[0][field] = req[field]
        return msg, records[:1]
    return handler


def delete(table, key, msg="删除成功"):
    def handler(store, req):
        rows = store.table(table)
        kept = [r for r in rows if not same(r.get(key), req.get(key))]
        if len(kept) == len(rows):
            raise Refused("记录不存在")
        rows[:] = kept
        return msg, []
    return handler


def public(record):
    """A record as answered: without its password."""
    return {k: v for k, v in record.items() if k != "password"}


def user_of(store, req, field="userid"):
    users = [u for u in store.table("user") if same(u.get("userid"), req.get(field))]
    if not users:
        raise Refused("请先登录")
    return users[0]


def count_up(table, key, field, by=1):
    """An `also` for insert: adds `by` to `field` of the record of `table` the new record points at."""
    def also(store, record, req):
        for r in store.table(table):
            if same(r.get(key), record.get(key)):
                r[field] = int(r.get(field) or 0) + by
    return also


# --- the calls --------------------------------------------------------------------------------------

CALLS = {}


def load_calls():
    for name in sorted(os.listdir(os.path.join(HERE, "calls"))):
        if name.endswith(".py") and not name.startswith("_"):
            module = importlib.import_module("calls." + name[:-3])
            CALLS.update(module.CALLS)


def upload(store, name, content):
    """Keeps an uploaded file (the body of POST /api/uploadImage?name=...) and answers its URL."""
    if not content:
        raise Refused("没有文件")
    with store.lock:
        key = "%d_%s" % (len(store.files) + 1, os.path.basename(name or "upload"))
        store.files[key] = content
    url = store.base_url + "files/" + key
    return {"state": 1, "msg": url, "data": []}


class Handler(BaseHTTPRequestHandler):
    store = None

    def answer(self, code, body, kind="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        name = self.path[len("/files/"):] if self.path.startswith("/files/") else None
        data = self.store.files.get(name) if name else None
        if data is None:
            self.answer(404, b"not found", "text/plain")
        else:
            self.answer(200, data, "application/octet-stream")

    def do_POST(self):
        url = urlparse(self.path)
        call = url.path.rsplit("/", 1)[-1]
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        try:
            if call == "uploadImage":
                result = upload(self.store, parse_qs(url.query).get("name", [""])[0], body)
            else:
                raw = body.decode("utf-8")
                req = json.loads(raw) if raw.strip() else {}
                if call not in CALLS:
                    self.answer(404, json.dumps({"state": 0, "msg": "no call " + call}).encode("utf-8"))
                    return
                with self.store.lock:
                    answer = CALLS[call](self.store, req if isinstance(req, dict) else {})
                result = {"state": 1, "msg": answer[0], "data": answer[1]}
                result.update(answer[2] if len(answer) > 2 else {})
        except Refused as refusal:
            result = {"state": 0, "msg": str(refusal), "data": []}
        self.log_message("%s -> state %s", call, result["state"])
        self.answer(200, json.dumps(result, ensure_ascii=False).encode("utf-8"))


def load_data(path):
    tables = {}
    paths = [os.path.join(path, n) for n in sorted(os.listdir(path)) if n.endswith(".json")] if os.path.isdir(path) else [path]
    for p in paths:
        with open(p, encoding="utf-8") as f:
            for table, records in json.load(f).items():
                tables.setdefault(table, []).extend(records)
    return tables


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's server")
    parser.add_argument("data", help="a JSON data file, or a folder of them")
    parser.add_argument("--port", type=int, default=8686)
    args = parser.parse_args()
    sys.path.insert(0, HERE)
    sys.modules["server"] = sys.modules[__name__]  # the calls import this module under its name
    load_calls()
    Handler.store = Store(load_data(args.data))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = server.server_address[1]
    Handler.store.base_url = "http://localhost:%d/" % port
    print("listening on port %d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
