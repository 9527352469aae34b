#!/usr/bin/env python3
"""Binding classes from the layouts, as Android's data binding makes them (run by Maven in
generate-sources, after tools/android_res.py).

For each layout in src/main/res/layout it writes com.quaranix.messenger.android.databinding.<Name>
(Name: CamelCase of the layout + "Binding"; the class that DataBinderMapperImpl names for the
layout; any names the layout's root lists in tools:bindingClass="A,B"), extending the project's
TimelineFragmentBinding, with:
  - a public final field per view with an android:id (snake_case ids become camelCase), typed by
    its XML tag; an <include android:id="@+id/x" layout="@layout/y"/> gives the field x typed by
    y's binding;
  - getRoot(), typed by the root tag (or by the root's tools:rootType, for a binding that callers
    also make on other roots); static inflate(LayoutInflater[, ViewGroup, boolean]) and
    bind(View): for a layout that DataBinderMapperImpl maps, bind goes through it;
  - a layout variable per name that a view lists in tools:bindText="name" (the view's text shows
    it: a LiveData's value, followed once a lifecycle owner is set, or the value as text), with
    its getter and setter; the root's tools:bindVariables="a,b" lists variables that are only kept;
  - the constructors DataBinderMapperImpl calls, with their parameters in its order, and the
    VIEWS_WITH_IDS / INCLUDES tables that give each view the index DataBinderMapperImpl reads.
"""
import argparse, os, re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
VIEW_PKG = {'View': 'android.view', 'ViewGroup': 'android.view', 'ViewStub': 'android.view',
            'SurfaceView': 'android.view', 'TextureView': 'android.view', 'WebView': 'android.webkit'}

ap = argparse.ArgumentParser()
ap.add_argument('--res', required=True)
ap.add_argument('--mapper', required=True, help='DataBinderMapperImpl.java')
ap.add_argument('--gen', required=True)
ap.add_argument('--package', default='com.quaranix.messenger.android.databinding')
ap.add_argument('--r', default='com.quaranix.beats.engage.android.R')
ap.add_argument('--exclude', help='exclude-sources.txt: the sources not compiled yet')
ap.add_argument('--java', help='the source root (src/main/java)')
args = ap.parse_args()
excluded = set()
for listed in ([args.exclude, os.path.join(os.path.dirname(args.exclude), 'pending-sources.txt')] if args.exclude else []):
    if os.path.exists(listed):  # exclude-sources.txt, and the new files that wait with them
        excluded |= {l.strip() for l in open(listed) if l.strip()}


def not_compiled(cls):
    """A project class whose file is in the exclude list: a layout naming it gets no binding yet."""
    if not args.java or '.' not in cls:
        return False
    base = os.path.join(args.java, *cls.split('.'))
    return any(os.path.exists(base + ext) and os.path.relpath(base + ext, os.path.dirname(args.exclude)) in excluded
               for ext in ('.kt', '.java'))


def camel(s, upper=False):
    parts = [p for p in re.split(r'[_\W]+', s) if p]
    out = ''.join(p[:1].upper() + p[1:] for p in parts)
    return out if upper else out[:1].lower() + out[1:]


def view_type(tag, el):
    if tag == 'view' and el.get('class'):
        tag = el.get('class')
    if tag in ('fragment', 'FragmentContainerView'):
        return 'androidx.fragment.app.FragmentContainerView' if tag != 'fragment' else 'android.view.View'
    if '.' in tag:
        return tag
    return f"{VIEW_PKG.get(tag, 'android.widget')}.{tag}"


def id_name(v):
    m = re.match(r'@\+?id/(\w+)$', v or '')
    return m.group(1) if m else None


