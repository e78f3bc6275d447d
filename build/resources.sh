#!/usr/bin/env bash
# Unpacks the support library AARs (copied into target/aar by the pom), puts their classes into
# target/classes, and runs Debian's aapt to make R for the app and every library with resources,
# plus the resource package that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars=$target/aar
out=$target/classes
gen=$target/generated-sources/r
mkdir -p "$out/com/android/tools" "$gen"
rm -rf "$gen"/*
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # androidx.test AARs serve the tests only: surefire puts their classes.jar on its class path.
    case ${dir##*/} in androidx.test.*) ;; *) [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out";; esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$out/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenrebex.petroleumbridge
PROPS
