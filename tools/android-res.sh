#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class path and builds R and the resource package.
set -euo pipefail
t=target; gen=$t/generated-sources/r; mkdir -p $gen $t/classes $t/test-classes/com/android/tools
res=(); pkgs=()
for f in $t/aar/*.aar; do
  a=${f%.aar}
  if [ ! -d "$a" ]; then
    unzip -qo "$f" -d "$a"
    # aapt reads the older resource syntax only
    [ -d "$a/res" ] && find "$a/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d $t/classes
  for j in "$a"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d "$a/res" ] && res+=(-S "$a/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
fw=/usr/share/android-framework-res/framework-res.apk
extra=$(IFS=:; echo "${pkgs[*]}")
# The fonts the app names are copies of a font the machine has (Debian's fonts-dejavu-core)
font=/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf
rm -rf $t/font-res $t/assets; mkdir -p $t/font-res/font $t/assets/fonts
cp -r src/main/assets/. $t/assets/
cp $font $t/font-res/font/bebasneuebold.ttf; cp $font $t/assets/fonts/bebas_neue.ttf
aapt package -f -m --auto-add-overlay --non-constant-id -J $gen -M src/main/AndroidManifest.xml -S src/main/res -S $t/font-res "${res[@]}" -A $t/assets -I $fw --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renrofen.sinology
P
