#!/usr/bin/env bash
# Android resources with Debian's aapt v1, run by Maven in generate-sources (argument: the build folder).
# Unpacks the AARs that Maven copied, mends the library XML that aapt v1 rejects, packages app and library
# res into one resource package, writes R for the app and for each library package, puts the libraries'
# classes where javac and surefire see them, and writes the config Robolectric reads.
set -euo pipefail
out=$(realpath -m "${1:-target}")
here=$(pwd)
stamp=$out/resources.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml build "$out/aar" -newer "$stamp" 2>/dev/null | head -1)" ]; then
    exit 0
fi
lib=$out/aar-unpacked
gen=$out/generated-sources/r
rm -rf "$lib" "$gen" "$out/res-ids"
mkdir -p "$lib" "$gen" "$out/classes" "$out/test-classes/com/android/tools" "$out/res-ids/values"

for aar in "$out"/aar/*.aar; do
    name=$(basename "$aar" .aar | sed -E 's/-[0-9][0-9A-Za-z.-]*$//')
    mkdir -p "$lib/$name"
    unzip -q -o "$aar" -d "$lib/$name"
    [ -f "$lib/$name/classes.jar" ] && unzip -q -o "$lib/$name/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$lib/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
    done
done

# aapt v1 does not know the folders above API 29, aapt2's <id> element, format on android: attrs in
# styleables, fractions written as dimen, or inline <aapt:attr> drawables.
find "$lib" -maxdepth 3 -type d -path '*/res/*' -regex '.*-v3[0-9]' -prune -exec rm -rf {} +
find "$lib" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z]+")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[A-Za-z]+")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
python3 - "$lib" <<'PY'
import glob, os, sys, xml.etree.ElementTree as ET
A = 'http://schemas.android.com/apk/res/android'
AAPT = '{http://schemas.android.com/aapt}attr'
ET.register_namespace('android', A)
ET.register_namespace('tools', 'http://schemas.android.com/tools')
for path in glob.glob(sys.argv[1] + '/*/res/*/*.xml'):
    if 'aapt:attr' not in open(path, encoding='utf-8').read():
        continue
    tree = ET.parse(path)
    res = os.path.dirname(os.path.dirname(path))
    base = os.path.splitext(os.path.basename(path))[0]
    n = 0
    for parent in list(tree.getroot().iter()):
        for child in list(parent):
            if child.tag != AAPT:
                continue
            n += 1
            inner = child[0]
            folder = 'drawable' if inner.tag == 'vector' else 'animator'
            os.makedirs(os.path.join(res, folder), exist_ok=True)
            ET.ElementTree(inner).write(os.path.join(res, folder, '%s__%d.xml' % (base, n)), encoding='utf-8', xml_declaration=True)
            parent.remove(child)
            parent.set('{%s}%s' % (A, child.get('name').split(':')[1]), '@%s/%s__%d' % (folder, base, n))
    tree.write(path, encoding='utf-8', xml_declaration=True)
PY
# Forward @id references in library layouts: declare every id once.
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$lib"/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
} > "$out/res-ids/values/ids.xml"

# Dependents first: the first -S wins where two folders define the same resource.
order="material tedpermission-normal tedpermission glide gifdecoder constraintlayout appcompat appcompat-resources
viewpager2 recyclerview fragment activity coordinatorlayout drawerlayout transition cardview dynamicanimation
vectordrawable-animated vectordrawable"
resargs=(-S src/main/res)
for name in $order $(ls "$lib"); do
    case " ${resargs[*]} " in *" $lib/$name/res "*) continue;; esac
    [ -d "$lib/$name/res" ] && resargs+=(-S "$lib/$name/res")
done
resargs+=(-S "$out/res-ids")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${resargs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_"

# Library code finds its fields through the app's R: nested classes are left open and extended.
app_r=$gen/in/shotby/shoton/R.java
sed -i 's/public static final class /public static class /' "$app_r"
kinds=$(grep -oE 'public static class [a-z]+' "$app_r" | awk '{print $4}')
for manifest in "$lib"/*/AndroidManifest.xml; do
    pkg=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
    [ -z "$pkg" ] || [ "$pkg" = in.shotby.shoton ] && continue
    dir=$gen/${pkg//.//}
    [ -f "$dir/R.java" ] && continue
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for kind in $kinds; do echo "    public static class $kind extends in.shotby.shoton.R.$kind {}"; done
        echo "}"
    } > "$dir/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=in.shotby.shoton
PROPS
touch "$stamp"
