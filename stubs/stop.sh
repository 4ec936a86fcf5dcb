#!/usr/bin/env bash
# Stops the stand-ins started by stubs/start.sh.
cd "$(dirname "$0")"
for pidfile in .data/*.pid; do
    [ -f "$pidfile" ] || continue
    name=$(basename "$pidfile" .pid)
    if kill "$(cat "$pidfile")" 2>/dev/null; then
        echo "stopped $name"
    fi
    rm -f "$pidfile"
done
