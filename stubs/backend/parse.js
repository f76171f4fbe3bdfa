// Stands in for the app's Parse server (https://api.service.example:3002/parse/): the real parse-server
// from npm on PostgreSQL, served over HTTPS with the certificate start.sh makes. Env: PARSE_DB (URI),
// BACKEND_DIR (folder holding server.pem/server.key), PARSE_HOST (default 127.0.0.2), PARSE_PORT (3002).
const fs = require('fs'), https = require('https'), path = require('path'), express = require('express');
const dir = process.env.BACKEND_DIR;
process.env.PARSE_SERVER_LOGS_FOLDER = path.join(dir, 'parse-logs'); // read when parse-server is loaded
const { ParseServer } = require('parse-server');
const host = process.env.PARSE_HOST || '127.0.0.2', port = +(process.env.PARSE_PORT || 3002);
const api = new ParseServer({
  appId: 'avengers-app', clientKey: 'avengers-client-key', masterKey: process.env.PARSE_MASTER_KEY || 'avengers-master-key',
  masterKeyIps: ['127.0.0.1', '::1'], databaseURI: process.env.PARSE_DB,
  serverURL: `https://api.service.example:${port}/parse`, mountPath: '/parse',
});
api.start().then(() => {
  const app = express();
  app.use('/parse', api.app);
  https.createServer({ cert: fs.readFileSync(path.join(dir, 'server.pem')), key: fs.readFileSync(path.join(dir, 'server.key')) }, app)
    .listen(port, host, () => console.log(`parse-server on https://${host}:${port}/parse`));
}, e => { console.error(e); process.exit(1); });
