#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the AARs that Maven copied to
# target/aars-main and target/aars-test on the class path, and runs Debian's aapt once over the
# app's resources and the AARs' ones, for R and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r && mkdir -p aar-x classes test-classes generated-sources/r
res=() packages=()
for scope in main test; do
    out=$PWD/classes; [ $scope = test ] && out=$PWD/test-classes
    for aar in aars-$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$PWD/aar-x/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
        done
        if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
rm -rf classes/META-INF/MANIFEST.MF test-classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk
# The app's Manifest class (its custom permission) is kept in the sources
find generated-sources/r -name Manifest.java -delete
