#!/usr/bin/env python3
"""Resolve tools/roots.txt into the flat dependency lock (tools/deps.lock), Gradle-style.

Run by hand only when the dependencies change; the build never runs it.

    python3 tools/resolve_deps.py [--roots tools/roots.txt] [--lock tools/deps.lock] [--xml]

Rules (an approximation of Gradle's resolution from plain POMs):
  * highest version wins;
  * each POM's own <dependencyManagement> entries act as constraints: a module already in the
    graph (or added later) is raised to the constrained version;
  * a POM whose dependencies include <a>-android or <a>-jvm (same group, same version) is a KMP root:
    it gets no file, resolution follows it;
  * <packaging>aar</packaging> -> aar, pom -> no file, anything else -> jar;
  * test/provided/system scope and optional dependencies are skipped;
  * imported BOMs fill in missing versions; BOMs that are not served are ignored;
  * parent POMs supply properties, groupId/version and dependencyManagement versions;
  * a version that is not served is replaced by the nearest served one (highest lower, else lowest
    higher), read from maven-metadata; such changes are printed on stderr.
POMs are fetched only with `mvn` (temporary POM listing `type pom` dependencies, one run per BFS level)
and read from ~/.m2/repository.

Output: group<TAB>artifact<TAB>version<TAB>type in BFS order (roots first; also the resource overlay order).
--xml also writes the <dependency> block between <!-- BEGIN LOCK --> / <!-- END LOCK --> in
android-deps/pom.xml (or to tools/deps-lock.xml when that file or its markers are missing).
"""
import argparse
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET
from collections import deque

REPO = os.path.expanduser("~/.m2/repository")
HERE = os.path.dirname(os.path.abspath(__file__))
MAIN = os.path.dirname(HERE)

# Modules never put in the lock: Android build tooling / lint, what android-all provides,
# the kotlin-stdlib split jars whose classes all live in kotlin-stdlib 2.x, and the pre-AndroidX
# support library (Gradle's Jetifier maps it onto the androidx modules already in the graph;
# ucrop 2.2.0 asks for appcompat-v7 24.2.0, whose resources would clash with appcompat's).
SKIP_GROUP_PREFIXES = ("com.android.tools", "com.android.support")
SKIP_MODULES = {
    ("com.google.android", "android"),
    ("org.json", "json"),
    ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"),
    ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8"),
    ("org.jetbrains.kotlin", "kotlin-stdlib-common"),
}
# Versions held regardless of what the graph asks for.
PINS = {
    ("org.jetbrains.kotlin", "kotlin-stdlib"): "2.2.21",
}


def log(*a):
    print(*a, file=sys.stderr)


# ---------------------------------------------------------------- versions
_QUAL = {"dev": 0, "alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3, "rc": 4, "cr": 4,
         "snapshot": 5, "": 6, "ga": 6, "final": 6, "release": 6, "sp": 7}


def vkey(v):
    parts = re.findall(r"\d+|[A-Za-z]+", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((1, int(p), ""))
        else:
            q = p.lower()
            key.append((0, _QUAL.get(q, 6 if q in ("android", "jre", "jdk") else 0), q))
    # a release (no qualifier) ranks above its pre-releases: pad with the "release" marker
    key.append((0, 6, ""))
    return key


def vmax(a, b):
    if a is None:
        return b
    if b is None:
        return a
    return a if vkey(a) >= vkey(b) else b


def clean_version(v):
    if v is None:
        return None
    v = v.strip()
    if v.startswith("[") or v.startswith("("):
        inner = v.strip("[]()")
        first = inner.split(",")[0].strip()
        if not first:
            first = inner.split(",")[-1].strip()
        return first or None
    return v or None


# ---------------------------------------------------------------- fetching
def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


_missing = set()


def _dep_xml(g, a, v):
    return (f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            "<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            "</exclusion></exclusions></dependency>")


def _run_temp_pom(deps_xml):
    d = tempfile.mkdtemp(prefix="resolve-deps-")
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                "<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><packaging>pom</packaging>"
                "<dependencies>" + "".join(deps_xml) + "</dependencies></project>")
    subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def fetch(gavs):
    """Make sure the POMs of gavs are in ~/.m2 (as far as the registry serves them)."""
    need = sorted({x for x in gavs if x not in _missing and not os.path.exists(pom_path(*x))})
    if not need:
        return
    log(f"  fetching {len(need)} POMs")
    _run_temp_pom([_dep_xml(*x) for x in need])
    still = [x for x in need if not os.path.exists(pom_path(*x))]
    for g, a, v in still:  # one at a time: a broken descriptor may have stopped the batch
        subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                        "-Dtransitive=false"], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL,
                       cwd=tempfile.gettempdir())
        if not os.path.exists(pom_path(g, a, v)):
            _missing.add((g, a, v))


