#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (test-scope ones to target/test-classes), then aapt makes R for the app and
# every library package and packs the resources for Robolectric.
set -euo pipefail
target=$1
frameworkres=$2
base=$(cd "$target/.." && pwd)
work=$target/aar-unpacked
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resdirs=()
packages=()
for scope in compile runtime provided test; do
  [ -d "$target/aars/$scope" ] || continue
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; fi
    done
    if [ "$scope" = test ]; then continue; fi
    # AndroidX AARs (pulled in by Firebase) repeat the support library's resources with other
    # formats: their packages get an R from the support library's resources instead.
    if [ -d "$dir/res" ] && [[ $name != androidx.* ]]; then resdirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
# Resources of the stand-ins for libraries that no registry serves (stubs/res), for their packages.
if [ -d "$base/stubs/res" ]; then
  resdirs=(-S "$base/stubs/res" "${resdirs[@]}")
  packages+=($(cat "$base/stubs/res-packages" 2>/dev/null))
fi
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$frameworkres" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/avengers.ap_"
