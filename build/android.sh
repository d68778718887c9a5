#!/bin/bash
# Runs at generate-sources, after maven-dependency-plugin copied the AARs to target/aar-files{,-test}:
#  1. unpacks each AAR to target/aar/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml)
#  2. extracts the AARs' classes into target/classes (test-only AARs into target/test-classes),
#     which Maven puts on the compile and test class paths of javac, kotlinc and surefire
#  3. aapt v1: R.java for the app, every AAR package and the extra packages + resources.ap_
#  4. target/filtered-src: src/main/java less the excluded sources (the pom's excluded.sources)
# usage: android.sh <basedir> <build dir> <extra packages, colon separated> [excluded sources]
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}; EXCLUDED=${4:-}

rm -rf "$OUT/filtered-src"; cp -r "$BASE/src/main/java" "$OUT/filtered-src"
for f in $EXCLUDED; do rm -f "$OUT/filtered-src/$f"; done
FW=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f $FW ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # $1 = dir of .aar files, $2 = classes dest
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    [ "$1" != "$OUT/aar-files" ] && [ -e "$OUT/aar-files/$(basename "$f")" ] && continue   # not test-only
    d=$OUT/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -eq 11 ]   # 11 = some patterns matched nothing
      # aapt2 shorthand that aapt v1 rejects: <id name="x"/> -> <item type="id" name="x"/>
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && { unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
      done
    fi
  done
  return 0
}
unpack "$OUT/aar-files" "$OUT/classes"
unpack "$OUT/aar-files-test" "$OUT/test-classes"

# apklib (old Android library format: sources + res): sources go to target/generated-sources/apklib,
# "jetified" by sed (android.support -> androidx), res/ is overlaid like an AAR's
SDIR=$OUT/generated-sources/apklib; rm -rf "$SDIR"; mkdir -p "$SDIR"
for f in "$OUT"/apklib-files/*.apklib; do
  [ -e "$f" ] || continue
  d=$OUT/aar/$(basename "$f" .apklib); rm -rf "$d"; mkdir -p "$d"
  unzip -qq -o "$f" 'src/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -eq 11 ]
  [ -d "$d/src" ] && cp -r "$d/src/." "$SDIR/"
done
find "$SDIR" -name '*.java' -exec sed -i -E \
  -e 's/android\.support\.v4\.view\.(ViewPager|PagerAdapter)/androidx.viewpager.widget.\1/g' \
  -e 's/android\.support\.v4\.view\./androidx.core.view./g' \
  -e 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' {} +  # vpi 2.4.1 vs API 29+ LinearLayout

RDIR=$OUT/generated-sources/r; AP=$OUT/aapt
rm -rf "$RDIR"; mkdir -p "$RDIR" "$AP"
res=(-S "$BASE/src/main/res")        # app first: for aapt v1 the first match wins
pkgs=()
for f in "$OUT"/aar-files/*.aar "$OUT"/apklib-files/*.apklib; do
  [ -e "$f" ] || continue
  d=$OUT/aar/$(basename "${f%.*}")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
main=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
extra=$( { printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<<"$EXTRA"; } | grep -v "^$main\$" | grep . | sort -u | paste -sd: )
cp "$BASE/src/main/AndroidManifest.xml" "$AP/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$AP/AndroidManifest.xml" -I "$FW" "${res[@]}" \
  -J "$RDIR" -F "$AP/resources.ap_" --extra-packages "$extra"
echo "aapt: $(( ${#res[@]} / 2 )) res dirs; R for $main:$extra"
# the project holds its own Manifest.permission class
rm -f "$RDIR/com/galvimex/andlfp/Manifest.java"
