#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR dependencies on the class
# path and makes R classes with Debian's aapt from the app's resources and the AARs' resources.
#   $1 project directory, $2 build directory (target)
set -euo pipefail
base=$1
target=$2
android=$target/android
rdir=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$android/aars" "$target/classes" "$target/test-classes" "$rdir"

# build-classpath writes one line with ':' between paths and no final newline.
list() { tr ':' '\n' < "$1"; echo; }
main=$(list "$android/main-aars.txt" | sed '/^$/d' | sort -u)
all=$(list "$android/all-aars.txt" | sed '/^$/d' | sort -u)
testonly=$(comm -13 <(echo "$main") <(echo "$all"))

unpack() { # aar, destination for its classes
  local aar=$1 dest=$2 name jar
  name=$(basename "$aar" .aar)
  local dir=$android/aars/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest"
  done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions" "$dest/META-INF/MANIFEST.MF"
}
for aar in $main; do unpack "$aar" "$target/classes"; done
for aar in $testonly; do unpack "$aar" "$target/test-classes"; done

# Debian's aapt is Android 10's: rewrite the two forms it cannot read.
find "$android/aars" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'

res_args=(-S "$base/src/main/res")
packages=app
for aar in $main; do
  dir=$android/aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# Android 10's framework resources lack the microphone foreground service type.
sed 's/ android:foregroundServiceType="microphone"//' "$base/src/main/AndroidManifest.xml" > "$android/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$android/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" --extra-packages "$packages" -J "$rdir" -F "$android/resources.ap_"
