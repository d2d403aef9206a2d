#!/usr/bin/env bash
# Runs the health checker against the stand-in host, e.g. stubs/run.sh -t 9876 (from any folder).
# Builds when the jar is missing or older than the sources, sets up the stand-in database, lays out
# the stand-in server home in target/server-home (adding only what is missing, so logs, reports and
# edited settings stay), then starts the tool from its bin folder.
set -euo pipefail
root="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
cd "$root"

jar="$(ls target/*.jar 2>/dev/null | head -n1 || true)"
if [ -z "$jar" ] || [ -n "$(find pom.xml src/main/java stubs/src -type f -newer "$jar" -print -quit)" ]; then
  mvn -B -q -DskipTests package
  jar="$(ls target/*.jar | head -n1)"
fi
if [ ! -s target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ]; then
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DincludeScope=runtime
fi

home="$root/target/server-home"
for src in stubs/home src/main/server-home; do
  (cd "$src" && find . -type f) | while IFS= read -r f; do
    [ -e "$home/$f" ] || install -D -m 644 "$src/$f" "$home/$f"
  done
done

bash stubs/db/setup.sh "$home/conf/database_params.conf"
cd "$home/bin"
exec java -Dserver.home="$home" -cp "$root/$jar:$(cat "$root/target/classpath.txt")" \
  com.me.dconpremise.standalone.healthChecker.ServerHealthChecker "$@"