# ---------------------------------------------------------------- DataBinderMapperImpl
src = open(args.mapper, encoding='utf-8').read()
mapper_compiled = not (args.exclude and os.path.relpath(args.mapper, os.path.dirname(args.exclude)) in excluded)
imports = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import ([\w.]+);', src, re.M)}
mapped = {}    # layout -> {'cls', 'params': [(type, name)], 'index': {name: i}, 'types': {name: type}}
for m in re.finditer(r'case (\d+):(.*?)(?=\n\s*case \d+:|\n\s*}\n\s*return null)', src, re.S):
    body = m.group(2)
    t = re.search(r'"layout/(\w+)_0"', body)
    if not t:
        continue
    layout = t.group(1)
    locs, types = {}, {}
    for d in re.finditer(r'(\w+) (\w+) = \(\1\) (?:bindings\[(\d+)\]|TimelineFragmentBinding\.mapBindings\([^;]*\)\[(\d+)\])', body):
        typ, name, i = d.group(1), d.group(2), d.group(3) or d.group(4)
        locs[name] = int(i)
        full = imports.get(typ, typ if '.' in typ else None) or view_type(typ, {})
        types[name] = typ if re.search(r'Binding\d*$', typ) else full  # bindings: this package
    for n in re.finditer(r'new (\w+)\(([^;]*?)\);', body):
        cls, call = n.group(1), [a.strip() for a in n.group(2).split(',')]
        if cls in ('IllegalArgumentException', 'RuntimeException') or not cls.endswith(('Binding',) + tuple(f'Binding{k}' for k in range(2, 10))):
            continue
        e = mapped.setdefault(layout, {'cls': cls, 'ctors': [], 'index': locs, 'types': types})
        e['ctors'].append(call)


# ---------------------------------------------------------------- layouts
layouts = {}
resdir = args.res
for d in sorted(os.listdir(resdir)) if os.path.isdir(resdir) else []:
    if not (d == 'layout' or d.startswith('layout-')):
        continue
    for f in sorted(os.listdir(os.path.join(resdir, d))):
        if not f.endswith('.xml'):
            continue
        name = f[:-4]
        if name in layouts and d != 'layout':
            continue
        try:
            root = ET.parse(os.path.join(resdir, d, f)).getroot()
        except ET.ParseError as e:
            sys.exit(f'[bindings] {d}/{f}: {e}')
        if root.tag == 'layout':
            root = next(c for c in root if c.tag != 'data')
        if any(not_compiled(el.get('class') or el.tag) for el in root.iter()):
            continue
        layouts[name] = root


def classes_of(name, root):
    names = []
    if name in mapped:
        names.append(mapped[name]['cls'])
    names += [c.strip() for c in (root.get(TOOLS + 'bindingClass') or '').split(',') if c.strip()]
    return names or [camel(name, True) + 'Binding']


main_class = {n: classes_of(n, r)[0] for n, r in layouts.items()}


def fields_of(root):
    out = {}  # field -> (type, id, include-binding-or-None)
    for el in root.iter():
        if el.tag in ('requestFocus', 'data', 'merge', 'tag') :
            continue
        i = id_name(el.get(A + 'id'))
        if not i:
            continue
        f = camel(i)
        if f in out:
            continue
        if el.tag == 'include':
            inc = re.match(r'@layout/(\w+)', el.get('layout') or '')
            b = main_class.get(inc.group(1)) if inc else None
            if b:
                out[f] = (b, i, b)
            else:
                out[f] = ('android.view.View', i, None)
        else:
            out[f] = (view_type(el.tag, el), i, None)
    return out


