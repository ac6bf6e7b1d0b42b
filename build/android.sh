#!/usr/bin/env bash
# Android part of the Maven build (see pom.xml, execution "android"):
#   1. unpacks every AAR dependency into target/aars/<artifact>-<version>;
#   2. joins their classes into target/aar-classes.jar (test-only AARs into target/aar-test-classes.jar),
#      which pom.xml puts on the class paths;
#   3. runs Debian's aapt over src/main/res and the AARs' resources: the R classes into
#      target/generated-sources/r, the compiled resources and assets into target/resources.ap_.
# Arguments: the build directory, framework-res.apk.
set -euo pipefail
target=$(cd "$1" && pwd) framework=$2
test_only="monitor espresso-idling-resource"

rm -rf "$target/aars" "$target/aar-classes" "$target/aar-test-classes"
mkdir -p "$target/aars" "$target/aar-classes" "$target/aar-test-classes" "$target/generated-sources/r"

# lines "maven.dependency.<group>.<artifact>.aar.path=<file>" from the antrun step
sed -n 's/^maven\.dependency\..*\.\([^.]*\)\.aar\.path=\(.*\)$/\1 \2/p' "$target/dependencies.properties" |
while read -r artifact file; do
  file=${file//\\:/:}
  dir="$target/aars/$(basename "$file" .aar)"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
  classes="$target/aar-classes"
  [[ " $test_only " == *" $artifact "* ]] && classes="$target/aar-test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
  done
done
rm -f "$target/aar-classes.jar" "$target/aar-test-classes.jar"
jar cf "$target/aar-classes.jar" -C "$target/aar-classes" .
jar cf "$target/aar-test-classes.jar" -C "$target/aar-test-classes" .

# every AAR with resources, and the package of its R class (androidx.cardview.R is in src/main/java)
res=() packages=pt.tetrapi.quadeza
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case $dir in */monitor-*) continue;; esac
  res+=(-S "$dir/res")
  [ "$package" = androidx.cardview ] || packages="$packages:$package"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
