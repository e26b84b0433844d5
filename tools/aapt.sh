#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes onto the class
# paths, res/ and manifest beside them), then links the app's resources with the
# libraries' through Debian's aapt (1): writes R for the app and every library
# package, the resource APK, and the Robolectric test_config.properties.
# Usage (from the pom, in the project root): bash tools/aapt.sh FRAMEWORK_RES_APK
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
target="$PWD/target"
gen="$target/generated-sources/r"
for scope in main test; do
  classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
  mkdir -p "$classes"
  for file in "$target/aar/$scope"/*.aar; do
    dir="${file%.aar}"
    [ -d "$dir" ] && continue
    unzip -q -o "$file" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || [ -f "$dir/classes.jar" ]
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
  done
done
packages=(com.sollevik.edit com.viterbi.common com.prilania.neweditaudio1929 com.kwad.sdk)
res_args=(-S src/main/res)
for aar in "$target"/aar/main/*/; do
  aar="${aar%/}"
  manifest="$aar/AndroidManifest.xml"
  [ -f "$manifest" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -n1 | cut -d'"' -f2)
  # these packages' R classes are in src/main/java and keep their own numbers
  case "$pkg" in com.gyf.immersionbar|com.library.middle) ;; *) packages+=("$pkg") ;; esac
  [ -d "$aar/res" ] || continue
  # the three fix-ups aapt 1 needs on library resources
  find "$aar/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
    's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g' {} +
  find "$aar/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  res_args+=(-S "$aar/res")
done
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.gysh.qwyyhzji
PROPS