def served_versions(g, a):
    mdir = os.path.join(REPO, g.replace(".", "/"), a)
    def read():
        vs = set()
        if os.path.isdir(mdir):
            for fn in os.listdir(mdir):
                if fn.startswith("maven-metadata") and fn.endswith(".xml"):
                    try:
                        root = strip_ns(ET.parse(os.path.join(mdir, fn)).getroot())
                        vs.update(e.text.strip() for e in root.iter("version") if e.text)
                    except ET.ParseError:
                        pass
        return vs
    vs = read()
    if not vs:
        _run_temp_pom([_dep_xml(g, a, "[0,)")])
        vs = read()
    return sorted(vs, key=vkey)


def nearest_served(g, a, v):
    vs = [x for x in served_versions(g, a) if x != v]
    lower = [x for x in vs if vkey(x) < vkey(v)]
    higher = [x for x in vs if vkey(x) > vkey(v)]
    for cand in list(reversed(lower)) + higher:
        fetch([(g, a, cand)])
        if os.path.exists(pom_path(g, a, cand)):
            return cand
    return None


# ---------------------------------------------------------------- POM model
def strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


def txt(el, path):
    e = el.find(path)
    return e.text.strip() if e is not None and e.text else None


_raw = {}


def raw_pom(g, a, v):
    key = (g, a, v)
    if key not in _raw:
        p = pom_path(g, a, v)
        if not os.path.exists(p):
            fetch([key])
        if not os.path.exists(p):
            _raw[key] = None
        else:
            try:
                _raw[key] = strip_ns(ET.parse(p).getroot())
            except ET.ParseError as e:
                log(f"  ! unreadable POM {g}:{a}:{v}: {e}")
                _raw[key] = None
    return _raw[key]


def interp(s, props, depth=0):
    if s is None or "${" not in s or depth > 10:
        return s
    out = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    return interp(out, props, depth + 1) if out != s else out


def _deps(el, tag):
    res = []
    for d in el.findall(tag):
        res.append({k: txt(d, k) for k in ("groupId", "artifactId", "version", "scope", "type",
                                            "optional", "classifier")})
    return res


_eff = {}


def effective(g, a, v, depth=0):
    """-> dict(props, packaging, deps, dm (own), dm_all (own+parents+BOMs), relocation) or None."""
    key = (g, a, v)
    if key in _eff:
        return _eff[key]
    root = raw_pom(g, a, v)
    if root is None:
        _eff[key] = None
        return None
    parent = None
    pe = root.find("parent")
    props = {}
    dm_all = {}
    if pe is not None and depth < 15:
        pg, pa, pv = txt(pe, "groupId"), txt(pe, "artifactId"), txt(pe, "version")
        parent = effective(pg, pa, pv, depth + 1)
        if parent:
            props.update(parent["props"])
            dm_all.update(parent["dm_all"])
        props.update({"project.parent.version": pv, "parent.version": pv,
                      "project.parent.groupId": pg, "parent.groupId": pg})
    gid = txt(root, "groupId") or (txt(pe, "groupId") if pe is not None else g)
    ver = txt(root, "version") or (txt(pe, "version") if pe is not None else v)
    pr = root.find("properties")
    if pr is not None:
        for p in pr:
            if isinstance(p.tag, str):
                props[p.tag] = (p.text or "").strip()
    props.update({"project.groupId": gid, "pom.groupId": gid, "groupId": gid,
                  "project.version": ver, "pom.version": ver, "version": ver,
                  "project.artifactId": a, "pom.artifactId": a, "artifactId": a})
    own_dm = []
    for d in _deps(root, "dependencyManagement/dependencies/dependency"):
        d = {k: interp(x, props) for k, x in d.items()}
        if d.get("scope") == "import" and d.get("type") == "pom":
            bv = clean_version(d["version"])
            bom = effective(d["groupId"], d["artifactId"], bv, depth + 1) if bv else None
            if bom is None:
                log(f"  (ignoring BOM {d['groupId']}:{d['artifactId']}:{bv} imported by {g}:{a}:{v}: not served)")
            else:
                for k, x in bom["dm_all"].items():
                    dm_all.setdefault(k, x)
            continue
        own_dm.append(d)
        if d.get("version"):
            dm_all[(d["groupId"], d["artifactId"])] = d
    deps = []
    for d in _deps(root, "dependencies/dependency"):
        d = {k: interp(x, props) for k, x in d.items()}
        if not d.get("version"):
            m = dm_all.get((d["groupId"], d["artifactId"]))
            if m:
                d["version"] = m["version"]
                d["scope"] = d.get("scope") or m.get("scope")
        deps.append(d)
    reloc = None
    re_el = root.find("distributionManagement/relocation")
    if re_el is not None:
        reloc = (txt(re_el, "groupId") or g, txt(re_el, "artifactId") or a, txt(re_el, "version") or v)
    res = {"props": props, "packaging": txt(root, "packaging") or "jar", "deps": deps, "dm": own_dm,
           "dm_all": dm_all, "relocation": reloc}
    _eff[key] = res
    return res


