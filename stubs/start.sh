#!/usr/bin/env bash
# Starts the stand-ins (farm server 18081, weather station 18082, Qiniu upload host 18083,
# WeChat API 18084) in the background; pids and logs in stubs/.data/.
set -e
cd "$(dirname "$0")"
mkdir -p .data
started=()
for entry in farm_server:18081 weather_station:18082 qiniu_upload:18083 wechat_api:18084; do
    name=${entry%%:*}
    port=${entry##*:}
    if [ -f ".data/$name.pid" ] && kill -0 "$(cat ".data/$name.pid")" 2>/dev/null; then
        echo "$name already running (pid $(cat ".data/$name.pid"))"
        continue
    fi
    nohup python3 "$name.py" "$port" >".data/$name.log" 2>&1 &
    echo $! >".data/$name.pid"
    started+=("$name:$port")
done
for entry in "${started[@]}"; do
    name=${entry%%:*}
    port=${entry##*:}
    for _ in $(seq 1 100); do
        if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
            echo "$name listening on 127.0.0.1:$port (pid $(cat ".data/$name.pid"))"
            continue 2
        fi
        if ! kill -0 "$(cat ".data/$name.pid")" 2>/dev/null; then
            break
        fi
        sleep 0.1
    done
    echo "$name did not start; see stubs/.data/$name.log" >&2
    exit 1
done
