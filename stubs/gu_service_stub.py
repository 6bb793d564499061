"""Stand-in for the remote generation service, used by the tests and the README's example."""
import json
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

generations = {}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, text, content_type='application/json'):
        data = text.encode()
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def handle_request(self):
        parts = self.path.split('/')[1:]
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or 'null')
        if parts[1] == 'generator':
            id = uuid.uuid4().hex
            generations[id] = (body, {})
            return self.answer(200, id, 'text/plain')
        try:
            parameters, files = generations[parts[2]]

            def transform(reference, old):
                content = files[reference]
                for key, value in parameters.items():
                    content = content.replace('${' + key + '}', value)
                lines = content.splitlines()
                return {'content': '\n'.join(lines + [line for line in old['content'].splitlines() if line not in lines]) if old else content}

            if len(parts) == 3 and self.command == 'DELETE':
                del generations[parts[2]]
                return self.answer(200, '')
            if len(parts) == 3:
                files.update((file['name'], file['content']) for file in body)
                return self.answer(200, json.dumps({'references': list(files)}))
            reference = unquote(parts[4])
            if reference:
                contents = transform(reference, body)
            else:
                olds = body if self.command == 'PUT' else dict.fromkeys(body)
                contents = {reference: transform(reference, old) for reference, old in olds.items()}
            self.answer(200, json.dumps(contents))
        except KeyError:
            self.answer(404, 'Unknown generation or reference', 'text/plain')

    do_GET = do_HEAD = do_POST = do_PUT = do_DELETE = handle_request


server = ThreadingHTTPServer(('localhost', int(sys.argv[1])), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