# ---------------------------------------------------------------- resolution
def skipped(g, a):
    return g.startswith(SKIP_GROUP_PREFIXES) or "lint" in a.split("-") or (g, a) in SKIP_MODULES


def read_roots(path):
    roots = []
    for line in open(path):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        p = line.split(":")
        roots.append((p[0], p[1], p[2]))
    return roots


def resolve(roots):
    selected = {}      # (g,a) -> version
    constraint = {}    # (g,a) -> max constrained version
    notes = []
    substituted = {}   # (g,a,v_wanted) -> v_served
    queue = deque()

    def want(g, a, v, why):
        if skipped(g, a):
            return
        v = clean_version(v)
        if not v:
            return
        if (g, a) in PINS:
            v = PINS[(g, a)]
        else:
            v = vmax(v, constraint.get((g, a)))
        cur = selected.get((g, a))
        if cur is not None and vkey(cur) >= vkey(v):
            return
        if (g, a, v) in substituted:
            sv = substituted[(g, a, v)]
            if cur is not None and vkey(cur) >= vkey(sv):
                return
            v = sv
        selected[(g, a)] = v
        queue.append((g, a, v))

    def constrain(g, a, v):
        v = clean_version(v)
        if not v or skipped(g, a) or (g, a) in PINS:
            return
        constraint[(g, a)] = vmax(v, constraint.get((g, a)))
        if (g, a) in selected:
            want(g, a, v, "constraint")

    for g, a, v in roots:
        want(g, a, v, "root")

    info = {}  # (g,a,v) -> (kind, edges)
    level = 0
    while queue:
        level += 1
        batch = []
        while queue:
            batch.append(queue.popleft())
        fetch(batch)
        for g, a, v in batch:
            if selected.get((g, a)) != v:
                continue  # superseded while waiting
            eff = effective(g, a, v)
            if eff is None:
                alt = nearest_served(g, a, v)
                if alt is None:
                    notes.append(f"NOT SERVED, left out: {g}:{a}:{v}")
                    selected[(g, a)] = v
                    info[(g, a, v)] = ("missing", [])
                    continue
                notes.append(f"{g}:{a}:{v} not served -> {alt}")
                substituted[(g, a, v)] = alt
                selected[(g, a)] = alt
                queue.append((g, a, alt))
                continue
            if eff["relocation"] and eff["relocation"] != (g, a, v):
                rg, ra, rv = eff["relocation"]
                notes.append(f"{g}:{a}:{v} relocated to {rg}:{ra}:{rv}")
                info[(g, a, v)] = ("pom", [(rg, ra)])
                want(rg, ra, rv, "relocation")
                continue
            edges = []
            kmp = False
            for d in eff["deps"]:
                dg, da = d["groupId"], d["artifactId"]
                if not dg or not da:
                    continue
                if (d.get("scope") or "compile") in ("test", "provided", "system", "import"):
                    continue
                if (d.get("optional") or "").lower() == "true":
                    continue
                if d.get("classifier"):
                    continue
                if dg == g and clean_version(d.get("version")) == v and da in (a + "-android", a + "-jvm"):
                    kmp = True
                if not d.get("version"):
                    notes.append(f"no version for {dg}:{da} in {g}:{a}:{v}; skipped")
                    continue
                edges.append((dg, da))
                want(dg, da, d["version"], f"{g}:{a}:{v}")
            for d in eff["dm"]:
                if d.get("groupId") and d.get("artifactId") and d.get("version"):
                    constrain(d["groupId"], d["artifactId"], d["version"])
            # a platform artifact X-android / X-jvm keeps its KMP root X at least at its version
            m = re.match(r"(.+)-(android|jvm)$", a)
            if m:
                constrain(g, m.group(1), v)
            pk = eff["packaging"]
            kind = "kmp" if kmp else ("aar" if pk == "aar" else "pom" if pk == "pom" else "jar")
            info[(g, a, v)] = (kind, edges)
        log(f"level {level}: {len(selected)} modules")

    # prune: walk from the roots along the edges of the selected versions only.
    # A dependency on g:X-jvm / g:X-desktop goes to g:X-android when that is in the graph
    # (Gradle's variant selection picks the android variant of the KMP module X).
    def redirect(ga):
        m = re.match(r"(.+)-(jvm|desktop)$", ga[1])
        if m and (ga[0], m.group(1) + "-android") in selected:
            return (ga[0], m.group(1) + "-android")
        return ga
    order, seen = [], set()
    q = deque(redirect((g, a)) for g, a, _ in roots if not skipped(g, a))
    while q:
        ga = q.popleft()
        if ga in seen or ga not in selected:
            continue
        seen.add(ga)
        v = selected[ga]
        kind, edges = info.get((ga[0], ga[1], v), ("missing", []))
        order.append((ga[0], ga[1], v, kind))
        q.extend(redirect(e) for e in edges)
    return order, notes


