#!/usr/bin/env bash
# Called by Maven in generate-sources (there is no Android Gradle plugin here). It
#  1. unpacks the AARs that Maven copied to target/aars/{main,test}: their classes go to
#     target/classes (main) or target/test-classes (test only), their res to target/aar-res;
#  2. builds the app's resources with Debian's aapt (v1) against the Android 10 framework-res,
#     overlaid with the libraries' res, into target/resources.ap_, and writes the R classes of the
#     library packages to target/generated-sources/r (the app's R.java and coil/base/R.java are
#     hand-written, so their generated copies are left out);
#  3. writes com/android/tools/test_config.properties, through which Robolectric finds the
#     manifest, the resources and the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.pritarel.aiart.aiimagegenerator

rm -rf "$t/aar" "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

packages=()
unpack() { # $1 = aar file, $2 = folder for its classes
    local name dir
    name=$(basename "$1" .aar)
    dir=$t/aar/$name
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    rm -f "$2/module-info.class" "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        # aapt v1 knows neither API 31's lStar nor aapt2's short form of an id item.
        cp -r "$dir/res" "$t/aar-res/$name"
        find "$t/aar-res/$name" -name '*.xml' -exec sed -i \
            -e '/android:lStar/d' \
            -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' {} +
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do
    [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

res_args=(-S src/main/res -S stubs/bubblenavigation/res)
for dir in "$t"/aar-res/*; do res_args+=(-S "$dir"); done
extra=com.gauravk.bubblenavigation
for p in "${packages[@]}"; do
    [ "$p" = coil.base ] || [ "$p" = "$app_package" ] || extra="$extra:$p"
done

aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
    -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" -A src/main/assets \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
rm -f "$t/generated-sources/r/${app_package//.//}/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$app_package
EOF
