#!/usr/bin/env bash
# Build step (called by pom.xml at generate-sources): puts the classes of every unpacked aar on
# the classpath, runs Debian's aapt over the app's and the aars' resources to make R and the
# resource apk, and writes the config through which Robolectric finds them.
set -euo pipefail
TARGET=$(cd "$1" && pwd)
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r"

res_args=()
packages=(pt.inm.inmhockeykit.android)
for file in "$TARGET"/aars/*.aar; do
  aar="${file%.aar}/"
  [ -d "$aar" ] && [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -q -o "$file" -d "$aar"; }
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$TARGET/classes"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

mkdir -p "$ROOT/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_args[@]}" \
  -A "$ROOT/src/main/assets" -I "$FRAMEWORK" \
  -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=pt.inm.bai
PROPS
