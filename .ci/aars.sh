#!/usr/bin/env bash
# Unpacks the AARs listed by dependency:build-classpath into target/classes, then runs aapt for R and resources.ap_.
set -euo pipefail
shopt -s nullglob
T=$PWD/target; rm -rf "$T/aars"; mkdir -p "$T/classes" "$T/generated-sources/r"
S=(-S src/main/res); P=(); n=0
for a in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aars/$((n++)); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  if [ ! -d "$d/res" ]; then continue; fi
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  mkdir -p "$d/res/values"
  { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/zz_ids.xml"
  S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" --custom-package com.obravik.app \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
c=$T/test-classes/com/android/tools; mkdir -p "$c"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obravik.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$c/test_config.properties"
