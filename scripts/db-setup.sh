#!/usr/bin/env bash
# Makes the app's MariaDB database, the tests' database (<name>_test) and the app's user on the server that
# src/main/resources/database.properties names. Where no server answers there, installs MariaDB from Debian's
# packages and starts it. Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" src/main/resources/database.properties; }
host=$(prop db.host) port=$(prop db.port) name=$(prop db.name) user=$(prop db.user) password=$(prop db.password)

if ! mariadb-admin -h"$host" -P"$port" ping >/dev/null 2>&1; then
    if [ ! -x /usr/sbin/mariadbd ]; then
        apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server mariadb-client
    fi
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
    for _ in $(seq 60); do mariadb-admin -h"$host" -P"$port" ping >/dev/null 2>&1 && break; sleep 1; done
fi

# root with an empty password over TCP where the server allows it, else root over the local socket
root=(mariadb -uroot -h"$host" -P"$port")
"${root[@]}" -e 'select 1' >/dev/null 2>&1 || root=(mariadb -uroot)

"${root[@]}" <<SQL
CREATE DATABASE IF NOT EXISTS \`$name\` CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS \`${name}_test\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
CREATE USER IF NOT EXISTS '$user'@'%' IDENTIFIED BY '$password';
GRANT ALL ON \`$name\`.* TO '$user'@'localhost', '$user'@'%';
GRANT ALL ON \`${name}_test\`.* TO '$user'@'localhost', '$user'@'%';
SQL
echo "database $name (and ${name}_test) ready for user $user on $host:$port"
