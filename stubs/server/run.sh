#!/bin/sh
# Stand-in for the app's server: compiles it into target/stub-server and starts it on portal.example:8889.
# Clients: -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
#          -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$DIR/../.." && pwd)
OUT="$ROOT/target/stub-server"
mkdir -p "$OUT"
javac -d "$OUT" "$DIR"/*.java
exec java -cp "$OUT" stubs.server.Main "$DIR"
