#!/usr/bin/env bash
# Install (if needed) and start MariaDB on 127.0.0.1:3306, then create the
# galvovia_test database/user and load the schema. Idempotent; run as root.
set -e
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1 \
   && [ ! -x /usr/sbin/mariadbd ] && [ ! -x /usr/sbin/mysqld ]; then
  export DEBIAN_FRONTEND=noninteractive
  log=$(mktemp)
  { apt-get update -qq && apt-get install -y -qq mariadb-server mariadb-client; } >"$log" 2>&1 \
    || { cat "$log" >&2; exit 1; }
  rm -f "$log"
fi
export PATH="$PATH:/usr/sbin"

ping_db() { mysqladmin --protocol=tcp -h 127.0.0.1 -P 3306 -u root ping >/dev/null 2>&1 \
  || mysqladmin -u root ping >/dev/null 2>&1; }

if ! ping_db; then
  mkdir -p /run/mysqld
  chown mysql:mysql /run/mysqld
  if [ ! -d /var/lib/mysql/mysql ]; then
    mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  fi
  nohup mysqld_safe --user=mysql --bind-address=127.0.0.1 --port=3306 \
    </dev/null >/dev/null 2>&1 &
  for _ in $(seq 1 60); do
    ping_db && break
    sleep 1
  done
  ping_db || { echo "mariadb: server did not start" >&2; exit 1; }
fi

# Root connects through the unix socket (unix_socket auth as OS root).
mysql -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS galvovia_test;
CREATE USER IF NOT EXISTS 'galvovia'@'localhost' IDENTIFIED BY 'galvovia';
CREATE USER IF NOT EXISTS 'galvovia'@'127.0.0.1' IDENTIFIED BY 'galvovia';
GRANT ALL PRIVILEGES ON galvovia_test.* TO 'galvovia'@'localhost';
GRANT ALL PRIVILEGES ON galvovia_test.* TO 'galvovia'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mysql -u root galvovia_test < src/main/resources/schema.sql
echo "mariadb: ready on 127.0.0.1:3306 (galvovia_test)"
