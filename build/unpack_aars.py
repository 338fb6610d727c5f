#!/usr/bin/env python3
"""Unpacks each AAR of libs/ into target/aars/<name>/ (res/, AndroidManifest.xml, R.txt) and puts the
classes of its classes.jar and libs/*.jar (with their META-INF/*.kotlin_module, which Kotlin needs to
find top-level functions) into target/classes, so that the module's jar holds them.
Usage: unpack_aars.py <dir of .aar files> <aars out dir> <classes out dir>"""
import io, os, sys, zipfile

src, out, classes = sys.argv[1:4]
for name in sorted(os.listdir(src)):
    if not name.endswith('.aar'):
        continue
    dest = os.path.join(out, name[:-4])
    stamp = os.path.join(dest, '.unpacked')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(src, name)):
        continue
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        aar.extractall(dest)
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith('/') or member == 'META-INF/MANIFEST.MF' \
                                or member.endswith(('.SF', '.RSA', '.DSA')):
                            continue
                        jar.extract(member, classes)
    open(stamp, 'w').close()
