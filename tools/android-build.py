#!/usr/bin/env python3
"""The Android build steps Maven can't do: unpack the AARs (classes into target/classes), make their res readable
by aapt v1, run aapt over the app's and the AARs' res, write the R classes from aapt's R.txt and the
test_config.properties that Robolectric reads.  Usage: android-build.py PROJECT_DIR APP_URL"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, app_url = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_PACKAGE = 'mx.fenvarex.Credi5'
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
unpacked, classes = os.path.join(target, 'aar'), os.path.join(target, 'classes')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    if os.path.isdir(dest):
        return dest
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                j.extractall(classes, [m for m in j.namelist()
                                       if not m.startswith('META-INF/') or m.endswith('.kotlin_module')])
    return dest


def rewrite_res(src, dest, known):
    """Copies an AAR's res with the rewrites aapt v1 against the API 29 framework needs."""
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    for root, _, files in os.walk(src):
        folder = os.path.relpath(root, src)
        level = re.search(r'-v(\d+)', folder)
        if level and int(level.group(1)) > 29:
            continue
        for f in files:
            path, out = os.path.join(root, f), os.path.join(dest, folder, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id (name="[^"]+")\s*/>', r'<item type="id" \1/>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            unknown = lambda m: '' if m.group(1) not in known else m.group(0)
            text = re.sub(r'<attr name="android:(\w+)"[^>]*/>', unknown, text)
            text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', unknown, text)
            text = re.sub(r'\s+android:(\w+)="[^"]*"', unknown, text)
            open(out, 'w', encoding='utf-8').write(text)


def read_rtxt(path):
    """Symbols by (type, name); styleables by name: their ids and, in order, the attrs behind each index."""
    symbols, styleables, current = {}, {}, None
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == 'int[]':
            current = name
            styleables[name] = ([int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', value)], [])
        else:
            symbols[(rtype, name)] = value.strip()
            if rtype == 'styleable' and current and name.startswith(current + '_'):
                styleables[current][1].append((name[len(current) + 1:], int(value)))
    return symbols, styleables


def write_r(package, symbols, arrays, final):
    mod = 'public static final' if final else 'public static'
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted({t for t, _ in symbols} | ({'styleable'} if arrays else set())):
        lines.append('  public static final class %s {' % rtype)
        for (t, name), value in sorted(symbols.items()):
            if t == rtype:
                lines.append('    %s int %s = %s;' % (mod, name, value))
        if rtype == 'styleable':
            for name, ids in sorted(arrays.items()):
                lines.append('    %s int[] %s = { %s };' % (mod, name, ', '.join('0x%08x' % i for i in ids)))
        lines.append('  }')
    lines.append('}')
    out = os.path.join(target, 'generated-sources/r', package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w').write('\n'.join(lines) + '\n')


def library_r(package, rtxt, app):
    """A library's own symbols with the app's ids; its styleables rebuilt in id order from its R.txt."""
    own, own_arrays = read_rtxt(rtxt)
    symbols, arrays = {}, {}
    for (rtype, name), value in own.items():
        if rtype != 'styleable':
            symbols[(rtype, name)] = app.get((rtype, name), '0')
    for sname, (ids, members) in own_arrays.items():
        entries = []
        for attr, index in members:
            fid = ids[index] if index < len(ids) else 0
            if not attr.startswith('android_') or fid >> 24 == 0x7f:
                fid = int(app.get(('attr', attr), '0'), 16)
            entries.append((fid, attr))
        entries.sort(key=lambda e: e[0])
        arrays[sname] = [e[0] for e in entries]
        for i, (_, attr) in enumerate(entries):
            symbols[('styleable', sname + '_' + attr)] = str(i)
    write_r(package, symbols, arrays, False)


def main():
    os.makedirs(classes, exist_ok=True)
    known = framework_attrs()
    libraries = []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        dest = unpack(aar)
        res, fixed = os.path.join(dest, 'res'), os.path.join(dest, 'res-aapt')
        if os.path.isdir(res) and not os.path.isdir(fixed):
            rewrite_res(res, fixed, known)
        package = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read()).group(1)
        libraries.append((package, dest, fixed if os.path.isdir(fixed) else None))
    generated = os.path.join(target, 'generated-res')
    os.makedirs(os.path.join(generated, 'values'), exist_ok=True)
    open(os.path.join(generated, 'values', 'build.xml'), 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <string name="k_app_url" translatable="false">%s</string>\n'
        '</resources>\n' % app_url)
    symbols_dir = os.path.join(target, 'rtxt')
    os.makedirs(symbols_dir, exist_ok=True)
    os.makedirs(os.path.join(target, 'aapt-r', R_PACKAGE.replace('.', '/')), exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    command = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
               '-I', FRAMEWORK, '-F', apk, '--output-text-symbols', symbols_dir, '-J', os.path.join(target, 'aapt-r'), '--custom-package', R_PACKAGE,
               '-S', os.path.join(base, 'src/main/res'), '-S', generated]
    for _, _, res in libraries:
        if res:
            command += ['-S', res]
    subprocess.run(command, check=True)
    app, app_arrays = read_rtxt(os.path.join(symbols_dir, 'R.txt'))
    write_r(R_PACKAGE, app, {name: ids for name, (ids, _) in app_arrays.items()}, True)
    seen = {}
    for package, dest, _ in libraries:
        rtxt = os.path.join(dest, 'R.txt')
        if package != R_PACKAGE and os.path.exists(rtxt) and os.path.getsize(rtxt):
            seen.setdefault(package, []).append(rtxt)
    for package, files in seen.items():
        merged = os.path.join(target, 'rtxt', package + '.txt')
        with open(merged, 'w') as out:
            for f in files:
                out.write(open(f).read() + '\n')
        library_r(package, merged, app)
    config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                            % (manifest, apk, R_PACKAGE))


main()
