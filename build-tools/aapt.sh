#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt), then builds the resource
# APK and the R classes with Debian's aapt against framework-res, and tells Robolectric where they are.
# Usage: aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
fw=/usr/share/android-framework-res/framework-res.apk
pkg=com.talreria.android

unpack() { # <aar dir> <scope dir> <classes dir>
  local src=$1 dest=$2 classes=$3
  mkdir -p "$dest" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    local name
    name=$(basename "$aar" .aar)
    if [ "$dest" != "$target/aars/unpacked/main" ] && [ -d "$target/aars/unpacked/main/$name" ]; then continue; fi
    if [ ! -d "$dest/$name" ]; then
      mkdir -p "$dest/$name"
      unzip -qo "$aar" -d "$dest/$name"
      if [ -f "$dest/$name/classes.jar" ]; then unzip -qqo "$dest/$name/classes.jar" -d "$classes"; fi
      for jar in "$dest/$name"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qqo "$jar" -d "$classes"; fi
      done
    fi
  done
}

unpack "$target/aars/main" "$target/aars/unpacked/main" "$target/classes"
unpack "$target/aars/test" "$target/aars/unpacked/test" "$target/test-classes"

# framework attribute names of API 29, for dropping newer ones from library resources
if [ ! -s "$target/framework-attrs.txt" ]; then
  aapt dump resources "$fw" | sed -n 's/.*spec resource 0x01010[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u >"$target/framework-attrs.txt"
fi
if [ ! -f "$target/aars/sanitized" ]; then
  java "$base/build-tools/SanitizeAarRes.java" "$target/aars/unpacked/main" "$target/framework-attrs.txt"
  touch "$target/aars/sanitized"
fi

res_args=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
extra=()
for dir in "$target"/aars/unpacked/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && extra+=("$p")
  fi
done
extra+=(app.quotes)

rm -rf "$target/generated-sources/aapt"
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$fw" -F "$target/resources.ap_" -J "$target/generated-sources/aapt" \
  --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${extra[*]}")"

mkdir -p "$target/test-classes/com/android/tools"
cat >"$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF
