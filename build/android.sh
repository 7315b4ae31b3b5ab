#!/bin/bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar/<scope>/<artifact>/.
# Unzips each AAR's classes into target/classes (test scope: target/test-classes), makes R and
# target/resources.ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/tmp"
res=()
packages=()
for aar in "$t"/aar/*/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    out=$t/classes
    [[ $aar == "$t"/aar/test/* ]] && out=$t/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -A "$top/stubs/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=velvolix.videotomp3.converter.mp3converter.audioconverter
EOF
