#!/bin/bash
# The project's test command: starts the backend stand-ins, then builds and runs every test.
set -eu
cd "$(dirname "$0")/.."
bash stubs/backend/start.sh
trap 'bash stubs/backend/stop.sh' EXIT
mvn -B verify "$@"
