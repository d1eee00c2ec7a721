#!/bin/bash
# Starts the app in its host, Robolectric: build/start.sh COMPONENT [SECONDS] [EXTRAS] [WEBLABS]
# COMPONENT: app | activity:CLASS | dream:CLASS | broadcast:ACTION | provider:URI | service:CLASS[#WHAT,...] | worker:CLASS
# EXTRAS: key=value,key=value ; WEBLABS: experiment=treatment,... (the stand-in weblab service's allocations)
# START_MVN_OPTS: more Maven options, e.g. "-o -Dbuild.dir=/tmp/build-start"
cd "$(dirname "$0")/.." || exit 1
mvn -q -B $START_MVN_OPTS test-compile || exit 1
exec mvn -q -B $START_MVN_OPTS surefire:test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart="${1:-app}" -Dseconds="${2:-5}" -Dextras="${3:-}" -Dweblabs="${4:-}" -DtrimStackTrace=false
