#!/usr/bin/env bash
# Unpacks every AAR Maven resolved, puts their classes into target/classes, runs Debian's aapt
# over the app's res + every AAR's res, and writes Robolectric's test_config.properties.
# Called by exec-maven-plugin (generate-sources) as: bash build/aapt.sh <basedir> <build dir>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt or $FRAMEWORK missing: run 'apt-get install -y aapt android-framework-res'" >&2
  exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# unzip is much faster than a JVM per 'jar xf'; fall back to the JDK's jar tool
unpack() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

res=()
pkgs=()
mapfile -t list < <(tr : "\n" < "$OUT/aar-list.txt")
for aar in "${list[@]}"; do
  d=$AARS/$(basename "$aar" .aar)
  mkdir -p "$d"
  unpack "$aar" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unpack "$j" "$OUT/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 compatibility: it knows no <id name=".."/> shorthand, and rejects a format= on an android: attr
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # declare every id of the library up front (aapt v1 fails on forward @id/ references in layouts)
    if [ -s "$d/R.txt" ]; then
      mkdir -p "$d/res/values"
      { echo '<resources>'
        awk '$2 == "id" { printf "<item type=\"id\" name=\"%s\"/>\n", $3 }' "$d/R.txt"
        echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
    fi
    res+=(-S "$d/res")
  fi
  # only libraries that have resources get an R class
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra:com.daldato.staggeredtextgridview" \
  -J "$GEN" -F "$OUT/resources.ap_"

PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
