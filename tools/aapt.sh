#!/usr/bin/env bash
# usage: aapt.sh <manifest> <app res dir> <unpacked aars dir> <framework-res.apk> <out .ap_> <out R java dir> [<app package R dir for comparison>]
# Compiles app res + every AAR's res with Debian's aapt (v1) against Debian's framework-res.apk (API 29: the newer
# android attrs that aapt2to1.py drops go back into the R classes through fix-r.py and $ANDROID_ALL_JAR) and writes
#  - <out .ap_>  resources apk for Robolectric (android_resource_apk)
#  - R.java for every library package (androidx.appcompat.R, ...) into <out R java dir>
#  - the app package's own R.java is moved away (the hand-written one in src/ is used) to [<app R dir>]
set -euo pipefail
manifest=$1; appres=$2; aars=$3; frameworkres=$4; apk=$5; rdir=$6; appr=${7:-}
mkdir -p "$(dirname "$apk")" "$rdir"
resargs=(-S "$appres")
assets=$(dirname "$manifest")/assets; [ -d "$assets" ] && resargs+=(-A "$assets")  # Robolectric reads assets from the .ap_
pkgs=()
for d in $(ls -d "$aars"/*/ | sort); do
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
pkgs+=(${EXTRA_PACKAGES:-})  # the project's own library packages that share the app's res
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
gen=$(mktemp -d); trap 'rm -rf "$gen"' EXIT
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${resargs[@]}" -I "$frameworkres" \
  --extra-packages "$extra" -J "$gen" -F "$apk"
# library R classes -> generated sources; app R -> aside (hand-written R.java in src wins)
app_dir=$gen/$(echo "$app_pkg" | tr . /)
if [ -n "$appr" ]; then mkdir -p "$appr"; cp "$app_dir/R.java" "$appr/R.java.txt"; fi
rm -f "$app_dir/R.java"
rm -rf "$rdir"; mkdir -p "$rdir"; cp -r "$gen"/. "$rdir"/
if [ -n "${ANDROID_ALL_JAR:-}" ] && [ -f "$aars/_removed_styleable_attrs.txt" ]; then
  python3 "$(dirname "$0")/fix-r.py" "$rdir" "$aars/_removed_styleable_attrs.txt" "$ANDROID_ALL_JAR"
fi
echo "aapt: $(find "$rdir" -name R.java | wc -l) library R classes, apk $(du -h "$apk" | cut -f1)"
