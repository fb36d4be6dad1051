#!/usr/bin/env python3
"""Maven generate-sources step (run from the project root, no arguments), see shared/BUILD.md:
unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test} onto the class paths,
compile all resources with one run of Debian's aapt v1 into target/resources.apk and write the
R classes to target/generated-sources/r and Robolectric's test_config.properties."""
import io, re, shutil, struct, subprocess, sys, zipfile
from pathlib import Path

APP = 'com.melverex.pregnancy'
FW = '/usr/share/android-framework-res/framework-res.apk'
T = Path('target')
APK, GEN, WORK = T / 'resources.apk', T / 'generated-sources' / 'r', T / 'aapt'
NAV = 'transition'  # aapt v1 has no res/navigation: compile it as this unused type, same length
JETIFY = [(rb'android/support/v4/view/(ViewPager|PagerAdapter)\b', rb'androidx/viewpager/widget/\1'),
          (rb'android/support/v4/util/SparseArrayCompat\b', rb'androidx/collection/SparseArrayCompat'),
          (rb'android/support/annotation/', rb'androidx/annotation/')]
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(cls):
    """Rewrite support-library names in a class file's CONSTANT_Utf8 entries (what Jetifier does)."""
    out, i, k, count = [cls[:10]], 10, 1, struct.unpack_from('>H', cls, 8)[0]
    while k < count:
        tag = cls[i]
        if tag == 1:
            n = struct.unpack_from('>H', cls, i + 1)[0]
            s = cls[i + 3:i + 3 + n]
            for old, new in JETIFY:
                s = re.sub(old, new, s)
            out.append(struct.pack('>BH', 1, len(s)) + s)
            i += 3 + n
        else:
            out.append(cls[i:i + 1 + CP_SIZES[tag]])
            i += 1 + CP_SIZES[tag]
            k += tag in (5, 6)  # long and double take two slots
        k += 1
    out.append(cls[i:])
    return b''.join(out)


def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for jar in [n for n in z.namelist() if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n)]:
            with zipfile.ZipFile(io.BytesIO(z.read(jar))) as j:
                for e in j.infolist():
                    if e.is_dir() or e.filename.endswith('module-info.class'):
                        continue
                    data = j.read(e)
                    if 'material-calendarview' in aar.name and e.filename.endswith('.class'):
                        data = jetify(data)
                    (dest / e.filename).parent.mkdir(parents=True, exist_ok=True)
                    (dest / e.filename).write_bytes(data)


def patch_library_xml(x, values, known, macros, placeholders):
    """Rewrite an AAR's resource XML where aapt v1 can't read it (never done to the app's own res)."""
    x = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], x)
    keep_known = lambda m: m.group(0) if m.group(1) in known else ''
    if not values:
        return re.sub(r'"@id/', '"@+id/', re.sub(r'\sandroid:(\w+)="[^"]*"', keep_known, x))
    def placeholder(m):  # an android: attribute API 29 lacks: a local attribute keeps the styleable's index
        if m.group(1) in known:
            return m.group(0)
        placeholders.add(m.group(1))
        return f'<attr name="android_{m.group(1)}"'
    x = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', x)
    x = re.sub(r'<id (name="[^"]*")\s*(/>|>\s*</id>)', r'<item type="id" \1/>', x)
    x = re.sub(r'<dimen (name="[^"]*")>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" \1>\2</item>', x)
    x = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r' format="[^"]*"', '', m.group(0)), x)
    x = re.sub(r'<attr name="android:(\w+)"', placeholder, x)
    return re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', keep_known, x)


def api_level(res_dir):
    m = re.search(r'-v(\d+)$', res_dir)
    return int(m.group(1)) if m else 0


