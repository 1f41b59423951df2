#!/usr/bin/env bash
# 启动运行与测试所需的服务器(Debian 的 mariadb-server, redis-server, memcached, prometheus), 建库并载入结构
set -e
cd "$(dirname "$0")/.."
if ! mysqladmin ping --silent 2>/dev/null; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mysql -uroot <<SQL
CREATE DATABASE IF NOT EXISTS miria DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'miria'@'localhost' IDENTIFIED BY 'miria';
CREATE USER IF NOT EXISTS 'miria'@'127.0.0.1' IDENTIFIED BY 'miria';
GRANT ALL ON miria.* TO 'miria'@'localhost';
GRANT ALL ON miria.* TO 'miria'@'127.0.0.1';
SQL
mysql -uroot miria < sql/miria.sql
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 --save '' >/dev/null
pgrep -x memcached >/dev/null || memcached -d -u nobody -l 127.0.0.1 -p 11211
if ! curl -s -o /dev/null http://127.0.0.1:9090/-/ready; then
  mkdir -p /tmp/miria-prometheus
  (prometheus --config.file=/etc/prometheus/prometheus.yml --storage.tsdb.path=/tmp/miria-prometheus \
     --web.listen-address=127.0.0.1:9090 >/tmp/miria-prometheus.log 2>&1 &)
  for i in $(seq 30); do curl -s -o /dev/null http://127.0.0.1:9090/-/ready && break; sleep 1; done
fi
echo "servers up"
