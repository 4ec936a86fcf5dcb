#!/usr/bin/env python3
"""Stand-in for Qiniu's upload host (qiniu.uploadHost, default 127.0.0.1:18083) and its file domain (qiniu.ip).

- POST /            form upload (multipart: token, key, file, crc32, x:... fields)
- POST /mkblk/<size>, /bput/<ctx>/<offset>, /mkfile/<fsize>[/key/<b64 key>]...   resumable upload (v1)
- GET  /<key>       the stored file
Upload answers are {"key": key, "hash": etag, "fsize": n, "bucket": b}, errors {"error": msg};
every answer carries an X-Reqid header. Tokens are checked against QINIU_ACCESS_KEY / QINIU_SECRET_KEY
(defaults: the program's qiniu settings). Files go to QINIU_DATA_DIR (default stubs/.data/qiniu).
Usage: python3 qiniu_upload.py [port]
"""
import base64
import binascii
import hashlib
import hmac
import json
import mimetypes
import os
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
STORE = os.environ.get("QINIU_DATA_DIR", os.path.join(HERE, ".data", "qiniu"))
ACCESS_KEY = os.environ.get("QINIU_ACCESS_KEY", "local-access-key")
SECRET_KEY = os.environ.get("QINIU_SECRET_KEY", "local-secret-key").encode("utf-8")
BLOCK = 4 * 1024 * 1024
BLOCKS = {}
LOCK = threading.Lock()


class UploadError(Exception):
    def __init__(self, status, msg):
        super().__init__(msg)
        self.status = status
        self.msg = msg


def b64decode(text):
    text = text.strip()
    return base64.urlsafe_b64decode(text + "=" * (-len(text) % 4))


def etag(data):
    blocks = [data[i:i + BLOCK] for i in range(0, len(data), BLOCK)] or [b""]
    if len(blocks) == 1:
        return base64.urlsafe_b64encode(b"\x16" + hashlib.sha1(blocks[0]).digest()).decode()
    joined = b"".join(hashlib.sha1(b).digest() for b in blocks)
    return base64.urlsafe_b64encode(b"\x96" + hashlib.sha1(joined).digest()).decode()


def check_token(token):
    """The put policy of a valid upload token."""
    parts = (token or "").split(":")
    if len(parts) != 3 or parts[0] != ACCESS_KEY:
        raise UploadError(401, "bad token")
    sign = base64.urlsafe_b64encode(hmac.new(SECRET_KEY, parts[2].encode(), hashlib.sha1).digest()).decode()
    if not hmac.compare_digest(sign, parts[1]):
        raise UploadError(401, "bad token")
    try:
        policy = json.loads(b64decode(parts[2]))
    except ValueError:
        raise UploadError(401, "bad token")
    if int(policy.get("deadline", 0)) < time.time():
        raise UploadError(401, "expired token")
    return policy


def file_path(key):
    return os.path.join(STORE, base64.urlsafe_b64encode(key.encode("utf-8")).decode())


def store(policy, key, data):
    bucket, _, scope_key = policy.get("scope", "").partition(":")
    if scope_key and key is not None and key != scope_key:
        raise UploadError(403, "key doesn't match with scope")
    if key is None:
        key = scope_key or etag(data)
    os.makedirs(STORE, exist_ok=True)
    with open(file_path(key), "wb") as out:
        out.write(data)
    return {"key": key, "hash": etag(data), "fsize": len(data), "bucket": bucket}


