#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do.

Unpacks every AAR and the PullToRefresh apklib that Maven copied to target/libs, puts each AAR's
classes in target/classes, runs Debian's aapt once over the app's res and every library's res
(R.java for the app and each library package, plus the resource apk), and writes the
test_config.properties through which Robolectric finds the manifest and the resource apk.
"""
import os
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(BASE, 'target')
LIBS = os.path.join(TARGET, 'libs')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def package_of(manifest):
    return ET.parse(manifest).getroot().get('package')


def main():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [os.path.join(BASE, 'src', 'main', 'res')], []
    for name in sorted(os.listdir(LIBS)):
        path = os.path.join(LIBS, name)
        if name.endswith('.apklib'):
            out = os.path.join(TARGET, 'apklib')
        elif name.endswith('.aar'):
            out = os.path.join(LIBS, name[:-4])
        else:
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(path) as archive:
            archive.extractall(out)
        for root, _, files in os.walk(out):
            for jar in files:
                if jar.endswith('.jar'):
                    with zipfile.ZipFile(os.path.join(root, jar)) as archive:
                        archive.extractall(classes, [n for n in archive.namelist()
                                                     if n.endswith('.class')])
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
        packages.append(package_of(os.path.join(out, 'AndroidManifest.xml')))

    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(TARGET, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
               '-I', FRAMEWORK, '-J', r_dir, '-F', apk,
               '--extra-packages', ':'.join(sorted(set(packages)))]
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\nandroid_resource_apk=%s\n'
                  'android_merged_assets=%s\n' % (MANIFEST, apk, assets))


if __name__ == '__main__':
    sys.exit(main())
