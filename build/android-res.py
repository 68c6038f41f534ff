#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources).

1. copies src/main/java, less the globs of the pom's app.sources.out, to target/app-sources;
2. unpacks the AARs that maven-dependency-plugin copied: classes to target/classes
   (test-only AARs to target/test-classes), resources to target/aars/unpacked;
3. rewrites the aapt2-isms of the AAR resources that Debian's aapt 1 rejects;
4. builds target/framework-ext/framework-ext.apk (framework resources newer than API 29);
5. runs aapt: target/resources.ap_ and R.java of the app;
6. writes the same R under the section packages, and one R per library package.
Usage: android-res.py BASEDIR TARGET ANDROID_ALL_JAR APP_PACKAGE [GLOBS...]
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
# packages whose sources import the app's R under their own name
SECTION_PACKAGES = ["com.galvino.livecams.mylivecamerastst", "com.example.liveearthmap"]


def run(cmd, **kw):
    return subprocess.run(cmd, check=True, capture_output=True, text=True, **kw)


def copy_sources(base, target, globs):
    src = os.path.join(base, "src", "main", "java")
    out = os.path.join(target, "app-sources")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out)
    for g in globs:
        for p in glob.glob(os.path.join(out, g), recursive=True):
            if os.path.isfile(p):
                os.remove(p)


def unpack_aars(target):
    unpacked = os.path.join(target, "aars", "unpacked")
    shutil.rmtree(unpacked, ignore_errors=True)
    res_dirs = []
    for kind, classes in (("main", "classes"), ("test", "test-classes")):
        out_classes = os.path.join(target, classes)
        os.makedirs(out_classes, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(target, "aars", kind, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            d = os.path.join(unpacked, name)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for m in z.namelist():
                            if m.startswith("META-INF/") and not m.endswith(".kotlin_module"):
                                continue
                            z.extract(m, out_classes)
            res = os.path.join(d, "res")
            if kind == "main" and os.path.isdir(res) and os.listdir(res):
                res_dirs.append(d)
    return res_dirs


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_resources(aar_dirs):
    macros = {}
    files = []
    for d in aar_dirs:
        files += glob.glob(os.path.join(d, "res", "**", "*.xml"), recursive=True)
    for f in files:
        if os.sep + "values" in f:
            with open(f, encoding="utf-8") as fh:
                for m in MACRO.finditer(fh.read()):
                    macros[m.group(1)] = m.group(2).strip()
    for f in files:
        with open(f, encoding="utf-8") as fh:
            text = fh.read()
        new = text
        if os.sep + "values" in f:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)"></id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            new = MACRO.sub("", new)
        if "@macro/" in new:
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(new)


def declare_ids(target, res_roots):
    ids = set()
    pat = re.compile(r'@\+?id/([A-Za-z0-9_.]+)')
    for r in res_roots:
        for f in glob.glob(os.path.join(r, "**", "*.xml"), recursive=True):
            with open(f, encoding="utf-8", errors="ignore") as fh:
                ids.update(pat.findall(fh.read()))
    d = os.path.join(target, "aars", "ids", "res", "values")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "aapt1_ids.xml"), "w") as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            fh.write('  <item type="id" name="%s"/>\n' % i)
        fh.write("</resources>\n")
    return os.path.join(target, "aars", "ids", "res")


def framework_ext(target, android_all):
    """Framework resources of API 30+ that framework-res.apk (API 29) lacks, as a second package 0x01."""
    out = os.path.join(target, "framework-ext")
    apk = os.path.join(out, "framework-ext.apk")
    if os.path.exists(apk):
        return apk
    shutil.rmtree(out, ignore_errors=True)
    known = set()
    dump = run(["aapt", "dump", "resources", FRAMEWORK_RES]).stdout
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+):', dump):
        known.add((m.group(1), m.group(2)))
    kinds = ["attr", "id", "color", "dimen", "string", "style", "integer", "bool", "drawable"]
    entries = []
    for k in kinds:
        text = run(["javap", "-constants", "-classpath", android_all, "android.R$" + k]).stdout
        for m in re.finditer(r'public static final int (\w+) = (-?\d+);', text):
            name = m.group(1)
            if k == "style":
                name = name.replace("_", ".")
            if (k, name) not in known:
                entries.append((k, name, int(m.group(2)) & 0xFFFFFFFF))
    res = os.path.join(out, "res", "values")
    os.makedirs(res)
    values = {"attr": '<attr name="%s" format="integer"/>', "id": '<item type="id" name="%s"/>',
              "color": '<color name="%s">#ff000000</color>', "dimen": '<dimen name="%s">0dp</dimen>',
              "string": '<string name="%s">-</string>', "style": '<style name="%s"/>',
              "integer": '<integer name="%s">0</integer>', "bool": '<bool name="%s">false</bool>',
              "drawable": '<drawable name="%s">#00000000</drawable>'}
    with open(os.path.join(res, "values.xml"), "w") as fh:
        fh.write("<resources>\n")
        for k, n, _ in entries:
            fh.write("  " + values[k] % n + "\n")
        fh.write("</resources>\n")
    with open(os.path.join(res, "public.xml"), "w") as fh:
        fh.write("<resources>\n")
        for k, n, v in entries:
            fh.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (k, n, v))
        fh.write("</resources>\n")
    manifest = os.path.join(out, "AndroidManifest.xml")
    with open(manifest, "w") as fh:
        fh.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", manifest, "-S", os.path.join(out, "res"), "-F", apk])
    return apk


