#!/usr/bin/env python3
"""Stand-in for the server that publishes IronLog's version.json.

Serves the version.json file you give it at http://127.0.0.1:PORT/version.json, read anew on every
request (so editing the file changes the answer), until stopped with Ctrl+C. Any other path is 404.
Usage: python3 stubs/version-server.py path/to/version.json [PORT]   (PORT defaults to 8765)
"""
import http.server
import sys

path = sys.argv[1]
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8765


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != "/version.json":
            self.send_error(404)
            return
        with open(path, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


http.server.HTTPServer(("127.0.0.1", port), Handler).serve_forever()
