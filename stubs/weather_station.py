#!/usr/bin/env python3
"""Stand-in for the weather station service (weather.serverUrl, default http://127.0.0.1:18082).

GET /intfa/queryData/<stationId> answers {"code": 0, "msg": "success", "data": station}
with the station's latest readings from weather_data.json (or WEATHER_DATA);
an unknown station answers {"code": 404, "msg": ..., "data": null}.
Usage: python3 weather_station.py [port]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.environ.get("WEATHER_DATA", os.path.join(HERE, "weather_data.json")), encoding="utf-8"))
PREFIX = "/intfa/queryData/"


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, status, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = urlsplit(self.path).path
        if not path.startswith(PREFIX):
            return self.answer(404, {"code": 404, "msg": "no such path", "data": None})
        station_id = unquote(path[len(PREFIX):]).strip("/")
        station = next((s for s in DATA["stations"] if s["stationId"] == station_id), None)
        if station is None:
            return self.answer(404, {"code": 404, "msg": "station %s not found" % station_id, "data": None})
        self.answer(200, {"code": 0, "msg": "success", "data": station})

    def log_message(self, fmt, *args):
        sys.stderr.write("weather_station: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18082
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
