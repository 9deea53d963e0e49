#!/bin/bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, then makes R
# with Debian's aapt (constant ids for the app, non-constant ones for each library package) and the
# resource package and test_config.properties that Robolectric loads.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/generated-sources/lib-r

explode() { # explode <aar dir> <classes dir>
    for j in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    return 0
}

unpack() { # unpack <folder of .aar files>: each into a folder of its own
    for a in "$1"/*.aar; do
        [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
    done
}
unpack $T/aar
unpack $T/aar-test

res=() pkgs=()
for d in $T/aar/*/; do
    explode "$d" $T/classes
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    if [ -d "$d/res" ]; then
        # aapt v1 does not read <id name="…"/> in values.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
done
for d in $T/aar-test/*/; do explode "$d" $T/test-classes; done

common=(package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FW)
aapt "${common[@]}" -J $T/generated-sources/r -F $T/resources.ap_
aapt "${common[@]}" -J $T/generated-sources/lib-r --non-constant-id \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -f $T/generated-sources/lib-r/com/security/guiyang/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.security.guiyang
PROPS
