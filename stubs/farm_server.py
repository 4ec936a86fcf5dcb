#!/usr/bin/env python3
"""Stand-in for the farm platform server (farm.serverUrl, default http://127.0.0.1:18081/).

Serves users, fields, camera platforms and devices from farm_data.json (or FARM_DATA).
Every answer is JSON {"resCode": 0, "resData": ...}; an error answer is
{"resCode": N, "resMsg": msg, "resData": {"errCode": N, "errMsg": msg}}.
Ids leave in the API's encrypted form: AES/ECB/PKCS5Padding, key = UTF-8 bytes of
FARM_AES_KEY (default the program's param.aesKey), lowercase hex.
Usage: python3 farm_server.py [port]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.environ.get("FARM_DATA", os.path.join(HERE, "farm_data.json")), encoding="utf-8"))
AES_KEY = os.environ.get("FARM_AES_KEY", "pellatra-farm-id").encode("utf-8")


def _xt(a):
    return ((a << 1) ^ 0x1B) & 0xFF if a & 0x80 else a << 1


def _mul(a, b):
    r = 0
    while b:
        if b & 1:
            r ^= a
        a, b = _xt(a), b >> 1
    return r


def _sbox():
    box = []
    for x in range(256):
        inv = 0 if x == 0 else next(y for y in range(1, 256) if _mul(x, y) == 1)
        s = inv
        for k in range(1, 5):
            s ^= ((inv << k) | (inv >> (8 - k))) & 0xFF
        box.append(s ^ 0x63)
    return box


SBOX = _sbox()
INV_SBOX = [SBOX.index(i) for i in range(256)]


def _round_keys(key):
    nk = len(key) // 4
    rounds = nk + 6
    w = [list(key[i:i + 4]) for i in range(0, len(key), 4)]
    rcon = 1
    for i in range(nk, 4 * (rounds + 1)):
        t = list(w[i - 1])
        if i % nk == 0:
            t = [SBOX[b] for b in t[1:] + t[:1]]
            t[0] ^= rcon
            rcon = _xt(rcon)
        elif nk > 6 and i % nk == 4:
            t = [SBOX[b] for b in t]
        w.append([a ^ b for a, b in zip(w[i - nk], t)])
    return [sum(w[4 * r:4 * r + 4], []) for r in range(rounds + 1)]


def _mix(s, m):
    out = []
    for c in range(4):
        col = s[4 * c:4 * c + 4]
        for r in range(4):
            v = 0
            for k in range(4):
                v ^= _mul(col[k], m[(k - r) % 4])
            out.append(v)
    return out


def _encrypt_block(rk, block):
    s = [x ^ k for x, k in zip(block, rk[0])]
    for r in range(1, len(rk)):
        s = [SBOX[x] for x in s]
        s = [s[(i + 4 * (i % 4)) % 16] for i in range(16)]
        if r != len(rk) - 1:
            s = _mix(s, (2, 3, 1, 1))
        s = [x ^ k for x, k in zip(s, rk[r])]
    return s


def _decrypt_block(rk, block):
    s = [x ^ k for x, k in zip(block, rk[-1])]
    for r in range(len(rk) - 2, -1, -1):
        s = [s[(i - 4 * (i % 4)) % 16] for i in range(16)]
        s = [INV_SBOX[x] for x in s]
        s = [x ^ k for x, k in zip(s, rk[r])]
        if r != 0:
            s = _mix(s, (14, 11, 13, 9))
    return s


RK = _round_keys(AES_KEY)


def enc_id(value):
    data = str(value).encode("utf-8")
    pad = 16 - len(data) % 16
    data += bytes([pad]) * pad
    return "".join(bytes(_encrypt_block(RK, data[i:i + 16])).hex() for i in range(0, len(data), 16))


def dec_id(text):
    """The stored id behind an encrypted id, or None when text is not one."""
    try:
        data = bytes.fromhex(str(text))
    except ValueError:
        return None
    if not data or len(data) % 16:
        return None
    out = b"".join(bytes(_decrypt_block(RK, data[i:i + 16])) for i in range(0, len(data), 16))
    pad = out[-1]
    if not 1 <= pad <= 16 or out[-pad:] != bytes([pad]) * pad:
        return None
    try:
        return out[:-pad].decode("utf-8")
    except UnicodeDecodeError:
        return None


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code = code
        self.msg = msg


def find(kind, key, value):
    for row in DATA[kind]:
        if str(row[key]) == str(value):
            return row
    return None


def any_id(value):
    """An id given in encrypted form or as the stored id."""
    if value in (None, ""):
        return None
    plain = dec_id(value)
    return plain if plain is not None else str(value)


def page_of(rows, p):
    try:
        page = max(int(p.get("page") or 1), 1)
        size = max(int(p.get("pageSize") or 10), 1)
    except ValueError:
        raise ApiError(2, "分页参数无效")
    return {"count": len(rows), "list": rows[(page - 1) * size:page * size]}


def field_out(f):
    out = dict(f)
    out["fieldId"] = enc_id(f["fieldId"])
    return out


def device_out(d):
    out = dict(d)
    out["fieldId"] = enc_id(d["fieldId"])
    field = find("fields", "fieldId", d["fieldId"])
    out["fieldName"] = field["fieldName"] if field else ""
    return out


def contains(p, name, value):
    return not p.get(name) or str(p[name]) in str(value)


def same(p, name, value):
    return p.get(name) in (None, "") or str(p[name]) == str(value)


def user_login(p):
    user = find("users", "phone", p.get("phone") or "")
    if user is None or user["password"] != p.get("psw"):
        raise ApiError(1, "手机号或密码错误")
    out = {k: v for k, v in user.items() if k != "password"}
    out["userId"] = enc_id(user["userId"])
    return out


def user_info(p):
    user = find("users", "userId", any_id(p.get("userId")) or "")
    if user is None:
        raise ApiError(3, "用户不存在")
    out = {k: v for k, v in user.items() if k != "password"}
    out["userId"] = enc_id(user["userId"])
    return out


def field_list(p):
    rows = [f for f in DATA["fields"]
            if same(p, "companyId", f["companyId"]) and contains(p, "fieldName", f["fieldName"])
            and contains(p, "cropName", f["cropName"])]
    result = page_of(rows, p)
    result["list"] = [field_out(f) for f in result["list"]]
    return result


def field_list_by_ids(p):
    ids = p.get("ids")
    if ids is None:
        ids = [i for i in str(p.get("fieldIds") or "").split(",") if i]
    rows = [f for f in (find("fields", "fieldId", any_id(i) or "") for i in ids) if f is not None]
    return {"count": len(rows), "list": [field_out(f) for f in rows]}


def field_of(p):
    field = find("fields", "fieldId", any_id(p.get("fieldId")) or "")
    if field is None:
        raise ApiError(4, "地块不存在")
    return field


def field_info(p):
    field = field_of(p)
    out = field_out(field)
    out["cameraCount"] = sum(1 for d in DATA["devices"] if d["fieldId"] == field["fieldId"] and d["deviceType"] == 19)
    return out


def field_info_by_field_id(p):
    field = field_of(p)
    return {"FIELD_ID": field["fieldId"], "FIELD_NAME": field["fieldName"], "COMPANY_ID": field["companyId"],
            "AREA": field["area"], "CROP_NAME": field["cropName"], "ADDRESS": field["address"]}


def device_list(p):
    if p.get("userId") not in (None, "") and find("users", "userId", any_id(p["userId"])) is None:
        raise ApiError(3, "用户不存在")
    field_ids = {any_id(i) for i in str(p.get("fieldIds") or "").split(",") if i}
    rows = [d for d in DATA["devices"]
            if same(p, "companyId", d["companyId"]) and same(p, "deviceType", d["deviceType"])
            and same(p, "deviceStatus", d["deviceStatus"]) and same(p, "deviceBrand", d["deviceBrand"])
            and contains(p, "deviceNo", d["deviceNo"]) and contains(p, "deviceName", d["deviceName"])
            and (not field_ids or str(d["fieldId"]) in field_ids)]
    result = page_of(rows, p)
    result["list"] = [device_out(d) for d in result["list"]]
    return result


def platform_detail(p):
    platform = find("platforms", "platformId", p.get("platformId") or "")
    if platform is None or not same(p, "companyId", platform["companyId"]):
        raise ApiError(5, "平台不存在")
    out = dict(platform)
    out["cameraCount"] = sum(1 for d in DATA["devices"] if d["platformId"] == platform["platformId"])
    return out


ROUTES = {
    "/user/login": user_login,
    "/user/info": user_info,
    "/field/list": field_list,
    "/field/listByIds": field_list_by_ids,
    "/field/getFieldInfo": field_info,
    "/field/getFieldInfoByFieldId": field_info_by_field_id,
    "/wlCustomerDevice/list": device_list,
    "/wlCustomerDevice/platformDetail": platform_detail,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, status, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_api(self):
        url = urlsplit(self.path)
        params = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        route = ROUTES.get("/" + url.path.strip("/"))
        if route is None:
            return self.answer(404, {"resCode": 404, "resMsg": "接口不存在", "resData": {"errCode": 404, "errMsg": "接口不存在"}})
        try:
            if raw.strip():
                try:
                    body = json.loads(raw.decode("utf-8"))
                except ValueError:
                    raise ApiError(2, "请求体不是JSON")
                if isinstance(body, dict):
                    params.update(body)
                elif isinstance(body, list):
                    params["ids"] = body
            self.answer(200, {"resCode": 0, "resMsg": "success", "resData": route(params)})
        except ApiError as e:
            self.answer(200, {"resCode": e.code, "resMsg": e.msg, "resData": {"errCode": e.code, "errMsg": e.msg}})

    do_GET = handle_api
    do_POST = handle_api

    def log_message(self, fmt, *args):
        sys.stderr.write("farm_server: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18081
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
