#!/bin/bash
# usage: aapt.sh <basedir> <target> <framework-res.apk>
# Runs Debian aapt over src/main/res + res/ of every unpacked AAR (target/aar/*/res),
# writes R.java for the app + every library package, and the binary resources apk.
set -euo pipefail
BASE=$1; TARGET=$2; FW=$3
AAR=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
mkdir -p "$GEN"
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$AAR/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
  fi
done
S_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx 'com.evvebex' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${S_ARGS[@]}" \
  -I "$FW" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"
# the app keeps its own com.evvebex.Manifest (Manifest.java); aapt's copy must not reach the compiler
rm -f "$GEN/com/evvebex/Manifest.java"
