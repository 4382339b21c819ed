#!/usr/bin/env bash
# A plain stand-in for the game's server: this script sets it up and starts it (run as root, from
# anywhere; safe to run again). Under target/stub-server/ of the repository it writes
#   hosts            the names the code uses -> 127.0.0.1 (for -Djdk.net.hosts.file)
#   server.p12       the server's self-signed key (SAN DNS names below), password changeit
#   server.crt       its certificate (PEM; e.g. curl --cacert)
#   truststore.jks   a trust store holding it (for -Djavax.net.ssl.trustStore, password changeit)
#   server.log       the server's output;  server.pid  its process id (stop: kill "$(cat server.pid)")
# and starts stubs/server/GameServer.java in the background unless ports 80 and 443 already
# answer, then waits (at most 60 s) until both do.
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
OUT="$ROOT/target/stub-server"
HOSTS="localhost game.example apps.example api.example leaderboard.example"
PASS=changeit
mkdir -p "$OUT"

for h in $HOSTS; do echo "127.0.0.1 $h"; done > "$OUT/hosts"

if [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/truststore.jks" ]; then
    rm -f "$OUT/server.p12" "$OUT/server.crt" "$OUT/truststore.jks"
    SAN="$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1"
    keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=game.example" -ext "SAN=$SAN" \
        -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
    keytool -exportcert -rfc -alias stub-server -keystore "$OUT/server.p12" -storepass "$PASS" \
        -file "$OUT/server.crt" 2>/dev/null
    keytool -importcert -noprompt -alias stub-server -file "$OUT/server.crt" \
        -keystore "$OUT/truststore.jks" -storetype JKS -storepass "$PASS" 2>/dev/null
fi

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if answers 80 && answers 443; then
    echo "stub server: already answering on 80 and 443"
    exit 0
fi

nohup java -Djava.awt.headless=true "$ROOT/stubs/server/GameServer.java" \
    "$ROOT/stubs/server/levels.txt" "$OUT/server.p12" "$PASS" < /dev/null > "$OUT/server.log" 2>&1 &
echo $! > "$OUT/server.pid"

for _ in $(seq 1 120); do
    if answers 80 && answers 443; then
        echo "stub server: started (pid $(cat "$OUT/server.pid"), log $OUT/server.log)"
        exit 0
    fi
    kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null || break
    sleep 0.5
done
echo "stub server: ports 80 and 443 did not answer (server exited, or 60 s passed); see $OUT/server.log" >&2
tail -n 20 "$OUT/server.log" >&2 || true
exit 1
