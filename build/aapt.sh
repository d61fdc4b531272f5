#!/usr/bin/env bash
# Makes R (the SDK's package and, with --extra-packages, each AAR's package, whose classes read their own
# R) and the resource package Robolectric loads, from src/main/res and every AAR's res/ (as overlays).
set -eu
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar-res; mkdir -p target/aar-res target/generated-sources/r
res=(); pkgs=()
for a in target/aars/*.aar; do
  d=target/aar-res/$(basename "$a" .aar)
  unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || unzip -qo "$a" AndroidManifest.xml -d "$d"
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$fw"
aapt package -f -M example/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -A example/assets -I "$fw" -F target/resources.ap_
