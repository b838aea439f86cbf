#!/bin/bash
# Installs (if missing) and starts the RabbitMQ broker the app's initMQ connects to, with the
# vhost, account and topic exchange it expects.
set -e
export PATH=$PATH:/usr/sbin
if ! command -v rabbitmq-server >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q rabbitmq-server
fi
if ! rabbitmqctl -q status >/dev/null 2>&1; then
  (service rabbitmq-server start || rabbitmq-server -detached) >/dev/null 2>&1 || true
fi
rabbitmqctl -q await_startup --timeout 120
rabbitmqctl -q add_vhost /dezhou 2>/dev/null || true
rabbitmqctl -q add_user YOUR_MQ_USERNAME YOUR_MQ_PASSWORD 2>/dev/null || rabbitmqctl -q change_password YOUR_MQ_USERNAME YOUR_MQ_PASSWORD
rabbitmqctl -q set_permissions -p /dezhou YOUR_MQ_USERNAME ".*" ".*" ".*"
rabbitmqctl -q eval 'rabbit_exchange:declare(rabbit_misc:r(<<"/dezhou">>, exchange, <<"DEZHOU-ITEM-EXCHANAGE">>), topic, true, false, false, [], <<"rmq-cli">>).' >/dev/null
