#!/usr/bin/env python3
"""Build step before compiling (run by Maven in generate-sources).

1. Puts every unpacked AAR's classes (classes.jar, libs/*.jar) into <build>/classes, so they are
   on the compile and test class paths.
2. Copies each AAR's res/ with the rewrites that Debian's aapt 1 needs, then runs aapt once to make
   R for the app and for every library package, and the resource APK.
3. Writes the config that Robolectric reads: manifest, resource APK, package.
Usage: prepare.py <basedir> <builddir>
"""
import os, re, shutil, subprocess, sys, zipfile

base, build = sys.argv[1], sys.argv[2]
aar_dir = os.path.join(build, "aar")
classes = os.path.join(build, "classes")
framework = "/usr/share/android-framework-res/framework-res.apk"

# 1. AAR classes (each AAR once, when it is first unpacked)
os.makedirs(classes, exist_ok=True)
files = os.path.join(build, "aar-files")
libs = sorted(name[:-4] for name in os.listdir(files))
for lib in libs:
    dest = os.path.join(aar_dir, lib)
    if os.path.isdir(dest):
        continue
    zipfile.ZipFile(os.path.join(files, lib + ".aar")).extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libdir = os.path.join(dest, "libs")
    if os.path.isdir(libdir):
        jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if (n.endswith(".class") and not n.startswith("META-INF/")) or n.endswith(".kotlin_module"):
                        z.extract(n, classes)

# 2. resources
res_copies, packages = [], []
for lib in libs:
    res = os.path.join(aar_dir, lib, "res")
    manifest = os.path.join(aar_dir, lib, "AndroidManifest.xml")
    rtxt = os.path.join(aar_dir, lib, "R.txt")
    if os.path.exists(manifest) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if pkg not in packages:
            packages.append(pkg)
    if not os.path.isdir(res):
        continue
    copy = os.path.join(build, "aar-res", lib)
    shutil.rmtree(copy, ignore_errors=True)
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(copy, d))
        for f in os.listdir(os.path.join(res, d)):
            data = open(os.path.join(res, d, f), "rb").read()
            if f.endswith(".xml"):
                text = data.decode("utf-8")
                if d.startswith("values"):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                    text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
                elif d.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            open(os.path.join(copy, d, f), "wb").write(data)
    if os.path.isdir(copy):
        res_copies.append(copy)

gen = os.path.join(build, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(base, "src/main/res")]
for copy in res_copies:
    cmd += ["-S", copy]
cmd += ["-I", framework, "--auto-add-overlay", "-F", os.path.join(build, "resources.ap_")]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(r.returncode)

# androidx.core reads R.styleable.ColorStateListItem_android_lStar (API 31's android:lStar, which
# step 2 left out for API 29): put the framework id back into each R's ColorStateListItem.
lstar = 0x01010647
for d, _, fs in os.walk(gen):
    for f in fs:
        path = os.path.join(d, f)
        text = open(path, encoding="utf-8").read()
        m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\}", text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = sorted([int(x, 16) for x in m.group(1).split(",")] + [lstar])
        pos = ids.index(lstar)
        text = text.replace(m.group(0), "int[] ColorStateListItem = {\n            %s\n        }"
                            % ", ".join("0x%08x" % x for x in ids))
        text = re.sub(r"int (ColorStateListItem_\w+) = (\d+);",
                      lambda k: "int %s = %d;" % (k.group(1), int(k.group(2)) + (int(k.group(2)) >= pos)), text)
        text = text.replace("public static final int ColorStateListItem_alpha",
                            "public static final int ColorStateListItem_android_lStar = %d;\n"
                            "        public static final int ColorStateListItem_alpha" % pos, 1)
        open(path, "w", encoding="utf-8").write(text)

# 3. Robolectric config
cfg_dir = os.path.join(build, "test-classes", "com", "android", "tools")
os.makedirs(cfg_dir, exist_ok=True)
with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(build, "resources.ap_"))
    f.write("android_custom_package=com.talsano.vpn\n")
