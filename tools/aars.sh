#!/bin/bash
# Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AARs that
# maven-dependency-plugin copied under target/aar, puts their classes on the class path (the main
# ones in target/classes, the test ones in target/test-classes), and compiles the app's resources
# and the libraries' with Debian's aapt into R classes and a resources apk that Robolectric reads
# through com/android/tools/test_config.properties.
set -euo pipefail
cd "$1"
T=$PWD/target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=()
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  for aar in $(cd "$T/aar/$scope" && find . -name '*.aar' | sort); do
    dir=$T/aars/${aar%/*}            # keeps the group id: two artifacts share a file name
    mkdir -p "$dir" && unzip -q -o "$T/aar/$scope/$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/$out"
    if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mironex.documentreader
PROPS
