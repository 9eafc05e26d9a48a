#!/usr/bin/env python3
"""Android resource step of the Maven build (no Android SDK here).

Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and libs/*.jar go into
target/classes, their res/ is made readable for Debian's aapt v1. Then links src/main/res with every AAR's res into
target/resources.ap_ and writes the R classes: com.zaltabex.module_home and com.zaltabex.libbasecoreui with every
symbol, each AAR's package with only its own symbols (values from the linked table).
Usage: python3 build/android.py /usr/share/android-framework-res/framework-res.apk
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
T = "target"
APP_PACKAGES = ["com.zaltabex.module_home", "com.zaltabex.libbasecoreui"]
# Support-library AARs are there for their classes only (arouter calls android.support.v4 classes).
CLASSES_ONLY = re.compile(r"^support-(compat|fragment)-")


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text


def fix_res(src, dst):
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = fix_values(text) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, "aar", name)
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(os.path.join(out, "raw"))
        if os.path.isdir(os.path.join(out, "raw", "res")) and not CLASSES_ONLY.match(name):
            fix_res(os.path.join(out, "raw", "res"), os.path.join(out, "res"))
        open(stamp, "w").close()
    for jar in [os.path.join(out, "raw", "classes.jar")] + glob.glob(os.path.join(out, "raw", "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.endswith("/") and not entry.upper().startswith("META-INF/MANIFEST"):
                        target = os.path.join(T, "classes", entry)
                        if not os.path.exists(target):
                            z.extract(entry, os.path.join(T, "classes"))
    package = None
    manifest = os.path.join(out, "raw", "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        package = m.group(1) if m else None
    res = os.path.join(out, "res")
    symbols = os.path.join(out, "raw", "R.txt")
    return package, (res if os.path.isdir(res) else None), (symbols if os.path.exists(symbols) else None)


def lstar_package():
    """core 1.9.0 uses android:lStar (API 31), which API 29's framework-res lacks: a tiny include declares it."""
    base = os.path.join(T, "lstar")
    apk = os.path.join(base, "lstar.apk")
    if not os.path.exists(apk):
        os.makedirs(os.path.join(base, "res", "values"), exist_ok=True)
        open(os.path.join(base, "AndroidManifest.xml"), "w").write(
            '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
        open(os.path.join(base, "res", "values", "attrs.xml"), "w").write(
            '<resources><attr name="lStar" format="float"/>'
            '<public type="attr" name="lStar" id="0x01010647"/></resources>\n')
        subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(base, "AndroidManifest.xml"),
                        "-S", os.path.join(base, "res"), "-F", apk], check=True)
    return apk


def read_symbols(path):
    """R.txt lines -> {(type, name): (javatype, value)} in file order."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, names, table, final):
    types = {}
    for key in names:
        if key in table:
            types.setdefault(key[0], []).append(key)
    mod = "public static final " if final else "public static "
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("  public static final class %s {" % rtype)
        for key in types[rtype]:
            jtype, value = table[key]
            if jtype == "int[]":
                value = "new int[] " + value
            lines.append("    %s%s %s = %s;" % (mod, jtype, key[1], value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(T, "generated-sources", "r", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    libraries = [unpack(aar) for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar")))]
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for _, res, _ in libraries:
        if res:
            command += ["-S", res]
    os.makedirs(os.path.join(T, "r-app"), exist_ok=True)
    command += ["-A", "src/main/assets", "-I", FRAMEWORK, "-I", lstar_package(),
                "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-J", os.path.join(T, "r-app"), "--output-text-symbols", T, "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(command, check=True)
    table = read_symbols(os.path.join(T, "R.txt"))
    shutil.rmtree(os.path.join(T, "generated-sources", "r"), ignore_errors=True)
    for package in APP_PACKAGES:
        write_r(package, list(table), table, True)
    by_package = {}
    for package, _, symbols in libraries:
        if package and symbols:
            by_package.setdefault(package, []).extend(read_symbols(symbols))
    for package, names in by_package.items():
        write_r(package, list(dict.fromkeys(names)), table, False)


if __name__ == "__main__":
    main()
