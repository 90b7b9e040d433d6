#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar and
# target/aar-test, puts their classes on the class paths, runs Debian's aapt over the app's and every
# AAR's resources (R.java for each package, target/resources.ap_), and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res=(); pkgs=com.meltanor.mwthr
for aar in target/aar/*.aar target/aar-test/*.aar; do
  d=target/aars/$(basename "$aar" .aar)
  out=$T/classes; [[ $aar == target/aar-test/* ]] && out=$T/test-classes
  mkdir -p "$d" "$out"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  if [ -d "$d/res" ]; then
    # Debian's aapt doesn't know the <id> shorthand of newer AARs.
    sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' "$d"/res/values/values.xml 2>/dev/null || true
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$pkgs" -J target/generated-sources/aapt -F target/resources.ap_
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.meltanor.mwthr\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
