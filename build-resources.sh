#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): puts the classes of the AARs, which Maven
# leaves off the class path, into target/classes (test-only AARs into target/test-classes), links
# the app's and the AARs' resources with aapt2 into one resource apk and the R classes, and tells
# Robolectric where the manifest and the resource apk are.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")"
target=$PWD/target
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

main_aars=$(tr ':' '\n' < "$target/aars-main.txt")
links=() packages=()
n=0
for aar in $(tr ':' '\n' < "$target/aars-all.txt"); do
  n=$((n + 1)); dir=$work/$n
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  out=$target/test-classes
  grep -qxF "$aar" <<< "$main_aars" && out=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    links+=(-R "$dir/res.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt2 compile --dir src/main/res -o "$work/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "bitpit.launcher:${packages[*]}")
aapt2 link -o "$target/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$framework_res" \
  --auto-add-overlay "${links[@]}" -R "$work/app.zip" "${assets[@]}" \
  --java "$target/generated-sources/r" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=app.animation
PROPS
