#!/usr/bin/env bash
# Android part of the Maven build (no Gradle, no SDK): run by exec-maven-plugin in generate-sources.
#  1. copies src/main/java minus src/build/excluded-sources.txt into target/app-src (what is compiled);
#  2. unpacks the AARs' classes into target/classes (test-only AARs into target/test-classes);
#  3. makes R.java, R.txt and app.ap_ with Debian's aapt from the app's and the AARs' res;
#  4. writes each library package's R (src/build/lib-r.pl) and Robolectric's test_config.properties.
set -euo pipefail
base="$1"; pkg="$2"
t="$base/target"
cd "$base"

# 1. Sources
rm -rf "$t/app-src"; mkdir -p "$t/app-src"
grep -vE '^\s*(#|$)' src/build/excluded-sources.txt | sed 's/\s*#.*$//' > "$t/excluded-sources.lst" || true
tar -C src/main/java -cf - --exclude-from="$t/excluded-sources.lst" . | tar -C "$t/app-src" -xf -

unpack() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

# 2. AARs
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x"
resdirs=(); assetdirs=()
for scope in main test; do
  [ -d "$t/aar/$scope" ] || continue
  for aar in "$t/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    if [ "$scope" = test ] && [ -f "$t/aar/main/$name.aar" ]; then continue; fi
    x="$t/aar-x/$name"
    if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
      rm -rf "$x"; unpack "$aar" "$x"
      dest="$t/classes"; [ "$scope" = test ] && dest="$t/test-classes"
      [ -f "$x/classes.jar" ] && unpack "$x/classes.jar" "$dest"
      for j in "$x"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$dest"; done
      if [ -d "$x/res" ]; then
        # aapt v1: <id> tags, android: attrs redeclared with a format, @id used before @+id
        find "$x/res" -name '*.xml' -path '*/values*' -exec perl -pi -e \
          's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr\b[^>]*>#my $a = $&; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; $a#ge' {} +
        ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$x/res" | sort -u | sed 's#@+id/##') || true
        if [ -n "$ids" ]; then
          mkdir -p "$x/res/values"
          { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
            for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done
            echo '</resources>'; } > "$x/res/values/zz_aapt1_ids.xml"
        fi
      fi
      touch "$x/.done"
    fi
    if [ "$scope" = main ]; then
      [ -d "$x/res" ] && resdirs+=("-S" "$x/res")
      [ -d "$x/assets" ] && assetdirs+=("$x/assets")
    fi
  done
done

# 3. aapt
rm -rf "$t/res-app" "$t/assets-merged" "$t/generated-sources/r"
mkdir -p "$t/res-app" "$t/assets-merged" "$t/generated-sources/r" "$t/aapt"
[ -d src/main/res ] && cp -r src/main/res/. "$t/res-app/"
for a in "${assetdirs[@]}"; do cp -r "$a/." "$t/assets-merged/"; done
[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets-merged/"
aapt package -f --auto-add-overlay -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S "$t/res-app" "${resdirs[@]}" -A "$t/assets-merged" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --output-text-symbols "$t/aapt" -F "$t/app.ap_"

# 4. Library R classes and Robolectric's config
perl src/build/lib-r.pl "$t/aapt/R.txt" "$t/generated-sources/r" "$pkg" "$t/aar-x"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=$pkg
EOF
