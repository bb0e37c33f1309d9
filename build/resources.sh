#!/usr/bin/env bash
# Resources for the Maven build: unpacks each AAR that copy-dependencies put in <target>/aar (its
# classes onto the class path, its res/ and manifest beside it), runs Debian's aapt over
# src/main/res and the AARs' res to make R and resources.ap_, writes com.fl.BuildConfig with the
# backend's base URL, and tells Robolectric where the resources are.
# Usage: build/resources.sh <target dir> <base url>
set -euo pipefail
target=$1
base_url=$2
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }

unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen/com/fl" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      # 11: a jar that holds nothing but META-INF
      unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --custom-package com.fl \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra" >/dev/null

cat > "$gen/com/fl/BuildConfig.java" <<JAVA
package com.fl;

/** Written by build/resources.sh from the pom's fl.base.url. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    /** The backend the app talks to; the Qiniu uploads go to its object store too. */
    public static final String BASE_URL = "$base_url";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.fl
PROPS
