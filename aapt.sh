#!/bin/bash
# Unpacks the aars that Maven copied, links the resources with aapt (R and target/resources.ap_),
# and puts the aars' classes into target/classes.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=() PKGS=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 takes no <id name="x"/>
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' {} +
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
