#!/usr/bin/env python3
"""Stand-in for the freight API server, which can't be had here.

A small HTTP server on 127.0.0.1 that serves the paths APIServices calls from its own data file
(api_data.json beside it, re-read on every request) and the vehicle pictures in this folder:
  GET  /api/destinationFromCtg, /api/rateCtg, /api/vehicles, /api/utils (500 if the data file can't be read)
  GET  /images/<file>
  POST /api/placeOrder   checks the order's fields, records it on stdout, answers 200 or 400
Anything else is 404.  Usage: python3 stubs/api_server.py PORT [DATA_FILE]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1])
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "api_data.json")
LISTS = {"destinationFromCtg": "destinations", "rateCtg": "rates", "vehicles": "vehicles", "utils": "utils"}
ORDER_FIELDS = ["customerName", "phoneNumber", "picupLocation", "pickupThana", "pickupAddress",
                "destinationLocation", "destinationThana", "destinationAddress", "vehicleName",
                "goodsWeight", "productType", "pickupDate", "pickupTime", "numberOfVehicles",
                "subTotal", "vatFare", "serviceFare", "total"]


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path = self.path.split("?")[0]
        name = path[len("/api/"):] if path.startswith("/api/") else None
        if name in LISTS:
            try:
                with open(DATA_FILE) as f:
                    items = json.load(f)[LISTS[name]]
            except (OSError, ValueError, KeyError):
                return self.send(500, {"error": "data file unreadable"})
            if name == "vehicles":
                for v in items:
                    v["vehicleImg"] = "http://127.0.0.1:%d/images/%s" % (PORT, v["vehicleImg"])
            return self.send(200, items)
        image = os.path.join(HERE, os.path.basename(path))
        if path.startswith("/images/") and image.endswith(".png") and os.path.isfile(image):
            with open(image, "rb") as f:
                return self.send(200, f.read(), "image/png")
        self.send(404, {"error": "not found"})

    def do_POST(self):
        if self.path != "/api/placeOrder":
            return self.send(404, {"error": "not found"})
        try:
            order = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            order = None
        missing = [k for k in ORDER_FIELDS if not isinstance(order, dict) or order.get(k) is None]
        if missing:
            print("REFUSED missing " + ",".join(missing), flush=True)
            return self.send(400, {"error": "missing fields", "fields": missing})
        print("ORDER " + json.dumps(order, sort_keys=True), flush=True)
        self.send(200, {"status": "placed"})

    def log_message(self, fmt, *args):
        print(fmt % args, flush=True)


if __name__ == "__main__":
    print("stand-in API on http://127.0.0.1:%d/api/" % PORT, flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
