#!/usr/bin/env bash
# The Android part of the build that Maven can't do, run by Maven in generate-sources:
# copies the sources that compile, unpacks the AARs, merges the manifests and links the
# resources with aapt2 into R classes and the resource apk that Robolectric reads.
# $1: the class path of manifest-merger.
set -euo pipefail
cd "$(dirname "$0")/.."
MERGER_CP="$1"
T=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/flat target/classes target/test-classes target/generated-sources/r

# The sources: src/main/java less the files that excluded-sources.txt names.
rm -rf target/src-main
cp -r src/main/java target/src-main
{ grep -v -e '^#' -e '^$' excluded-sources.txt || true; } | cut -d' ' -f1 | (cd target/src-main && xargs -r rm)

# Unpacks an AAR once: its classes go to $2, its resources are compiled.
unpack() {
  local name dir jar
  name=$(basename "$1" .aar)
  dir=$T/aar/$name
  if [ ! -f $dir/.done ]; then
    rm -rf $dir
    unzip -q -o "$1" -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    # flexible-adapter 5.1.0 is compiled for Java 21 (class files of version 65) but calls nothing
    # newer than Java 17: its class files are marked 61, so that javac 17 and the JVM read them.
    if [ "$name" = flexible-adapter-5.1.0 ]; then
      unzip -Z1 $dir/classes.jar '*.class' | (cd "$2" && xargs perl -0777 -pi -e 'substr($_, 6, 2) = pack("n", 61)')
    fi
    if [ -d $dir/res ] && [ -n "$(ls -A $dir/res)" ]; then
      aapt2 compile --dir $dir/res -o $T/flat/$name.zip
    fi
    touch $dir/.done
  fi
}

manifests=()
packages=()
overlays=()
for aar in $(tr ':' '\n' < $T/aars.txt); do
  unpack "$aar" target/classes
  name=$(basename "$aar" .aar)
  manifests+=("$T/aar/$name/AndroidManifest.xml")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)")
  if [ -f $T/flat/$name.zip ]; then overlays+=(-R $T/flat/$name.zip); fi
done
for aar in $(tr ':' '\n' < $T/all-aars.txt); do
  if ! grep -qF "$aar" $T/aars.txt; then unpack "$aar" target/test-classes; fi
done

java -cp "$MERGER_CP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
  --libs "$(IFS=:; echo "${manifests[*]}")" --placeholder applicationId=cos.mos.jigsaw \
  --remove-tools-declarations --out $T/AndroidManifest.xml > $T/merger.log

rm -f $T/flat/app.zip
if [ -n "$(ls -A src/main/res 2>/dev/null)" ]; then
  aapt2 compile --dir src/main/res -o $T/flat/app.zip
  overlays+=(-R $T/flat/app.zip)
fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt2 link -I $FRAMEWORK --manifest $T/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" "${assets[@]}" \
  --java target/generated-sources/r --stable-ids src/main/stable-ids.txt \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx cos.mos.jigsaw | paste -sd:)" \
  -o $T/resources.ap_

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
EOF
