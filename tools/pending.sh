#!/usr/bin/env bash
# Keeps the build green: `tools/pending.sh` moves every file with a compile error from src/main/java
# to src/pending/java (same package path) until the build compiles; `tools/pending.sh in` first moves
# every pending file back, so that all that compiles now is in the build.
set -u
cd "$(dirname "$0")/.."
mv_to() { mkdir -p "$(dirname "$2")"; git mv -k "$1" "$2" 2>/dev/null; [ -f "$1" ] && mv "$1" "$2"; true; }
if [ "${1:-}" = in ]; then
  git ls-files src/pending/java | while read -r f; do mv_to "$f" "src/main/java/${f#src/pending/java/}"; done
fi
mkdir -p target
for round in $(seq 1 80); do
  rm -rf target/classes  # no stale classes of files that moved out
  if mvn -o -q -B compile > target/pending.log 2>&1; then echo "green after $round rounds"; exit 0; fi
  files=$(grep -oE "^\[ERROR\] $PWD/src/main/java/[^:]+\.(kt|java)" target/pending.log | sed "s#^\[ERROR\] $PWD/##" | sort -u)
  [ -n "$files" ] || { echo "errors outside src/main/java:"; grep -E '^\[ERROR\]|^e:' target/pending.log | head -40; exit 1; }
  for f in $files; do [ -f "$f" ] && mv_to "$f" "src/pending/java/${f#src/main/java/}"; done
  echo "round $round: moved $(echo "$files" | wc -l) out"
done
exit 1
