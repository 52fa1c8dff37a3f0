#!/usr/bin/env bash
# Prepares AAR dependencies and Android resources for a plain-Maven build.
#   1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#   2. expands each main AAR's classes.jar (and libs/*.jar) into target/classes,
#      each test AAR's into target/test-classes  (this is what puts AAR classes on the class path)
#   3. runs Debian's aapt (v1) over src/main/res + every AAR's res -> R.java for the app and for
#      every library package, plus the resource APK that Robolectric loads
#   4. writes com/android/tools/test_config.properties for Robolectric
#   and first copies the sources that compile (src/main/java, stubs/java) into target/java-src
#   (see src/build/excluded-sources.txt)
# Usage: android-resources.sh <basedir> <app-package> <min-sdk> <target-sdk>
set -euo pipefail
BASEDIR=${1:?basedir}; APP_PKG=${2:?package}; MIN_SDK=${3:-21}; TARGET_SDK=${4:-29}
T="$BASEDIR/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

declare_ids() { # $1 = res dir to scan, $2 = values file to write: every @+id/x as <item type="id">
  local ids
  local have
  have=$(grep -rhoE '<item[^>]*type="id"[^>]*>' "$1" --include='*.xml' 2>/dev/null \
         | sed -nE 's#.*name="([^"]*)".*#\1#p' | sort -u || true)
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" --include='*.xml' 2>/dev/null | sed 's#@+id/##' | sort -u \
        | comm -23 - <(printf '%s\n' $have | sort -u) || true)
  [ -n "$ids" ] || return 0
  mkdir -p "$(dirname "$2")"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    printf '%s\n' $ids | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'; } > "$2"
}

fixup_res() { # rewrite aapt2-only syntax in AAR values files so aapt v1 accepts it
  [ -d "$1" ] || return 0
  declare_ids "$1" "$1/values/zz_aapt1_ids.xml"
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

explode() { # $1 = aar file, $2 = unpack dir, $3 = classes dir
  local aar=$1 dir=$2 classes=$3
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    fixup_res "$dir/res"
    mkdir -p "$classes"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes" -x 'META-INF/*' 2>/dev/null
    done
    touch "$dir/.stamp"
  fi
}

# the sources that compile: src/main/java and stubs/java less the files listed in src/build/excluded-sources.txt
SRC="$T/java-src"; rm -rf "$SRC"; mkdir -p "$T"; cp -r "$BASEDIR/src/main/java" "$SRC"
[ -d "$BASEDIR/stubs/java" ] && cp -r "$BASEDIR/stubs/java/." "$SRC/"
sed -e '/^#/d' -e '/^$/d' "$BASEDIR/src/build/excluded-sources.txt" | (cd "$SRC" && xargs -r -d '\n' rm -f --)

# ids that the app's own layouts create with @+id, declared up front (aapt v1 rejects forward @id refs)
declare_ids "$BASEDIR/src/main/res" "$T/generated-res/values/ids.xml"
RES_ARGS=(-S "$BASEDIR/src/main/res")
[ -f "$T/generated-res/values/ids.xml" ] && RES_ARGS+=(-S "$T/generated-res")
PKGS=()
for aar in "$T"/aar-files/main/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$T/aars/$name"
  explode "$aar" "$dir" "$T/aar-classes"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
for aar in "$T"/aar-files/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -e "$T/aar-files/main/$name.aar" ] && continue   # already on the main class path
  explode "$aar" "$T/aars-test/$name" "$T/test-classes"
done

mkdir -p "$T/classes"; cp -r "$T/aar-classes/." "$T/classes/"   # AAR classes onto the compile class path

GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
APK="$T/resources.ap_"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  $([ -d "$BASEDIR/src/main/assets" ] && echo -A "$BASEDIR/src/main/assets") \
  -I "$FRAMEWORK" \
  -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -F "$APK"

CFG="$T/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages -> $APK"
