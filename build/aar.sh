#!/usr/bin/env bash
# Explodes the AARs that Maven copied into target/aars, puts their classes on the class
# paths (main: target/classes, test: target/test-classes) and runs Debian's aapt over the
# app's and the libraries' resources: R sources in target/generated-sources/r and the
# resource table in target/resources.ap_ (read by Robolectric).
set -euo pipefail
t=target
res=(); pkgs=()
for scope in main test; do
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  mkdir -p "$dest"
  for aar in "$t"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; (cd "$dir" && jar xf "$OLDPWD/$aar")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$dest" && jar xf "$OLDPWD/$jar")
    done
    rm -rf "$dest/META-INF"
    [ "$scope" = main ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$pkg")
    # androidx resources clash with the support library's attributes: their packages stay.
    if [ -d "$dir/res" ] && [[ "$pkg" != androidx.* ]]; then res+=(-S "$dir/res"); fi
  done
done
mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
