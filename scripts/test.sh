#!/usr/bin/env bash
# Builds the program and runs its tests against MariaDB, Redis and the stand-ins in stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
bash stubs/start.sh
trap 'bash stubs/stop.sh' EXIT
mvn -B test
