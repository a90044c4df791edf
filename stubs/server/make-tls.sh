#!/bin/bash
# Stand-in for the school's web service (for development and tests): makes its TLS key pair and the trust store
# the app's JVM uses for https (-Djavax.net.ssl.trustStore=<dir>/truststore.jks, password changeit).
# usage: make-tls.sh [output dir, default target/stub-tls]; does nothing when both files already exist.
set -euo pipefail
out=${1:-target/stub-tls}
here=$(cd "$(dirname "$0")" && pwd)
if [ -f "$out/server.p12" ] && [ -f "$out/truststore.jks" ]; then exit 0; fi
mkdir -p "$out"
rm -f "$out/server.p12" "$out/truststore.jks" "$out/server.crt"
# every host name of the hosts file goes into the certificate's subject alternative names
san=$(awk '$1 !~ /^#/ && NF >= 2 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$here/hosts")
keytool -genkeypair -alias schoolservice -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=www.staffportal.example, O=School Service Stand-in" -ext "SAN=$san,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias schoolservice -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -rfc -file "$out/server.crt"
keytool -importcert -noprompt -alias schoolservice -file "$out/server.crt" \
  -storetype JKS -keystore "$out/truststore.jks" -storepass changeit
rm -f "$out/server.crt"
echo "school service TLS: $out/server.p12 and $out/truststore.jks"
