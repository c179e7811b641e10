#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars and runs Debian's aapt over the resources.

Classes of each AAR (classes.jar, libs/*.jar) go to target/classes, those of test-only AARs
(androidx.test) to target/test-classes. aapt makes the R classes (io.rong.callkit for the app,
io.rong.imkit and one per AAR package with resources) in target/generated-sources/r and the
resource table target/resources.ap_ that Robolectric reads.
Usage: aars.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages whose R$... classes the first commit holds: aapt must not make another R there.
OWN_R = {"com.blankj.utilcode", "com.lxj.xpopup", "com.faceunity.ui", "com.milavia.huanlian",
         "com.beltavik.base"}


def unpack(target):
    root = os.path.join(target, "aar")
    shutil.rmtree(root, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(root, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(target, "test-classes" if name.startswith("androidx.test") else "classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        if name.startswith("androidx.test"):
            continue
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_values(res)
            res_dirs.append(res)
            manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if package not in OWN_R:
                packages.append(package)
    return res_dirs, packages


def fix_values(res):
    """Edits that Debian's aapt 10 needs in AAR values files."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        fixed = re.sub(r'<attr format="[^"]*" name="(android:translation[XYZ])"', r'<attr name="\1"', text)
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
        if fixed != text:
            open(path, "w", encoding="utf-8").write(fixed)


def ids_file(target, res_dirs):
    """Declares every @+id of all res folders, so that an @id used before its @+id resolves."""
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(path, encoding="utf-8").read()))
    gen = os.path.join(target, "generated-res")
    os.makedirs(os.path.join(gen, "values"), exist_ok=True)
    with open(os.path.join(gen, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            f.write(f'    <item type="id" name="{i}"/>\n')
        f.write("</resources>\n")
    return gen


def main():
    base, target = sys.argv[1], sys.argv[2]
    res_dirs, packages = unpack(target)
    app_res = os.path.join(base, "src", "main", "res")
    gen = ids_file(target, [app_res] + res_dirs)
    out = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", app_res]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-S", gen, "--custom-package", "io.rong.callkit",
            "--extra-packages", ":".join(["io.rong.imkit"] + packages),
            "-J", out, "-F", os.path.join(target, "resources.ap_")]
    sys.exit(subprocess.run(cmd).returncode)


if __name__ == "__main__":
    main()
