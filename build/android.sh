#!/usr/bin/env bash
# Android build steps Gradle would do: unpacks each AAR copied to $1/aars, puts their classes
# in $1/aar-classes, and runs aapt on the app's resources and every AAR's, which writes R for the
# app and for each library package, the resource apk and the config Robolectric reads.
set -euo pipefail
target="$1"; framework="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
main="$root/src/main"
[ -f "$target/aar-classes/.done" ] && [ "$target/aar-classes/.done" -nt "$main/res" ] \
  && [ "$target/aar-classes/.done" -nt "$main/AndroidManifest.xml" ] && exit 0
rm -rf "$target/aar" "$target/aar-classes" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/aar-classes"; fi
    # Kotlin finds top-level functions through each jar's module file; two AARs name theirs
    # library_release.kotlin_module, so every one is kept under a name of its own
    for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$jar" "$m" > "$target/aar-classes/META-INF/$(basename "$dir")-$(basename "$jar" .jar)-${m##*/}"
    done
  done
  # aapt reads the older values form: <id name="x"/> is <item type="id" name="x"/>
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
  # attributes newer than the framework aapt links against (API 29) are left out
  grep -rlE 'android:lStar' "$dir/res" 2>/dev/null | xargs -r sed -i -E '/<attr name="android:lStar"/d; s/android:lStar="[^"]*"//g' || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$target"/aar-classes/module-info.class "$target"/aar-classes/META-INF/*.SF "$target"/aar-classes/META-INF/*.RSA
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" -A "$main/assets" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorvelin.dorvelin
PROPS
touch "$target/aar-classes/.done"
