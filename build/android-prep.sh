#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs onto the class path, compile res/ with
# Debian's aapt into R and a resource package, and tell Robolectric where that package is.
set -euo pipefail
base=$1; target=$2
cd "$target"

# AARs: classes (and META-INF/*.kotlin_module, which Kotlin needs for top-level functions) onto the class path.
stamp=$(ls aar-files aar-files-test | md5sum | cut -c1-32)
if [ "$(cat aars.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf aars aars-test aars-res
  for kind in "" "-test"; do
    dest=classes; [ -n "$kind" ] && dest=test-classes
    mkdir -p "$dest"
    for f in aar-files$kind/*.aar; do
      n=$(basename "$f" .aar); d=aars$kind/$n
      mkdir -p "$d"; unzip -qo "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*' -d "$dest"
      done
    done
  done
  mkdir -p fw
  (cd fw && rm -rf x && mkdir x && cd x && unzip -qo ../android-all.jar AndroidManifest.xml resources.arsc && jar cf0M ../framework-res.apk AndroidManifest.xml resources.arsc)
  # The app's package `fonts` puts a fonts/ folder first on the class path, where Robolectric's native
  # graphics looks for the system fonts: put those fonts in front of it.
  unzip -qo fw/nativeruntime.jar 'fonts/*' -d test-classes
  java "$base/build/ResFix.java" aars aars-res
  echo "$stamp" > aars.stamp
fi

# Resources: one aapt run for the app and every AAR that has resources.
res_args=(); pkgs=()
for d in aars-res/*/res; do
  n=$(basename "$(dirname "$d")")
  res_args+=(-S "$d")
  if [ -s "aars/$n/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$n/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf generated-sources/r; mkdir -p generated-sources/r
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I fw/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J generated-sources/r --extra-packages "$extra" --custom-package app -F resources.ap_

mkdir -p generated-test-resources/com/android/tools
cat > generated-test-resources/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=app
CFG
