#!/usr/bin/env bash
# Gathers the files that are built into target/gen/main: each part's src/main/java and stubs/,
# less the files that README.md lists as kept out of the build (between its out-of-build marks).
# Classes of an earlier build go too, so that nothing compiles against a file that is now left out.
set -eu
cd "$(dirname "$0")/.."
out=target/gen/main
rm -rf "$out" target/classes; mkdir -p "$out"
sed -n '/<!-- out-of-build -->/,/<!-- \/out-of-build -->/p' README.md | sed -nE 's/^- `([^`]+)`.*/\1/p' > target/out-of-build.txt
for root in [0-9][0-9][0-9]_*/src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    grep -qxF "$root/$f" target/out-of-build.txt && continue
    [ -e "$out/$f" ] && { echo "gather: $f is built twice ($root)" >&2; exit 1; }
    mkdir -p "$out/$(dirname "$f")"; cp "$root/$f" "$out/$f"
  done
done
