#!/usr/bin/env python3
"""Resolve the transitive closure of Android (AAR) dependencies the way Gradle does
(highest requested version wins, AAR deps found even when a POM forgets <type>aar</type>),
and write the result as an explicit, flat Maven dependency list into android-libs/pom.xml
between the markers <!-- GENERATED-BEGIN --> and <!-- GENERATED-END -->.

Input: tools/android-deps.txt  lines: "main|test groupId:artifactId:version"
Run it only when you change versions; its output is committed, so builds need no Python.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = os.environ.get("MAVEN_CENTRAL", "https://repo.maven.apache.org/maven2")
HERE = os.path.dirname(os.path.abspath(__file__))
CACHE = os.path.join(HERE, ".pomcache")
os.makedirs(CACHE, exist_ok=True)
SKIP = {("com.github.jenly1314", "logx"), ("com.github.jenly1314", "viewfinderview"),
        ("org.jetbrains.kotlin", "kotlin-android-extensions-runtime"),
        ("org.jetbrains.kotlin", "kotlin-stdlib-common"), ("org.jetbrains.kotlin", "kotlin-test-common"),
        ("org.jetbrains.kotlin", "kotlin-test-annotations-common")}
# only these groups are walked by this script; everything else is a plain jar left to Maven
# third-party groups that publish AARs (their jar-only dependencies are left to Maven)
AAR_GROUPS = {"com.blankj", "io.reactivex.rxjava3", "com.github.bumptech.glide", "io.coil-kt.coil3", "com.airbnb.android",
              "com.geyifeng.immersionbar", "io.github.jeremyliao", "io.github.youth5201314", "io.github.lucksiege",
              "com.github.jenly1314", "com.elvishew", "com.google.accompanist", "com.tencent.mm.opensdk", "org.greenrobot", "com.kunminx.arch"}
def android_group(g):
    return g.startswith("androidx.") or g.startswith("com.google.android.") or g in AAR_GROUPS

# plain jars: the version the app's own code needs, where a library asks for an older one; DROP: not wanted at all
PIN = {("com.google.code.gson", "gson"): "2.15.0", ("io.reactivex.rxjava3", "rxjava"): "3.1.12",
       ("com.google.zxing", "core"): "3.5.4", ("org.jetbrains.kotlinx", "kotlinx-coroutines-core"): "1.10.2",
       ("org.jetbrains.kotlinx", "kotlinx-coroutines-test-jvm"): "1.10.2",
       ("org.jetbrains.kotlinx", "kotlinx-serialization-core"): "1.9.0",
       ("org.jetbrains.kotlinx", "kotlinx-serialization-core-jvm"): "1.9.0", ("org.jetbrains.kotlin", "kotlin-stdlib"): "2.4.21"}
DROP = {("com.squareup.okio", "okio"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7")}

def vkey(v):
    return [(1, int(x), "") if x.isdigit() else (0, 0, x) for x in re.split(r"[.\-]", v)]

def fetch(path):
    f = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(f):
        return open(f, "rb").read() or None
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=30).read()
    except Exception:
        data = b""
    open(f, "wb").write(data)
    return data or None

def exists(path):
    f = os.path.join(CACHE, "HEAD_" + path.replace("/", "_"))
    if os.path.exists(f):
        return open(f).read() == "1"
    try:
        req = urllib.request.Request(f"{REPO}/{path}", method="HEAD")
        ok = urllib.request.urlopen(req, timeout=30).status == 200
    except Exception:
        ok = False
    open(f, "w").write("1" if ok else "0")
    return ok

def base(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"

def pom(g, a, v):
    data = fetch(base(g, a, v) + ".pom")
    if not data:  # an older version that a POM asks for; the highest served one wins anyway
        print(f"POM not served: {g}:{a}:{v}", file=sys.stderr)
        return []
    root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b"", data, count=1))
    deps = []
    for d in root.findall("./dependencies/dependency"):
        t = lambda n: (d.findtext(n) or "").strip()
        if t("scope") in ("test", "provided", "system") or t("optional") == "true":
            continue
        ver = t("version")
        if not ver:
            continue
        ver = ver.strip("[]()").split(",")[0]
        deps.append((t("groupId"), t("artifactId"), ver))
    return deps

def kind(g, a, v):
    if exists(base(g, a, v) + ".aar"):
        return "aar"
    if exists(base(g, a, v) + ".jar"):
        return "jar"
    return "pom"          # KMP root / redirect: no artifact, just its dependencies

def closure(roots, versions):
    """nodes reachable from roots, each at versions[ga]; returns set of ga"""
    seen, stack = set(), list(roots)
    while stack:
        ga = stack.pop()
        if ga in seen or ga in SKIP:
            continue
        seen.add(ga)
        g, a = ga
        if not android_group(g):
            continue
        v = versions[ga]
        if kind(g, a, v) == "jar":
            continue      # a real jar: Maven resolves its own (jar) dependencies
        for dg, da, dv in pom(g, a, v):
            stack.append((dg, da))
    return seen

def resolve(roots):
    """Gradle-like: every requested version is seen, the highest wins."""
    versions, todo = {}, []
    for g, a, v in roots:
        versions[(g, a)] = max(versions.get((g, a), v), v, key=vkey)
    todo = [(g, a, versions[(g, a)]) for g, a, _ in roots]
    done = set()
    while todo:
        g, a, v = todo.pop()
        if (g, a, v) in done or (g, a) in SKIP or not android_group(g):
            continue
        done.add((g, a, v))
        if kind(g, a, v) == "jar":
            continue
        for dg, da, dv in pom(g, a, v):
            old = versions.get((dg, da))
            if old is None or vkey(dv) > vkey(old):
                versions[(dg, da)] = dv
                todo.append((dg, da, dv))
    return versions

def is_kmp_root(ga, versions):
    g, a = ga
    return (g, a + "-android") in versions

def align(versions, present):
    """Gradle aligns AndroidX groups (constraints in .module files): bump every member of a group
    to the group's highest version when that version is served; KMP roots follow their -android."""
    changed = False
    groups = {}
    for (g, a) in present:
        if android_group(g):
            groups.setdefault(g, []).append(a)
    for g, arts in groups.items():
        top = max((versions[(g, a)] for a in arts), key=vkey)
        for a in arts:
            v = versions[(g, a)]
            if is_kmp_root((g, a), versions):
                tv = versions[(g, a + "-android")]
                if tv != v and fetch(base(g, a, tv) + ".pom"):
                    versions[(g, a)] = tv; changed = True
            elif vkey(v) < vkey(top) and fetch(base(g, a, top) + ".pom"):
                versions[(g, a)] = top; changed = True
    return changed

