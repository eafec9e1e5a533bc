#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied the AARs.
# Unpacks each AAR of target/aar (classes into target/classes) and of target/aar-test (classes into
# target/test-classes), then runs aapt once: R (final int fields) into target/generated-sources/r for the
# plug-in and the AARs' packages, and the binary resources target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

res=() pkgs=()
unpack() {  # $1 folder of .aar files, $2 classes folder, $3 "res" to hand the AARs' resources to aapt
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$d/classes"; fi
    done
    rm -rf "$d/classes/META-INF"
    if [ -d "$d/classes" ]; then cp -a "$d/classes/." "$2/"; fi
    if [ "$3" = res ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    fi
  done
}
unpack $T/aar $T/classes res
unpack $T/aar-test $T/test-classes no

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
args=(package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml)
if [ -d src/main/res ]; then args+=(-S src/main/res); fi
args+=("${res[@]}")
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
args+=(-I "$FRAMEWORK")
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
aapt "${args[@]}" -J $T/generated-sources/r -F $T/resources.ap_