def library_res(aars, known):
    """Patched copies of the AARs' res dirs (API > 29 dropped), and each library package's R.txt texts."""
    zips = [zipfile.ZipFile(a) for a in aars]
    macros = {}  # material's <macro>s, inlined where used
    for z in zips:
        for n in z.namelist():
            if re.fullmatch(r'res/values[^/]*/[^/]+\.xml', n):
                macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', z.read(n).decode()))
    dirs, packages, placeholders = [], {}, set()
    for i, (aar, z) in enumerate(zip(aars, zips)):
        pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        if 'R.txt' in z.namelist() and pkg != APP:
            packages.setdefault(pkg, []).append(z.read('R.txt').decode())
        dst = WORK / 'res' / f'{i + 1:02d}-{aar.stem}'
        for n in z.namelist():
            m = re.fullmatch(r'res/([^/]+)/[^/]+', n)
            if not m or api_level(m.group(1)) > 29:
                continue
            data = z.read(n)
            if n.endswith('.xml'):
                data = patch_library_xml(data.decode(), m.group(1).startswith('values'), known, macros, placeholders).encode()
            (dst / n[4:]).parent.mkdir(parents=True, exist_ok=True)
            (dst / n[4:]).write_bytes(data)
        if dst.exists():
            dirs.append(dst)
    if placeholders:
        (WORK / 'res/zz-placeholders/values').mkdir(parents=True)
        (WORK / 'res/zz-placeholders/values/attrs.xml').write_text('<resources>\n' + ''.join(
            f'  <attr name="android_{p}" format="float"/>\n' for p in sorted(placeholders)) + '</resources>\n')
        dirs.append(WORK / 'res/zz-placeholders')
    return dirs, packages


def swap_pins(public_xml):
    """aapt v1 wants attr as type 0x01: move the attr pins to 0x01 and 0x01's pins to attr's type."""
    text = public_xml.read_text(encoding='utf-8') if public_xml.exists() else ''
    types = {re.search(r'id="0x7f(..)', p).group(1) for p in re.findall(r'<public [^>]*>', text) if 'type="attr"' in p}
    if len(types) > 1:
        sys.exit(f'public.xml pins attrs at several type ids: {types}')
    a = int(types.pop(), 16) if types else 1
    if a == 1:
        return text, None
    return re.sub(r'0x7f([0-9a-fA-F]{2})(?=[0-9a-fA-F]{4}")', lambda m: '0x7f%02x' % swap_type(int(m.group(1), 16), a), text), a


def swap_type(t, a):
    return t if not a else a if t == 1 else 1 if t == a else t


def swap_id(v, a):
    return (v & 0xff00ffff) | swap_type((v >> 16) & 0xff, a) << 16 if a and v >> 24 == 0x7f else v


def swap_value(b, pos, a):
    """Res_value at pos (size, res0, dataType, data): swap references and attribute references."""
    if b[pos + 3] in (1, 2, 7, 8):
        struct.pack_into('<I', b, pos + 4, swap_id(struct.unpack_from('<I', b, pos + 4)[0], a))


def read_pool(b):
    count, _, flags, start = struct.unpack_from('<IIII', b, 8)
    strings = []
    for i in range(count):
        p = start + struct.unpack_from('<I', b, 28 + 4 * i)[0]
        if flags & 0x100:  # UTF-8: char count, byte count (1 or 2 bytes each), bytes
            p += 2 if b[p] & 0x80 else 1
            n = ((b[p] & 0x7f) << 8 | b[p + 1]) if b[p] & 0x80 else b[p]
            p += 2 if b[p] & 0x80 else 1
            strings.append(bytes(b[p:p + n]).decode('utf-8'))
        else:
            n = struct.unpack_from('<H', b, p)[0]
            strings.append(bytes(b[p + 2:p + 2 + 2 * n]).decode('utf-16le'))
    return strings, flags & 0x100


def write_pool(strings, utf8):
    data, offsets = b'', []
    for s in strings:  # type names are short (< 128 chars)
        offsets.append(len(data))
        e = s.encode('utf-8')
        data += bytes([len(s), len(e)]) + e + b'\0' if utf8 else struct.pack('<H', len(s)) + s.encode('utf-16le') + b'\0\0'
    data += b'\0' * (-len(data) % 4)
    start = 28 + 4 * len(strings)
    return struct.pack('<HHIIIIII', 1, 28, start + len(data), len(strings), 0, utf8, start, 0) + \
        struct.pack(f'<{len(strings)}I', *offsets) + data


