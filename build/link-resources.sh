#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars (and target/test-aars),
# puts their classes on the class path (target/classes, target/test-classes) and links the app's
# resources with theirs through Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"

unpack() { # aar, classes dir
    local name; name=$(basename "$1" .aar)
    rm -rf "$T/aar/$name"; mkdir -p "$T/aar/$name"
    unzip -q -o "$1" -d "$T/aar/$name"
    if [ -f "$T/aar/$name/classes.jar" ]; then
        unzip -q -o "$T/aar/$name/classes.jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
}

res_args=(-S src/main/res)
packages="com.zenrira.fsgrid.college:com.talmerex.base:com.talmerex.swipedragview"
for aar in "$T"/aars/*.aar; do
    unpack "$aar" "$T/classes"
    name=$(basename "$aar" .aar)
    [ -d "$T/aar/$name/res" ] && res_args+=(-S "$T/aar/$name/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
for aar in "$T"/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$packages"
# The first commit's hand-written R classes of these packages stay (their ids are pinned in public.xml).
rm -rf "$T/generated-sources/r/com/talmerex/buz" "$T/generated-sources/r/q"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
PROPS
# ButterKnife's constant copy of the base library's R.
sed 's/public final class R {/public final class R2 {/' "$T/generated-sources/r/com/talmerex/base/R.java" \
    > "$T/generated-sources/r/com/talmerex/base/R2.java"
