#!/usr/bin/env bash
# Installs (from Debian's packages, where missing) MariaDB, Redis and a Chinese font for the
# certificate images, starts MariaDB and Redis, and creates the
# program's database and user: database farm, user farm, password farm, on 127.0.0.1.
set -euo pipefail
SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null || [ ! -d /usr/share/fonts/truetype/wqy ]; then
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq mariadb-server redis-server fonts-wqy-zenhei >/dev/null
fi
redis-cli ping >/dev/null 2>&1 || $SUDO service redis-server start >/dev/null 2>&1 || redis-server --daemonize yes
$SUDO mysqladmin ping >/dev/null 2>&1 || $SUDO service mariadb start >/dev/null
for i in $(seq 30); do $SUDO mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
$SUDO mysql -e "CREATE DATABASE IF NOT EXISTS farm DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'farm'@'localhost' IDENTIFIED BY 'farm';
CREATE USER IF NOT EXISTS 'farm'@'127.0.0.1' IDENTIFIED BY 'farm';
GRANT ALL ON farm.* TO 'farm'@'localhost'; GRANT ALL ON farm.* TO 'farm'@'127.0.0.1';"
