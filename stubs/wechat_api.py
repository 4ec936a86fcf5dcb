#!/usr/bin/env python3
"""Stand-in for WeChat's API (wechat.url, default http://127.0.0.1:18084/), a sign-in service.

GET  /cgi-bin/token?grant_type=client_credential&appid=A&secret=S
     -> {"access_token": "ACCESS_...", "expires_in": 7200}; a missing appid or secret -> errcode 41002/41004.
GET  /sns/jscode2session?appid=A&secret=S&js_code=C&grant_type=authorization_code
     -> {"session_key": K, "openid": O}, where K = base64(md5(C)) (a 16-byte AES key) and
        O = "o" + sha1(C) hex[:27]; a code starting with "invalid" -> errcode 40029.
GET  /cgi-bin/ticket/getticket?access_token=T&type=jsapi
     -> {"errcode": 0, "errmsg": "ok", "ticket": "TICKET_" + sha1(T) hex[:24], "expires_in": 7200}.
POST /wxa/getwxacodeunlimit?access_token=T  body {"scene": ..., "page": ...}
     -> a PNG image (a pattern drawn from the scene).
An access token this stand-in did not issue -> {"errcode": 40001, "errmsg": "invalid credential"}.
Usage: python3 wechat_api.py [port]
"""
import base64
import hashlib
import json
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

ISSUED = set()


def token_for(appid, secret):
    return "ACCESS_" + hashlib.sha1(("%s:%s" % (appid, secret)).encode()).hexdigest()[:24]


def png(scene):
    bits = hashlib.sha256(scene.encode()).digest() * 2
    n, scale = 21, 8
    rows = []
    for y in range(n * scale):
        row = bytearray([0])
        for x in range(n * scale):
            i = (y // scale) * n + (x // scale)
            row.append(0 if bits[i // 8] >> (i % 8) & 1 else 255)
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    size = n * scale
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 0, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, obj):
        self.send(json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json;charset=UTF-8")

    def route(self, body):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/cgi-bin/token":
            if not q.get("appid"):
                return self.answer({"errcode": 41002, "errmsg": "appid missing"})
            if not q.get("secret"):
                return self.answer({"errcode": 41004, "errmsg": "appsecret missing"})
            token = token_for(q["appid"], q["secret"])
            ISSUED.add(token)
            return self.answer({"access_token": token, "expires_in": 7200})
        if url.path == "/sns/jscode2session":
            code = q.get("js_code", "")
            if not q.get("appid") or not q.get("secret"):
                return self.answer({"errcode": 41002, "errmsg": "appid or secret missing"})
            if not code or code.startswith("invalid"):
                return self.answer({"errcode": 40029, "errmsg": "invalid code"})
            key = base64.b64encode(hashlib.md5(code.encode()).digest()).decode()
            openid = "o" + hashlib.sha1(code.encode()).hexdigest()[:27]
            return self.answer({"session_key": key, "openid": openid})
        if url.path in ("/cgi-bin/ticket/getticket", "/wxa/getwxacodeunlimit"):
            token = q.get("access_token", "")
            if token not in ISSUED:
                return self.answer({"errcode": 40001, "errmsg": "invalid credential"})
            if url.path == "/cgi-bin/ticket/getticket":
                ticket = "TICKET_" + hashlib.sha1(token.encode()).hexdigest()[:24]
                return self.answer({"errcode": 0, "errmsg": "ok", "ticket": ticket, "expires_in": 7200})
            try:
                scene = str(json.loads(body or b"{}").get("scene", ""))
            except ValueError:
                return self.answer({"errcode": 47001, "errmsg": "data format error"})
            return self.send(png(scene), "image/png")
        self.send_response(404)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def do_GET(self):
        self.route(b"")

    def do_POST(self):
        self.route(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def log_message(self, fmt, *args):
        sys.stderr.write("wechat_api: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18084
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