def main():
    lines = [l.split() for l in open(os.path.join(HERE, "android-deps.txt")) if l.strip() and not l.startswith("#")]
    roots = {"main": [], "test": []}
    for scope, gav in lines:
        roots[scope].append(tuple(gav.split(":")))
    allroots = roots["main"] + roots["test"]
    versions = resolve(allroots)
    for _ in range(10):
        present = closure([(g, a) for g, a, _ in allroots], versions)
        if not align(versions, present):
            break
        versions = resolve(allroots + [(g, a, versions[(g, a)]) for g, a in present if (g, a) in versions])
    main_set = closure([(g, a) for g, a, _ in roots["main"]], versions)
    all_set = closure([(g, a) for g, a, _ in roots["main"] + roots["test"]], versions)
    out = []
    for scope, s in (("main", main_set), ("test", all_set - main_set)):
        out.append(f"    <!-- {scope}: {len(s)} artifacts -->")
        for g, a in sorted(s):
            v = PIN.get((g, a), versions[(g, a)])
            if (g, a) in DROP or g.startswith("org.jetbrains.compose"):
                continue
            k = kind(g, a, v) if android_group(g) else "jar"
            if k == "pom" or (android_group(g) and is_kmp_root((g, a), versions)):
                continue
            sc = "<scope>test</scope>" if scope == "test" else ""
            if k == "aar":
                out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>{sc}"
                           f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
            else:
                excl = ("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                        if android_group(g) else "")
                out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{sc}{excl}</dependency>")
    p = os.path.join(HERE, "..", "android-libs", "pom.xml")
    s = open(p).read()
    s = re.sub(r"(<!-- GENERATED-BEGIN -->\n).*?(\s*<!-- GENERATED-END -->)", lambda m: m.group(1) + "\n".join(out) + m.group(2), s, flags=re.S)
    open(p, "w").write(s)
    print("\n".join(out))

main()
