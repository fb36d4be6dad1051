# Stand-in for the app's purchase server (not rebuilt, not compiled into the app). It answers
# every request with a refusal, so no purchase is ever recorded. Start it with
#   python3 stubs/purchase-server/server.py
# It listens on 127.0.0.1:8087, where res/values/config.xml's purchase_server_url points.
from http.server import BaseHTTPRequestHandler, HTTPServer


class Refuse(BaseHTTPRequestHandler):
    def refuse(self):
        body = b'{"success": false, "error": "Purchase not verified"}'
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST = refuse


HTTPServer(("127.0.0.1", 8087), Refuse).serve_forever()