def aapt_package(base, target, ext_apk, aar_dirs, ids_res):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # aapt 1 knows the flags of API 29 only (not foregroundServiceType "specialUse"); Robolectric reads the source manifest
    manifest = os.path.join(target, "AndroidManifest.xml")
    with open(os.path.join(base, "src", "main", "AndroidManifest.xml"), encoding="utf-8") as fh:
        text = re.sub(r'\s+android:foregroundServiceType="[^"]*"', "", fh.read())
    with open(manifest, "w", encoding="utf-8") as fh:
        fh.write(text)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", manifest,
           "-I", FRAMEWORK_RES, "-I", ext_apk,
           "-S", os.path.join(base, "src", "main", "res")]
    for d in aar_dirs:
        cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-S", ids_res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "--output-text-symbols", target, "-F", os.path.join(target, "resources.ap_")]
    p = subprocess.run(cmd, capture_output=True, text=True)
    err = "\n".join(l for l in p.stderr.splitlines() if "entry count inconsistent" not in l
                    and not l.startswith("ResourceType W"))
    if p.returncode != 0:
        sys.stderr.write(err + "\n")
        sys.exit(p.returncode)
    return gen


def write_r_classes(target, gen, app_package, aar_dirs):
    app_dir = os.path.join(gen, *app_package.split("."))
    with open(os.path.join(app_dir, "R.java"), encoding="utf-8") as fh:
        app_r = fh.read()
    for pkg in SECTION_PACKAGES:
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as fh:
            fh.write(app_r.replace("package %s;" % app_package, "package %s;" % pkg, 1))
    # values of every symbol, from aapt's R.txt
    table = {}
    with open(os.path.join(target, "R.txt")) as fh:
        for line in fh:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    for d in aar_dirs:
        rtxt = os.path.join(d, "R.txt")
        man = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        with open(man, encoding="utf-8") as fh:
            m = re.search(r'package="([^"]+)"', fh.read())
        if not m or m.group(1) == app_package:
            continue
        pkg = m.group(1)
        by_kind = {}
        with open(rtxt) as fh:
            for line in fh:
                parts = line.rstrip("\n").split(" ", 3)
                if len(parts) == 4 and (parts[1], parts[2]) in table:
                    by_kind.setdefault(parts[1], []).append(parts[2])
        out_dir = os.path.join(gen, *pkg.split("."))
        os.makedirs(out_dir, exist_ok=True)
        path = os.path.join(out_dir, "R.java")
        lines = ["package %s;" % pkg, "", "public final class R {"]
        for kind in sorted(by_kind):
            lines.append("  public static final class %s {" % kind)
            for name in sorted(set(by_kind[kind])):
                jtype, value = table[(kind, name)]
                if jtype == "int[]":
                    lines.append("    public static final int[] %s = %s;" % (name, value))
                else:
                    lines.append("    public static final int %s = %s;" % (name, value))
            lines.append("  }")
        lines.append("}")
        with open(path, "w") as fh:
            fh.write("\n".join(lines) + "\n")


def main():
    base, target, android_all, app_package = sys.argv[1:5]
    globs = " ".join(sys.argv[5:]).split()
    copy_sources(base, target, globs)
    aar_dirs = unpack_aars(target)
    rewrite_resources(aar_dirs)
    ids_res = declare_ids(target, [os.path.join(base, "src", "main", "res")] + [os.path.join(d, "res") for d in aar_dirs])
    ext_apk = framework_ext(target, android_all)
    gen = aapt_package(base, target, ext_apk, aar_dirs, ids_res)
    write_r_classes(target, gen, app_package, aar_dirs)


if __name__ == "__main__":
    main()
