#!/bin/sh
# Build step run by the pom (generate-sources): puts the classes of the AARs that Maven copied into
# target/android-libs on the class path, unpacks the PullToRefresh apklib (its sources are compiled
# with the app), and runs Debian's aapt over the app's and the libraries' resources to write R.
# Usage: tools/android-prepare.sh <target dir> <framework-res.apk>
set -e
T=$1
FW=$2
LIBS=$T/android-libs
mkdir -p "$T/classes" "$T/android-res" "$T/generated-sources/r"
RES="-S src/main/res"
PKGS=com.zentavex.pay
for aar in "$LIBS"/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo -p "$aar" classes.jar > "$T/android-libs/classes.tmp"
    unzip -qo "$T/android-libs/classes.tmp" -d "$T/classes"
    if [ -n "$(unzip -Z1 "$aar" 'res/*' 2>/dev/null)" ]; then
        unzip -qo "$aar" 'res/*' -d "$T/android-res/$name"
        RES="$RES -S $T/android-res/$name/res"
    fi
    if [ -n "$(unzip -p "$aar" R.txt 2>/dev/null)" ]; then
        PKGS="$PKGS:$(unzip -p "$aar" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)"
    fi
done
rm -f "$T/android-libs/classes.tmp"
for apklib in "$LIBS"/*.apklib; do
    unzip -qo "$apklib" -d "$T/pulltorefresh"
    RES="$RES -S $T/pulltorefresh/res"
    PKGS="$PKGS:com.handmark.pulltorefresh.library"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml $RES \
    -I "$FW" -F "$T/resources.ap_" --extra-packages "$PKGS"