def write_xml(lock_rows):
    lines = ["    <!-- BEGIN LOCK -->",
             "    <!-- generated by tools/resolve_deps.py (option xml) from tools/deps.lock; do not edit by hand -->"]
    for g, a, v, t in lock_rows:
        typ = "<type>aar</type>" if t == "aar" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     f"{typ}<scope>compile</scope><exclusions><exclusion><groupId>*</groupId>"
                     f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    lines.append("    <!-- END LOCK -->")
    block = "\n".join(lines)
    pom = os.path.join(MAIN, "android-deps", "pom.xml")
    if os.path.exists(pom):
        text = open(pom).read()
        m = re.search(r"[ \t]*<!-- BEGIN LOCK -->.*?<!-- END LOCK -->", text, re.S)
        if m:
            open(pom, "w").write(text[:m.start()] + block + text[m.end():])
            log(f"wrote {len(lock_rows)} dependencies into {pom}")
            return
    out = os.path.join(HERE, "deps-lock.xml")
    open(out, "w").write(block + "\n")
    log(f"android-deps/pom.xml (or its markers) missing: wrote {out}")


def read_lock(path):
    rows = []
    for line in open(path):
        if line.strip() and not line.startswith("#"):
            rows.append(tuple(line.rstrip("\n").split("\t")))
    return rows


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--roots", default=os.path.join(HERE, "roots.txt"))
    ap.add_argument("--lock", default=os.path.join(HERE, "deps.lock"))
    ap.add_argument("--xml", action="store_true", help="also write the <dependency> block")
    ap.add_argument("--xml-only", action="store_true", help="only write the block from the existing lock")
    args = ap.parse_args()
    if args.xml_only:
        write_xml(read_lock(args.lock))
        return
    order, notes = resolve(read_roots(args.roots))
    rows = [(g, a, v, k) for g, a, v, k in order if k in ("aar", "jar")]
    with open(args.lock, "w") as f:
        for r in rows:
            f.write("\t".join(r) + "\n")
    for n in notes:
        log("note: " + n)
    log(f"{len(rows)} entries ({sum(1 for r in rows if r[3] == 'aar')} aar, "
        f"{sum(1 for r in rows if r[3] == 'jar')} jar) -> {args.lock}")
    if args.xml:
        write_xml(rows)


if __name__ == "__main__":
    main()