outdir = os.path.join(args.gen, *args.package.split('.'))
os.makedirs(outdir, exist_ok=True)
written = set()
for name, root in layouts.items():
    fields = fields_of(root)
    root_type = root.get(TOOLS + 'rootType') or ('android.view.View' if root.tag == 'merge' else view_type(root.tag, root))
    mp = mapped.get(name)
    for cls in classes_of(name, root):
        is_mapped = mp is not None and mp['cls'] == cls and mapper_compiled
        if is_mapped:  # the mapper's declared types win, so that its constructor calls fit
            for f, t in mp['types'].items():
                if f in fields and not fields[f][2]:
                    fields[f] = (t, fields[f][1], None)
                elif f not in fields:
                    fields[f] = (t, f, t if re.search(r'Binding\d*$', t) else None)
        L = [f'package {args.package};', '',
             f'// Generated by tools/bindings.py from res/layout/{name}.xml; do not edit.',
             'import android.util.SparseIntArray;', 'import android.view.LayoutInflater;',
             'import android.view.View;', 'import android.view.ViewGroup;', f'import {args.r};', '',
             f'public class {cls} extends TimelineFragmentBinding {{']
        if is_mapped:
            L.append('    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();')
            L.append('    public static final IncludedLayouts INCLUDES = new IncludedLayouts();')
            L.append('    static {')
            for f, i in mp['index'].items():
                t = mp['types'][f]
                if f in fields and fields[f][2]:
                    L.append(f'        INCLUDES.put(R.id.{fields[f][1]}, {i}, {fields[f][2]}::bind);')
                elif f in fields:
                    L.append(f'        VIEWS_WITH_IDS.put(R.id.{fields[f][1]}, {i});')
            L.append('    }')
        variables = {v.strip(): [] for v in (root.get(TOOLS + 'bindVariables') or '').split(',') if v.strip()}
        for el in root.iter():
            v, i = el.get(TOOLS + 'bindText'), id_name(el.get(A + 'id'))
            if v and i:
                variables.setdefault(v, []).append(camel(i))
        L.append(f'    private final {root_type} rootView;')
        for v in variables:
            L.append(f'    private Object {v}Variable;')
        for f, (t, i, inc) in fields.items():
            L.append(f'    public final {t} {f};')
        # the plain constructor: each field found by its id
        def assign(src_of):
            out = []
            for f, (t, i, inc) in fields.items():
                out.append(f'        this.{f} = {src_of(f, t, i, inc)};')
            return out
        # the root view is its own field, as an <include> with an id of its own renames it
        root_id = id_name(root.get(A + 'id'))
        find = lambda f, t, i, inc: (f'bindInclude(find(roots, R.id.{i}), {inc}::bind)' if inc else
                                     f'({t}) roots[0]' if i == root_id else f'({t}) find(roots, R.id.{i})')
        L += ['', f'    public {cls}(View root) {{', '        this(new View[] {root});', '    }', '',
              f'    public {cls}(View[] roots) {{', '        super(roots[0]);',
              f'        this.rootView = ({root_type}) roots[0];'] + assign(find) + ['    }']
        if is_mapped:
            for call in mp['ctors']:
                if call in (['view'], ['views']):
                    continue
                params, given = [], {}
                for k, a in enumerate(call):
                    if a == 'null':
                        params.append(f'Object unused{k}')
                    elif a == 'view':
                        params.append('View root')
                    else:
                        params.append(f'{mp["types"].get(a, fields.get(a, ("android.view.View",))[0])} {a}')
                        given[a] = True
                L += ['', f'    public {cls}({", ".join(params)}) {{', '        super(root);',
                      f'        this.rootView = ({root_type}) root;', '        View[] roots = {root};']
                L += assign(lambda f, t, i, inc: f if f in given else find(f, t, i, inc))
                L.append('    }')
        for v, views in variables.items():
            V = v[:1].upper() + v[1:]
            L += ['', f'    public Object get{V}() {{', f'        return {v}Variable;', '    }', '',
                  f'    public void set{V}(Object value) {{', f'        this.{v}Variable = value;',
                  f'        bindText(value, {", ".join(views)});' if views else '', '    }']
        L += ['', '    @Override', f'    public {root_type} getRoot() {{', '        return rootView;', '    }', '',
              f'    public static {cls} inflate(LayoutInflater inflater) {{',
              '        return inflate(inflater, null, false);', '    }', '',
              f'    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{',
              f'        View root = inflater.inflate(R.layout.{name}, parent, false);',
              '        if (attachToParent && parent != null) {', '            parent.addView(root);', '        }',
              '        return bind(root);', '    }', '',
              f'    public static {cls} bind(View view) {{']
        if is_mapped:
            L.append(f'        return ({cls}) new com.quaranix.messenger.android.DataBinderMapperImpl().getDataBinder(view, R.layout.{name});')
        else:
            L.append(f'        return new {cls}(view);')
        L += ['    }', '}', '']
        path = os.path.join(outdir, cls + '.java')
        text = '\n'.join(L)
        if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
            open(path, 'w', encoding='utf-8').write(text)
        written.add(cls + '.java')
for f in os.listdir(outdir):  # a layout that is gone takes its binding with it
    if f not in written:
        os.remove(os.path.join(outdir, f))
print(f'[bindings] {len(written)} binding classes from {len(layouts)} layouts ({len(mapped)} mapped by DataBinderMapperImpl)', flush=True)