def patch_package(pkg, a, nav):
    hsz = struct.unpack_from('<H', pkg, 2)[0]
    if struct.unpack_from('<I', pkg, 8)[0] != 0x7f:
        return pkg
    type_strings, key_strings = struct.unpack_from('<I', pkg, 268)[0], struct.unpack_from('<I', pkg, 276)[0]
    out, pos = [bytearray(pkg[:hsz])], hsz
    while pos < len(pkg):
        typ, chsz, size = struct.unpack_from('<HHI', pkg, pos)
        c = bytearray(pkg[pos:pos + size])
        new_pos = sum(map(len, out))
        if pos == type_strings:
            names, utf8 = read_pool(c)
            if a:
                names[0], names[a - 1] = names[a - 1], names[0]
            c = write_pool([('navigation' if nav and n == NAV else n) for n in names], utf8)
            struct.pack_into('<I', out[0], 268, new_pos)
        elif pos == key_strings:
            struct.pack_into('<I', out[0], 276, new_pos)
        elif typ in (0x0201, 0x0202):  # ResTable_type, ResTable_typeSpec
            c[8] = swap_type(c[8], a)
        if typ == 0x0201 and a:
            count, entries = struct.unpack_from('<II', c, 12)
            for off in struct.unpack_from(f'<{count}I', c, chsz):
                if off == 0xffffffff:
                    continue
                e = entries + off
                esz, flags = struct.unpack_from('<HH', c, e)
                if flags & 1:  # ResTable_map_entry: parent, count, then (name, Res_value) pairs
                    parent, n = struct.unpack_from('<II', c, e + 8)
                    struct.pack_into('<I', c, e + 8, swap_id(parent, a))
                    for m in range(e + esz, e + esz + 12 * n, 12):
                        struct.pack_into('<I', c, m, swap_id(struct.unpack_from('<I', c, m)[0], a))
                        swap_value(c, m + 4, a)
                else:
                    swap_value(c, e + esz, a)
        out.append(bytes(c))
        pos += size
    res = bytearray(b''.join(out))
    struct.pack_into('<I', res, 4, len(res))
    return bytes(res)


def patch_arsc(b, a, nav):
    out, pos = [bytearray(b[:12])], 12
    while pos < len(b):
        typ, _, size = struct.unpack_from('<HHI', b, pos)
        out.append(patch_package(b[pos:pos + size], a, nav) if typ == 0x0200 else b[pos:pos + size])
        pos += size
    res = bytearray(b''.join(out))
    struct.pack_into('<I', res, 4, len(res))
    return bytes(res)


def patch_xml(b, a):
    b, pos = bytearray(b), 8
    while pos < len(b):
        typ, hsz, size = struct.unpack_from('<HHI', b, pos)
        if typ == 0x0180:  # resource map: attribute ids of the string pool's first names
            for p in range(pos + hsz, pos + size, 4):
                struct.pack_into('<I', b, p, swap_id(struct.unpack_from('<I', b, p)[0], a))
        elif typ == 0x0102:  # start element: attributes' typed values
            ext = pos + hsz
            start, asz, count = struct.unpack_from('<HHH', b, ext + 8)
            for p in range(ext + start, ext + start + asz * count, asz):
                swap_value(b, p + 12, a)
        elif typ == 0x0104:  # cdata: typed value after the string ref
            swap_value(b, pos + hsz + 4, a)
        pos += size
    return bytes(b)


def swap_text(text, a, nav):
    text = re.sub(r'0x7f([0-9a-f]{2})(?=[0-9a-f]{4}\b)', lambda m: '0x7f%02x' % swap_type(int(m.group(1), 16), a), text)
    return re.sub(rf'\b(int {NAV}|class {NAV}) ', lambda m: m.group(1).replace(NAV, 'navigation') + ' ', text) if nav else text


