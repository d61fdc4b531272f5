#!/usr/bin/env bash
# Brings every file that compiles into the build: drops README's "does not compile yet" lines, then
# compiles and puts each file with an error back on the list (with its first error) until the build
# compiles. Copies that are not built stay listed as they are.
set -u
cd "$(dirname "$0")/.." && mkdir -p target
cp README.md target/README.before
sed -i '/— does not compile yet:/d' README.md
for i in $(seq 1 40); do
  mvn -q -o compile 2>&1 | sed 's/\x1b\[[0-9;]*m//g' > target/refresh.log
  grep -q 'ERROR' target/refresh.log || { echo "compiles (round $i); $(grep -c 'does not compile yet' README.md) files out"; exit 0; }
  python3 - <<'PY'
import re, glob
first = {}
log = open('target/refresh.log').read().splitlines()
for i, l in enumerate(log):
    m = re.match(r'\[ERROR\] (?:file://)?.*?/target/gen/main/(\S+?\.(?:kt|java)):\[?(\d+)[,:](\d+)\]? ?(.*)', l)
    if m:
        msg = m.group(4).strip()
        sym = re.match(r'\s+symbol:\s+(.*)', log[i + 1] if i + 1 < len(log) else '')
        first.setdefault(m.group(1), msg + (': ' + sym.group(1).strip() if sym else ''))
if not first:
    print(open('target/refresh.log').read()[-3000:]); raise SystemExit(1)
out = open('target/out-of-build.txt').read().split()
lines = []
for f, msg in sorted(first.items()):
    src = [p for p in glob.glob('[0-9]*_*/src/main/java/' + f) + glob.glob('stubs/' + f) if p not in out]
    if src:
        lines.append('- `%s` — does not compile yet: %s' % (src[0], msg.replace('`', "'")[:160]))
r = open('README.md').read().replace('<!-- /out-of-build -->', '\n'.join(lines) + '\n<!-- /out-of-build -->')
open('README.md', 'w').write(r)
PY
  [ $? -eq 0 ] || { cp target/README.before README.md; echo "README left as it was"; exit 1; }
done
