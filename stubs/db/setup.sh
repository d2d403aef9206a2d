#!/usr/bin/env bash
# Sets up the stand-in host's database on this machine: PostgreSQL from Debian's packages, a
# running cluster, and the role, database and tables (schema.sql) that the stand-in home's
# conf/database_params.conf names. Idempotent: safe to run again.
# Usage: stubs/db/setup.sh [path/to/database_params.conf]   (default: stubs/home/conf/...)
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
conf="$(realpath "${1:-$here/../home/conf/database_params.conf}")"
cd /   # the postgres user may not enter the caller's folder

prop() { sed -n "s/^[[:space:]]*$1[[:space:]]*[=:][[:space:]]*//p" "$conf" | tail -n1 | tr -d '\r'; }
url="$(prop url)"; user="$(prop username)"; pass="$(prop password)"
rest="${url#jdbc:postgresql://}"            # HOST:PORT/DB?PARAMS
hostport="${rest%%/*}"; db="${rest#*/}"; db="${db%%\?*}"
host="${hostport%%:*}"; port="${hostport##*:}"
[ "$port" = "$hostport" ] && port=5432

as_root() { if [ "$(id -u)" = 0 ]; then "$@"; else sudo "$@"; fi; }
as_pg() {
  if [ "$(id -un)" = postgres ]; then "$@"
  elif [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"
  else sudo -u postgres "$@"; fi
}

# 1. The server packages, where missing.
if ! command -v pg_ctlcluster >/dev/null || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  as_root env DEBIAN_FRONTEND=noninteractive apt-get update -qq
  as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi

# 2. A cluster on the configured port (created when there is none), started as its own user.
cluster="$(pg_lsclusters -h | awk -v p="$port" '$3 == p { print $1 " " $2; exit }')"
if [ -z "$cluster" ]; then
  ver="$(ls /usr/lib/postgresql | sort -V | tail -n1)"
  name=main
  pg_lsclusters -h | awk -v v="$ver" '$1 == v { print $2 }' | grep -qx main && name=healthcheck
  as_root pg_createcluster --port "$port" --locale C.UTF-8 "$ver" "$name" >/dev/null
  cluster="$ver $name"
fi
if ! pg_lsclusters -h | awk -v c="$cluster" '$1 " " $2 == c && $4 ~ /^online/ { f = 1 } END { exit !f }'; then
  as_root install -d -o postgres -g postgres -m 2775 /var/run/postgresql
  as_root pg_ctlcluster $cluster start >/dev/null
fi
for _ in $(seq 60); do
  pg_isready -q -h "$host" -p "$port" && break
  sleep 0.5
done
pg_isready -q -h "$host" -p "$port" || { echo "setup.sh: PostgreSQL does not answer on $host:$port" >&2; exit 1; }

# 3. The role (its password kept to the settings) and the database, where missing.
as_pg psql -X -q -v ON_ERROR_STOP=1 -p "$port" -d postgres -v u="$user" -v p="$pass" -v d="$db" >/dev/null <<'SQL'
SELECT format('CREATE ROLE %I LOGIN', :'u') WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'u')\gexec
ALTER ROLE :"u" LOGIN PASSWORD :'p';
SELECT format('CREATE DATABASE %I OWNER %I', :'d', :'u') WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'d')\gexec
SQL

# 4. The tables, owned by the role.
PGPASSWORD="$pass" PGOPTIONS='-c client_min_messages=warning' \
  psql -X -q -v ON_ERROR_STOP=1 -h "$host" -p "$port" -U "$user" -d "$db" -f "$here/schema.sql"
echo "stand-in database ready: $db on $host:$port"
