#!/bin/bash
# Starts the app in its host, Robolectric: build/start.sh COMPONENT [SECONDS] [EXTRAS]
# COMPONENT: app | activity:CLASS | dream:CLASS | broadcast:ACTION | provider:URI ; EXTRAS: key=value,key=value
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile || exit 1
if [ ! -f target/classes/com/amazon/ftv/screensaver/app/ScreensaverApplication.class ]; then
  echo "[host] com.amazon.ftv.screensaver.app.ScreensaverApplication is not in the build yet (README, \"Left out of the build\")"
  exit 1
fi
exec mvn -q -B surefire:test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart="${1:-app}" -Dseconds="${2:-5}" -Dextras="${3:-}" -DtrimStackTrace=false
