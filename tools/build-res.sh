#!/bin/bash
# Puts each Support Library AAR's classes on the class path and links the app's resources with
# theirs through Debian's aapt, writing R for the app and for every library package.
# Called by Maven (generate-sources): aar-dir gen-dir resource-apk framework-res classes test-classes
set -e
AAR_DIR=$1 GEN=$2 APK=$3 FRAMEWORK=$4 CLASSES=$5 TEST_CLASSES=$6
BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$GEN" "$CLASSES" "$TEST_CLASSES"
RES_ARGS=() PACKAGES=()
for aar in "$AAR_DIR"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in androidx.*) out=$TEST_CLASSES ;; *) out=$CLASSES ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; }
    done
    case $out in "$TEST_CLASSES") continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
    -A "$BASE/src/main/assets" -I "$FRAMEWORK" -J "$GEN" -F "$APK" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"
