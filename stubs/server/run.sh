#!/bin/sh
# Stands in for the app's backend: compiles stubs/server/src and starts the server on 127.0.0.1
# and the given port (default 18080, the manifest's SERVER_PORT). Needs fastjson 1.2.83 in ~/.m2.
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
JAR=$(find "$HOME/.m2/repository/com/alibaba/fastjson/1.2.83" -name 'fastjson-1.2.83.jar' | head -n 1)
[ -n "$JAR" ] || { echo "fastjson-1.2.83.jar not found under ~/.m2" >&2; exit 1; }
OUT="${TMPDIR:-/tmp}/stub-server-classes"
rm -rf "$OUT" && mkdir -p "$OUT"
javac -encoding UTF-8 -source 8 -target 8 -nowarn -cp "$JAR" -d "$OUT" "$HERE"/src/stub/server/*.java
exec java -Dstub.server.home="$HERE" -cp "$OUT:$JAR" stub.server.StubServer "${1:-18080}"
