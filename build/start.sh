#!/usr/bin/env bash
# Starts the program: the backend stand-in on 127.0.0.1:18080 (the manifest's SERVER_PORT), then the app in its host,
# Robolectric: the launcher activity through MyApplication; its texts are printed and target/screen-login.png written.
set -euo pipefail
cd "$(dirname "$0")/.."
sh stubs/server/run.sh 18080 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
