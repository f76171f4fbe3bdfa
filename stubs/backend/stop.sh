#!/usr/bin/env bash
# Stops what stubs/backend/start.sh started: the API stand-in, parse-server, and PostgreSQL if start.sh started it.
HERE="$(cd "$(dirname "$0")" && pwd)"; B="$(cd "$HERE/../.." && pwd)/.backend"
for name in api parse; do
  if [ -f "$B/$name.pid" ]; then kill "$(cat "$B/$name.pid")" 2>/dev/null; rm -f "$B/$name.pid"; fi
done
if [ -f "$B/pg.started" ]; then pg_ctlcluster "$(ls /usr/lib/postgresql | sort -V | tail -1)" main stop; rm -f "$B/pg.started"; fi
