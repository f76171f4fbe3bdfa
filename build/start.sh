#!/bin/bash
# Starts the app: the backend stand-ins, then the app under Robolectric from its launcher intent, or
# from a deep link given as the argument (e.g. https://app.example/g?id=g-news). Each screen the app
# opens is saved as a PNG in target/app-screens and its visible text printed. The stand-ins keep
# running afterwards (stubs/backend/stop.sh stops them).
set -eu
cd "$(dirname "$0")/.."
bash stubs/backend/start.sh
mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.uri="${1:-}" \
  | sed -n '/^-- \|^== \|^   /p'
