#!/usr/bin/env bash
# Starts the backend stand-ins the unchanged app reaches (run as root; idempotent; CI runs it):
# PostgreSQL + parse-server (stands in for the app's Parse server, https://api.service.example:3002/parse/)
# and server.js (stands in for the app's own API server). Makes a throwaway CA and server certificate,
# a JKS trust store (password changeit) and a JVM hosts file in <repo>/.backend/; logs are there too.
# The JVM then needs -Djdk.net.hosts.file=.backend/hosts -Djavax.net.ssl.trustStore=.backend/truststore.jks
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"; ROOT="$(cd "$HERE/../.." && pwd)"; B="$ROOT/.backend"
mkdir -p "$B"

# --- packages
need=""
command -v pg_ctlcluster >/dev/null || need="$need postgresql"
command -v curl >/dev/null || need="$need curl"
command -v openssl >/dev/null || need="$need openssl"
if [ -n "$need" ]; then apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need; fi
command -v node >/dev/null || { echo "start.sh: Node.js 20 is needed" >&2; exit 1; }
if [ ! -f "$HERE/node_modules/.package-lock.json" ] || [ "$HERE/package-lock.json" -nt "$HERE/node_modules/.package-lock.json" ]; then
  (cd "$HERE" && npm ci --no-audit --no-fund --loglevel=error)
fi

# --- certificates, trust store, hosts file
if [ ! -f "$B/truststore.jks" ] || [ ! -f "$B/server.pem" ] || ! grep -q "DNS:img.app.example" "$B/server.ext" 2>/dev/null; then
  rm -f "$B"/ca.* "$B"/server.* "$B/truststore.jks"
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout "$B/ca.key" -out "$B/ca.pem" -subj "/CN=Avengers stand-in CA" \
    -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign" 2>/dev/null
  openssl req -newkey rsa:2048 -nodes -keyout "$B/server.key" -out "$B/server.csr" -subj "/CN=api-gw.app.example" 2>/dev/null
  printf '%s\n' "subjectAltName=DNS:api-gw.app.example,DNS:api-cdn.app.example,DNS:api.app.example,DNS:api.service.example,DNS:img.app.example,DNS:localhost,IP:127.0.0.1,IP:127.0.0.2" \
    "extendedKeyUsage=serverAuth" "basicConstraints=CA:FALSE" > "$B/server.ext"
  openssl x509 -req -in "$B/server.csr" -CA "$B/ca.pem" -CAkey "$B/ca.key" -CAcreateserial -days 825 -extfile "$B/server.ext" -out "$B/server.pem" 2>/dev/null
  keytool -importcert -noprompt -alias avengers-stand-in-ca -file "$B/ca.pem" -keystore "$B/truststore.jks" -storetype JKS -storepass changeit >/dev/null 2>&1
fi
cat > "$B/hosts" <<HOSTS
127.0.0.1 localhost
127.0.0.1 $(hostname)
127.0.0.1 api-gw.app.example
127.0.0.1 api-cdn.app.example
127.0.0.1 api.app.example
127.0.0.1 img.app.example
127.0.0.1 clients3.google.com
127.0.0.2 api.service.example
HOSTS

# --- PostgreSQL with a role and database for parse-server
[ -f "$B/db.pass" ] || openssl rand -hex 16 > "$B/db.pass"
[ -f "$B/parse-master.key" ] || openssl rand -hex 16 > "$B/parse-master.key"
PGV="$(ls /usr/lib/postgresql | sort -V | tail -1)"
pg_lsclusters -h | grep -q "^$PGV main" || pg_createcluster "$PGV" main >/dev/null
if ! pg_lsclusters -h | grep -q "^$PGV main .* online"; then pg_ctlcluster "$PGV" main start; touch "$B/pg.started"; fi
runuser -u postgres -- psql -q -X -v ON_ERROR_STOP=1 -v pw="$(cat "$B/db.pass")" -d postgres <<'SQL' >/dev/null
SELECT 'CREATE ROLE avengers LOGIN' WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'avengers') \gexec
ALTER ROLE avengers PASSWORD :'pw';
SELECT 'CREATE DATABASE avengers_parse OWNER avengers' WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = 'avengers_parse') \gexec
SQL
PGPORT="$(pg_lsclusters -h | awk -v v="$PGV" '$1==v && $2=="main" {print $3}')"

# --- the two servers
launch() { # name script env...
  local name=$1 script=$2; shift 2
  if [ -f "$B/$name.pid" ] && kill -0 "$(cat "$B/$name.pid")" 2>/dev/null; then return; fi
  (cd "$HERE"; env BACKEND_DIR="$B" "$@" nohup node "$script" >>"$B/$name.log" 2>&1 < /dev/null & echo $! > "$B/$name.pid")
}
launch api server.js
launch parse parse.js PARSE_DB="postgres://avengers:$(cat "$B/db.pass")@127.0.0.1:$PGPORT/avengers_parse" PARSE_MASTER_KEY="$(cat "$B/parse-master.key")"

wait_for() { # name url host:port:addr
  for _ in $(seq 120); do curl -sf -o /dev/null --cacert "$B/ca.pem" --resolve "$3" "$2" && return 0; sleep 0.5; done
  echo "start.sh: $1 does not answer at $2; see $B/$1.log" >&2; tail -20 "$B/$1.log" >&2; exit 1
}
wait_for api https://api-cdn.app.example/tutorials/getTutorialScript api-cdn.app.example:443:127.0.0.1
wait_for api "https://api.app.example:3002/2/groups?password=food2019" api.app.example:3002:127.0.0.1
wait_for parse https://api.service.example:3002/parse/health api.service.example:3002:127.0.0.2
echo "backend stand-ins up; JVM flags: -Djdk.net.hosts.file=$B/hosts -Djavax.net.ssl.trustStore=$B/truststore.jks"
