#!/usr/bin/env bash
# Run by Maven: unpacks the AARs that target/aars.txt lists, their classes into target/classes, makes R with
# aapt and tells Robolectric where the manifest and resources are.
set -euo pipefail
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=() n=0
for a in $(tr ':' ' ' < $t/aars.txt); do
    n=$((n + 1)) && d=$t/aar/$n && unzip -qo "$a" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $t/classes; done
    [ -z "$(ls -A $d/res 2>/dev/null)" ] || { res+=(-S $d/res) && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" \
    > $t/test-classes/com/android/tools/test_config.properties
