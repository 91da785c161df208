#!/usr/bin/env bash
# Packs the manifest and the resources into target/resources.ap_, each at the id that R.java gives it.
# $1: the android-all jar to link against.
set -euo pipefail
R=src/main/java/com/sollero/app/R.java
GEN=target/res
npm ci --legacy-peer-deps --ignore-scripts
rm -rf $GEN && mkdir -p $GEN/raw $GEN/drawable $GEN/values
# npm files, named after their path, that R names: fonts go to raw, expo-router's images to drawable.
find node_modules/@expo/vector-icons node_modules/@expo-google-fonts node_modules/expo-router/assets \
    -name '*.ttf' -o -name '*.png' -o -name '*.xml' | while read -r file; do
  name=$(echo "${file%.*}" | tr 'A-Z/' 'a-z_' | tr -d '@-')
  [[ $file == *.ttf ]] && type=raw || type=drawable
  if grep -q " $name = " $R; then cp "$file" "$GEN/$type/$name.${file##*.}"; fi
done
awk 'BEGIN { print "<resources>" }
  / class / { type = $5 }
  / = 0x/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "  <public type=\"" type "\" name=\"" name "\" id=\"" $6 "\"/>" }
  END { print "</resources>" }' $R > $GEN/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $GEN --auto-add-overlay -I "$1" -F target/resources.ap_
