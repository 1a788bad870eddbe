# Stand-in for the weather web service. python3 stubs/weather.py PORT FILE answers GET ...?q=CITY on 127.0.0.1
# from FILE's lines: name,condition id,temperature K,pressure hPa,humidity %,sea level hPa,ground level hPa,wind speed
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

cities = {line.split(',')[0].lower(): line.strip().split(',') for line in open(sys.argv[2])}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        city = parse_qs(self.path.partition('?')[2]).get('q', [''])[0].lower()
        code, reply = (404, 'city not found') if city else (400, 'Nothing to geocode')
        reply = '{"cod":"%d","message":"%s"}' % (code, reply)
        if city in cities:
            code, reply = 200, ('{"name":"%s","weather":[{"id":%s}],"main":{"temp":%s,"pressure":%s,"humidity":%s,'
                                '"sea_level":%s,"grnd_level":%s},"wind":{"speed":%s}}' % tuple(cities[city]))
        self.send_response(code)
        self.end_headers()
        self.wfile.write(reply.encode())


HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
