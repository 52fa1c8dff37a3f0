#!/usr/bin/env bash
# Compile-checks Java files of the tree without touching target/: javac into a temp dir against every
# library (target/classpath.txt and target/classes, written by the Maven build) and the generated R,
# with src/main/java and stubs/java on the source path. Prints only the errors of the files named.
# Usage: bash src/build/check.sh FILE.java...   (paths relative to the project or absolute)
set -uo pipefail
ROOT=$(cd "$(dirname "$0")/../.." && pwd); T="$ROOT/target"
[ -f "$T/classpath.txt" ] || { echo "no $T/classpath.txt yet: the Maven build writes it" >&2; exit 2; }
CP="$(tr ':' '\n' < "$T/classpath.txt" | grep '\.jar$' | paste -sd:):$T/classes"
OUT=$(mktemp -d); trap 'rm -rf "$OUT"' EXIT
FILES=(); for f in "$@"; do FILES+=("$(realpath "$f")"); done
javac -nowarn -encoding UTF-8 -proc:none -implicit:none -Xmaxerrs 100000 -d "$OUT" -cp "$CP" \
  -sourcepath "$ROOT/src/main/java:$ROOT/stubs/java:$T/generated-sources/r" "${FILES[@]}" > "$OUT/log" 2>&1
awk -v files="$(printf '%s\n' "${FILES[@]}")" '
  BEGIN { n = split(files, a, "\n"); for (i = 1; i <= n; i++) want[a[i]] = 1 }
  /^\/.*:[0-9]+: (error|warning):/ { split($0, p, ":"); show = (p[1] in want) && ($0 ~ /: error:/); if (show) errs++ }
  /^[0-9]+ errors?$/ { show = 0 }
  show { print }
  END { print (errs + 0) " error(s) in the named files" }' "$OUT/log"
