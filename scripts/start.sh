#!/usr/bin/env bash
# Starts the program on port 8080 with MariaDB, Redis and the stand-ins in stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
bash stubs/start.sh
mvn -B -q -DskipTests package
exec java -jar target/pellatra-1.0.0.jar
