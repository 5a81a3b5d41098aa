#!/usr/bin/env bash
# Android build step that Maven has no plugin for: unpacks the aars that copy-dependencies left in
# target/aar, puts their classes on the class path, runs Debian's aapt over the app's and the
# aars' resources (R and target/resources.ap_), and writes Robolectric's test_config.properties.
# Arguments: the build directory and the weather service's base url (manifest meta-data HOST).
set -euo pipefail
target=$1
host=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
sed "s#\${HOST}#$host#" "$base/src/main/AndroidManifest.xml" > "$target/AndroidManifest.xml"

unpack() { # aar, folder of its classes
  local dir="$target/aar/x/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$1")
  fi
  [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
  echo "$dir"
}

res=(); pkgs=()
for aar in "$target"/aar/main/*.aar; do
  dir=$(unpack "$aar" "$target/classes")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$target/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$target/AndroidManifest.xml
android_custom_package=com.allevel.tonglielevator
PROPS