def multipart(content_type, body):
    boundary = None
    for item in content_type.split(";"):
        name, _, value = item.strip().partition("=")
        if name.lower() == "boundary":
            boundary = value.strip('"')
    if not boundary:
        raise UploadError(400, "multipart boundary missing")
    fields = {}
    for part in body.split(b"--" + boundary.encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, value = part.partition(b"\r\n\r\n")
        name = None
        for line in head.decode("utf-8", "replace").split("\r\n"):
            if line.lower().startswith("content-disposition"):
                for attr in line.split(";")[1:]:
                    k, _, v = attr.strip().partition("=")
                    if k == "name":
                        name = v.strip('"')
        if name is not None:
            fields[name] = value[:-2] if value.endswith(b"\r\n") else value
    return fields


def path_pairs(segments):
    pairs = {}
    for i in range(0, len(segments) - 1, 2):
        pairs[segments[i]] = segments[i + 1]
    return pairs


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("X-Reqid", uuid.uuid4().hex[:16])
        self.end_headers()
        self.wfile.write(body)

    def answer(self, status, obj):
        self.send(status, json.dumps(obj).encode("utf-8"))

    def up_token(self):
        auth = self.headers.get("Authorization") or ""
        if not auth.startswith("UpToken "):
            raise UploadError(401, "token not specified")
        return check_token(auth[len("UpToken "):])

    def do_GET(self):
        key = unquote(urlsplit(self.path).path[1:])
        path = file_path(key)
        if not key or not os.path.isfile(path):
            return self.answer(404, {"error": "Document not found"})
        with open(path, "rb") as f:
            data = f.read()
        self.send(200, data, mimetypes.guess_type(key)[0] or "application/octet-stream")

    def read_body(self):
        if (self.headers.get("Transfer-Encoding") or "").lower() != "chunked":
            length = int(self.headers.get("Content-Length") or 0)
            return self.rfile.read(length) if length else b""
        body = bytearray()
        while True:
            size = int(self.rfile.readline().split(b";")[0].strip(), 16)
            if size == 0:
                while self.rfile.readline().strip():
                    pass
                return bytes(body)
            body.extend(self.rfile.read(size))
            self.rfile.readline()

    def do_POST(self):
        body = self.read_body()
        segments = [unquote(s) for s in urlsplit(self.path).path.strip("/").split("/") if s]
        try:
            if not segments:
                self.answer(200, self.form_upload(body))
            elif segments[0] == "mkblk" and len(segments) == 2:
                self.answer(200, self.chunk(self.up_token(), None, body))
            elif segments[0] == "bput" and len(segments) == 3:
                self.answer(200, self.chunk(self.up_token(), segments[1], body, int(segments[2])))
            elif segments[0] == "mkfile" and len(segments) >= 2:
                self.answer(200, self.mkfile(segments, body))
            else:
                self.answer(404, {"error": "no such path"})
        except UploadError as e:
            self.answer(e.status, {"error": e.msg})
        except (ValueError, binascii.Error):
            self.answer(400, {"error": "bad request"})

    def form_upload(self, body):
        fields = multipart(self.headers.get("Content-Type") or "", body)
        if "file" not in fields:
            raise UploadError(400, "file is empty")
        policy = check_token(fields.get("token", b"").decode("utf-8"))
        data = fields["file"]
        if "crc32" in fields and int(fields["crc32"]) != binascii.crc32(data):
            raise UploadError(406, "crc32 not match")
        key = fields["key"].decode("utf-8") if "key" in fields else None
        return store(policy, key, data)

    def chunk(self, policy, ctx, body, offset=0):
        with LOCK:
            if ctx is None:
                ctx = uuid.uuid4().hex
                BLOCKS[ctx] = bytearray()
            block = BLOCKS.get(ctx)
            if block is None or len(block) != offset:
                raise UploadError(701, "bad context or offset")
            block.extend(body)
            size = len(block)
        return {"ctx": ctx, "checksum": hashlib.sha1(body).hexdigest(), "crc32": binascii.crc32(body),
                "offset": size, "host": "http://%s:%d" % self.server.server_address,
                "expired_at": int(time.time()) + 86400, "bucket": policy.get("scope", "").split(":")[0]}

    def mkfile(self, segments, body):
        policy = self.up_token()
        ctxs = [c for c in body.decode("utf-8").split(",") if c]
        with LOCK:
            if any(c not in BLOCKS for c in ctxs):
                raise UploadError(701, "bad context")
            data = b"".join(bytes(BLOCKS.pop(c)) for c in ctxs)
        if int(segments[1]) != len(data):
            raise UploadError(400, "fsize not match")
        pairs = path_pairs(segments[2:])
        key = b64decode(pairs["key"]).decode("utf-8") if "key" in pairs else None
        return store(policy, key, data)

    def log_message(self, fmt, *args):
        sys.stderr.write("qiniu_upload: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18083
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
