#!/usr/bin/env python3
"""Makes the app's resources with Debian's aapt (Android 10's) and writes the R classes.

Usage: resources.py <project root> <unpacked AARs dir> <out dir>

1. Copies each library's res/ under <out>/libres, mended where aapt 29 can't read it: resource
   dirs for API 30 and later, <macro>, attributes and items that API 29's framework lacks,
   format= on android: attrs in a declare-styleable, @id/x used before @+id/x, fraction dimens.
2. aapt packages src/main/res with the libraries' res as overlays into <out>/resources.apk and
   writes the full symbol table (R.txt).
3. Writes R.java: the full table into pl.jalralin.moje and each package of build/r-packages.txt
   (the code imports R from several packages; each gets the same R), and each library's own
   symbols (its R.txt) into the library's package, with the app's ids.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where the
   manifest and the resource apk are.
R.java files are rewritten only when their text changes, so javac skips them otherwise.
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

root, aars, out = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'pl.jalralin.moje'
# API 30+ attributes that library styleables name; their ids on the SDK the app runs on (35).
NEWER_ANDROID_ATTRS = {'lStar': 0x01010647}
# Libraries whose values win over the others (aapt: the first -S dir wins).
FIRST = ['com.google.android.material.material']
LAST = ['androidx.appcompat.appcompat', 'androidx.core.core']


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]+ android:attr/(\w+)', dump))


KNOWN = framework_attrs()
ANDROID_ATTR = re.compile(r'\s(android:(\w+))="[^"]*"')


def unknown(name):
    return name not in KNOWN


def api_level(dirname):
    m = re.search(r'-v(\d+)', dirname)
    return int(m.group(1)) if m else 0


MACROS = {}


def read_macros(res):
    for dirpath, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="(\w+)">(.*?)</macro>', text, flags=re.S):
                    MACROS[name] = value.strip()


def expand_macros(text):
    for _ in range(3):
        text = re.sub(r'@macro/(\w+)', lambda m: MACROS.get(m.group(1), m.group(0)), text)
    return text


def mend_values(text):
    text = expand_macros(text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id (name="\w+")\s*/>', r'<item type="id" \1/>', text)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    # items of styles that set attributes API 29 lacks
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*/>',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text)

    def styleable(m):
        body = m.group(0)
        body = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?(/>|>.*?</attr>)',
                      lambda a: '' if unknown(a.group(1)) else '<attr name="android:%s"/>' % a.group(1),
                      body, flags=re.S)
        return body
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)
    # a fraction is no dimen for aapt 29
    text = re.sub(r'<dimen name="(\w+)">([\d.]+)%</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)
    # android: attrs of API 30+ used as references
    text = re.sub(r'\?(?:attr/)?android:(?:attr/)?(\w+)', lambda m: m.group(0) if m.group(1) in KNOWN else '@null', text)
    text = re.sub(r'@android:color/system_\w+', '#ff808080', text)
    return text


def mend_xml(text):
    text = expand_macros(text)
    text = text.replace('@id/', '@+id/').replace('@+id/android:', '@android:id/')
    text = ANDROID_ATTR.sub(lambda m: '' if unknown(m.group(2)) else m.group(0), text)
    text = re.sub(r'@android:color/system_\w+', '#ff808080', text)
    text = re.sub(r'\?(?:attr/)?android:(?:attr/)?(\w+)', lambda m: m.group(0) if m.group(1) in KNOWN else '@null', text)
    return text


def copy_library_res(src, dest):
    for sub in sorted(os.listdir(src)):
        if api_level(sub) >= 30:
            continue
        for dirpath, _, files in os.walk(os.path.join(src, sub)):
            rel = os.path.relpath(dirpath, src)
            os.makedirs(os.path.join(dest, rel), exist_ok=True)
            for f in files:
                s, d = os.path.join(dirpath, f), os.path.join(dest, rel, f)
                if f.endswith('.xml'):
                    text = open(s, encoding='utf-8').read()
                    text = mend_values(text) if sub.startswith('values') else mend_xml(text)
                    open(d, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(s, d)


def library_package(aar_dir):
    manifest = open(os.path.join(aar_dir, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def parse_symbols(path):
    """R.txt -> ordered list of (java type, res type, name, value)."""
    syms = []
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            syms.append(tuple(parts))
    return syms


def java_r(package, syms):
    by_type = {}
    for jtype, rtype, name, value in syms:
        by_type.setdefault(rtype, []).append((jtype, name, value))
    lines = ['/* Written by build/resources.py from the aapt symbol table. */',
             'package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


def write_if_changed(path, text):
    if os.path.exists(path) and open(path, encoding='utf-8').read() == text:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(text)


def library_symbols(lib_syms, full):
    """A library's own symbols with the app's ids. A styleable that names an attr of API 30+
    (which aapt 29 dropped) gets it back, with its id on the SDK the app runs on."""
    out, arrays = [], {}
    for jtype, rtype, name, value in lib_syms:
        if (rtype, name) in full:
            out.append((jtype, rtype, name, full[(rtype, name)]))
            if jtype == 'int[]':
                arrays[name] = len(out) - 1
        elif jtype == 'int' and rtype != 'styleable':
            out.append((jtype, rtype, name, '0'))
    for jtype, rtype, name, value in lib_syms:
        if rtype != 'styleable' or jtype != 'int' or (rtype, name) in full:
            continue
        array, _, attr = name.rpartition('_android_')
        if array not in arrays or attr not in NEWER_ANDROID_ATTRS:
            continue
        i = arrays[array]
        members = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', out[i][3])]
        children = [k for k, s in enumerate(out) if s[0] == 'int' and s[1] == 'styleable'
                    and s[2].startswith(array + '_') and int(s[3]) < len(members)]
        child_ids = {k: members[int(out[k][3])] for k in children}
        members = sorted(members + [NEWER_ANDROID_ATTRS[attr]])
        out[i] = ('int[]', 'styleable', array, '{ %s }' % ', '.join('0x%08x' % m for m in members))
        for k, ident in child_ids.items():
            out[k] = ('int', 'styleable', out[k][2], str(members.index(ident)))
        out.append(('int', 'styleable', name, str(members.index(NEWER_ANDROID_ATTRS[attr]))))
    return out


def main():
    libres = os.path.join(out, 'libres')
    libs = []
    for name in sorted(os.listdir(aars)):
        d = os.path.join(aars, name)
        if not os.path.isdir(os.path.join(d, 'res')) and not os.path.exists(os.path.join(d, 'R.txt')):
            continue
        short = re.sub(r'-\d[\w.\-]*$', '', name)
        libs.append((short, d))
    rank = lambda s: (0 if s in FIRST else 2 if s in LAST else 1, LAST.index(s) if s in LAST else 0, s)
    libs.sort(key=lambda l: rank(l[0]))
    stamp = os.path.join(libres, '.done')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < max(os.path.getmtime(d) for _, d in libs):
        shutil.rmtree(libres, ignore_errors=True)
        for short, d in libs:
            read_macros(os.path.join(d, 'res'))
        for short, d in libs:
            if os.path.isdir(os.path.join(d, 'res')):
                copy_library_res(os.path.join(d, 'res'), os.path.join(libres, short))
        os.makedirs(libres, exist_ok=True)
        open(stamp, 'w').close()

    gen = os.path.join(out, 'aapt')
    os.makedirs(gen, exist_ok=True)
    app_res = os.path.join(root, 'src/main/res')
    assets = os.path.join(root, 'src/main/assets')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', gen,
           '-F', os.path.join(out, 'resources.apk'), '-m']
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for short, _ in libs:
        if os.path.isdir(os.path.join(libres, short)):
            cmd += ['-S', os.path.join(libres, short)]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit('aapt failed')

    syms = parse_symbols(os.path.join(gen, 'R.txt'))
    full = {(r, n): v for j, r, n, v in syms}
    src = os.path.join(out, 'r-src')
    packages = [APP_PACKAGE]
    listed = os.path.join(root, 'build/r-packages.txt')
    if os.path.exists(listed):
        packages += [l.strip() for l in open(listed) if l.strip() and not l.startswith('#')]
    written = set()
    for p in packages:
        if p not in written:
            write_if_changed(os.path.join(src, *p.split('.'), 'R.java'), java_r(p, syms))
            written.add(p)
    for short, d in libs:
        rtxt = os.path.join(d, 'R.txt')
        if not os.path.exists(rtxt):
            continue
        p = library_package(d)
        if p in written:
            continue
        write_if_changed(os.path.join(src, *p.split('.'), 'R.java'),
                         java_r(p, library_symbols(parse_symbols(rtxt), full)))
        written.add(p)

    config = os.path.join(out, 'classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    write_if_changed(config, '\n'.join([
        'android_merged_manifest=' + os.path.join(root, 'src/main/AndroidManifest.xml'),
        'android_resource_apk=' + os.path.join(out, 'resources.apk'),
        'android_merged_assets=' + assets,
        'android_custom_package=' + APP_PACKAGE, '']))


main()