def run_aapt():
    fw = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True, check=True).stdout
    known = set(re.findall(r' android:attr/(\w+):', fw))
    shutil.rmtree(WORK, ignore_errors=True)
    # The app's res: a copy with navigation compiled as NAV and public.xml's attr/0x01 pins swapped.
    app_res = WORK / 'res' / '0-app'
    shutil.copytree('src/main/res', app_res)
    nav = (app_res / 'navigation').exists()
    if nav:
        if any(app_res.glob(NAV + '*')):
            sys.exit(f'src/main/res uses {NAV}, the stand-in type for navigation')
        for d in list(app_res.glob('navigation*')):
            d.rename(app_res / d.name.replace('navigation', NAV))
        for f in app_res.rglob('*.xml'):
            f.write_text(re.sub(r'@navigation/|type="navigation"', lambda m: m.group(0).replace('navigation', NAV),
                                f.read_text(encoding='utf-8')), encoding='utf-8')
    public, a = swap_pins(app_res / 'values' / 'public.xml')
    if a:
        (app_res / 'values' / 'public.xml').write_text(public, encoding='utf-8')
    dirs, packages = library_res(sorted(Path(T / 'aar/main').glob('*.aar')), known)
    manifest = Path('src/main/AndroidManifest.xml').read_text(encoding='utf-8')
    (WORK / 'AndroidManifest.xml').write_text(re.sub(
        r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', manifest), encoding='utf-8')
    shutil.rmtree(GEN, ignore_errors=True)
    GEN.mkdir(parents=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-I', FW,
           '-M', str(WORK / 'AndroidManifest.xml'), '-F', str(APK), '-J', str(GEN), '--output-text-symbols', str(WORK)]
    for d in [app_res] + dirs:
        cmd += ['-S', str(d)]
    if Path('src/main/assets').is_dir():
        cmd += ['-A', 'src/main/assets']
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f'aapt failed ({r.returncode}):\n{r.stdout}\n{r.stderr}')
    return a, nav, packages


def main():
    main_names = {p.name for p in (T / 'aar/main').glob('*.aar')}
    for scope, dest in (('main', T / 'classes'), ('test', T / 'test-classes')):
        for aar in sorted((T / 'aar' / scope).glob('*.aar')):
            if scope == 'main' or aar.name not in main_names:
                extract_classes(aar, dest)
    a, nav, packages = run_aapt()
    if a or nav:  # swap the attr/0x01 type ids back, rename NAV back to navigation, in every output
        with zipfile.ZipFile(APK) as z:
            entries = [(e, z.read(e)) for e in z.infolist()]
        with zipfile.ZipFile(APK, 'w') as z:
            for e, data in entries:
                if e.filename == 'resources.arsc':
                    data, e.compress_type = patch_arsc(data, a, nav), zipfile.ZIP_STORED
                elif a and e.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                    data = patch_xml(data, a)
                z.writestr(e, data)
    r_txt = WORK / 'R.txt'
    r_txt.write_text(swap_text(r_txt.read_text(), a, nav))
    app_r = GEN / APP.replace('.', '/') / 'R.java'
    app_r.write_text(swap_text(app_r.read_text(), a, nav))
    # Each library package's R: its own symbols, with the merged ids (absent: 0, or -1 as an index).
    merged = {(t, n): v for t, n, v in re.findall(r'^int(?:\[\])? (\w+) (\w+) (.*)$', r_txt.read_text(), re.M)}
    for pkg, texts in packages.items():
        classes = {}
        for kind, t, n in re.findall(r'^(int(?:\[\])?) (\w+) (\w+) ', '\n'.join(texts), re.M):
            default = '{ }' if kind == 'int[]' else '-1' if t == 'styleable' else '0'
            classes.setdefault(t, {})[n] = f'    public static final {kind} {n} = {merged.get((t, n), default)};\n'
        out = GEN / pkg.replace('.', '/') / 'R.java'
        out.parent.mkdir(parents=True, exist_ok=True)
        out.write_text(f'package {pkg};\n\npublic final class R {{\n' + ''.join(
            f'  public static final class {t} {{\n' + ''.join(fields.values()) + '  }\n'
            for t, fields in sorted(classes.items())) + '}\n')
    props = T / 'test-classes/com/android/tools/test_config.properties'
    props.parent.mkdir(parents=True, exist_ok=True)
    props.write_text(f'android_resource_apk={APK.resolve()}\n'
                     f'android_merged_manifest={Path("src/main/AndroidManifest.xml").resolve()}\n'
                     f'android_custom_package={APP}\n')


if __name__ == '__main__':
    main()
