#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and links the Android resources with Debian's aapt.
# Run by Maven (exec-maven-plugin, generate-sources) after copy-dependencies has filled target/aar.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
rm -rf $T/aar/x
res_args=()
packages=()
asset_args=()
unpack() { # $1 aar, $2 classes dir
    local dir=$T/aar/x/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    UNPACKED=$dir
}
for aar in $T/aar/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" $T/test-classes
done
for aar in $T/aar/main/*.aar; do
    unpack "$aar" $T/classes
    dir=$UNPACKED
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 refuses the short <id name="x"/> form.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"( */)?>#<item type="id" name="\1"/>#g; s#</id>##g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
    --custom-package com.syvezo.gianongsan --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.syvezo.gianongsan
PROPS
