#!/usr/bin/env bash
# Starts the app (see README): builds it, starts the stand-in beach server (stubs/server) on this
# machine's ports 80 and 443, and runs the app under Robolectric past the splash, as a phone would.
set -e
cd "$(dirname "$0")"
[ -f target/aar-classes.jar ] || mvn -B -q generate-sources
mvn -B -q test-compile
java stubs/server/StandInServer.java stubs/data 80 target/stand-in-tls.p12 > target/stand-in-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=StartApp
