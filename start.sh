#!/usr/bin/env bash
# The start: builds the app, starts the stand-in server (stubs/shopadmin) as its own process, then
# runs the app from its launcher activity under Robolectric (host.Launch). It prints each screen it
# reaches and takes actions from standard input, e.g.
#   printf 'click demo\nclick btn_login\n' | bash start.sh
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
java -cp target/classes shopadmin.ShopAdminServer </dev/null >&2 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 100); do
  [ -f target/shopadmin/trust.p12 ] && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  sleep 0.2
done
java -cp "target/test-classes:target/classes:$(cat target/cp.txt):target/aar/monitor.jar" \
  -Dshopadmin.external=true -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
  -Djdk.net.hosts.file=target/shopadmin/hosts -Djavax.net.ssl.trustStore=target/shopadmin/trust.p12 \
  -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  host.Launch
