#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, installing the Debian
# packages the build and the tests need when they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
missing=()
for pkg in aapt android-framework-res ffmpeg unzip espeak-ng; do
  dpkg -s "$pkg" >/dev/null 2>&1 || missing+=("$pkg")
done
if [ "${#missing[@]}" -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}"
fi
mvn -B test "$@"
