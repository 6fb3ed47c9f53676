#!/usr/bin/env python3
"""Developer helper, run by hand (the build never runs it).

  tools/kc.py check FILE...   compile FILEs (.kt and .java) against the libraries, R and the last full
                              build (target/classes); print the errors.  tools/kcheck is a shortcut.
  tools/kc.py errors          compile the whole tree, exclusions ignored: every Kotlin error, by part, in
                              target/errors/<part>.txt (most of the app is one dependency cycle, so this
                              is the list to work from).
  tools/kc.py repair          run the Maven build; leave out each file it reports errors in, until it passes.
  tools/kc.py fixpoint        recompute build/exclude.txt: compile everything, leave out each file that
                              has errors, and repeat until the rest compiles (--keep: start from the
                              current list instead of from everything). Each round's compiler output
                              goes to target/fixpoint/round<N>.txt: a file that fails only in a later
                              round fails because of what the earlier rounds left out.

Both need one Maven build first (mvn -q -DskipTests compile), for the libraries, R and the class path.
"""
import os
import re
import shutil
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"
HEAP = "3g"
OPT_INS = ["-opt-in=" + a for a in ("androidx.compose.material.ExperimentalMaterialApi",
                                     "androidx.compose.material3.ExperimentalMaterial3Api",
                                     "androidx.compose.foundation.ExperimentalFoundationApi",
                                     "androidx.compose.foundation.layout.ExperimentalLayoutApi",
                                     "androidx.compose.ui.ExperimentalComposeUiApi",
                                     "androidx.compose.animation.ExperimentalAnimationApi",
                                     "kotlinx.coroutines.ExperimentalCoroutinesApi")]
ROOTS = ["src/main/java", "stubs"]
EXCLUDE = os.path.join(ROOT, "build/exclude.txt")
R_DIR = os.path.join(ROOT, "target/generated-sources/r")


def compiler_cp():
    jars = ["org/jetbrains/kotlin/kotlin-compiler-embeddable/{v}/kotlin-compiler-embeddable-{v}.jar",
            "org/jetbrains/kotlin/kotlin-stdlib/{v}/kotlin-stdlib-{v}.jar",
            "org/jetbrains/kotlin/kotlin-script-runtime/{v}/kotlin-script-runtime-{v}.jar",
            "org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
            "org/jetbrains/kotlin/kotlin-daemon-embeddable/{v}/kotlin-daemon-embeddable-{v}.jar",
            "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
            "org/jetbrains/annotations/13.0/annotations-13.0.jar"]
    return ":".join(os.path.join(M2, j.format(v=KOTLIN)) for j in jars)


def compose_plugin():
    return os.path.join(M2, "org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/{v}/"
                            "kotlin-compose-compiler-plugin-embeddable-{v}.jar".format(v=KOTLIN))


def library_cp():
    cache = os.path.join(ROOT, "target/libs-cp.txt")
    if not os.path.exists(cache) or os.path.getmtime(cache) < os.path.getmtime(os.path.join(ROOT, "android-deps/pom.xml")):
        subprocess.run(["mvn", "-q", "-f", os.path.join(ROOT, "android-deps/pom.xml"), "dependency:build-classpath",
                        "-Dmdep.outputFile=" + cache], check=True)
    jars = open(cache).read().strip()
    android = os.path.join(M2, "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")
    return ":".join([os.path.join(ROOT, "android-deps/target/classes"), jars, android])


def kotlinc(files, out, cp):
    args = ["java", "-Xmx%s" % HEAP, "-Xss8m", "-cp", compiler_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
            "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-Xnullability-annotations=@android.annotation:warn",
            "-Xplugin=" + compose_plugin()] + OPT_INS + ["-cp", cp, "-d", out]
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as f:
        f.write("\n".join('"%s"' % a for a in files))
    r = subprocess.run(args + ["@" + f.name], capture_output=True, text=True)
    os.unlink(f.name)
    return r.returncode, r.stdout + r.stderr


def javac(files, out, cp):
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as f:
        f.write("\n".join(files))
    r = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "--release", "17",
                        "-encoding", "UTF-8", "-cp", cp, "-d", out, "@" + f.name], capture_output=True, text=True)
    os.unlink(f.name)
    return r.returncode, r.stdout + r.stderr


KT_ERR = re.compile(r"^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+):(\d+):? (?:error: )(.*)$", re.M)
JAVA_ERR = re.compile(r"^([^:\s]+\.java):(\d+): error: (.*)$", re.M)


def check(files):
    files = [os.path.abspath(f) for f in files]
    out = tempfile.mkdtemp(prefix="kcheck-")
    cp = library_cp() + ":" + os.path.join(ROOT, "target/classes")
    rdir = [R_DIR] if os.path.isdir(R_DIR) else []
    kt = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")]
    rc = 0
    if kt:
        # Checked as part of the app's module, so the build's internal members are visible
        global OPT_INS
        OPT_INS = OPT_INS + ["-Xfriend-paths=" + os.path.join(ROOT, "target/classes"), "-module-name", "app"]
        rc, text = kotlinc(kt + java + rdir, out, cp)
        print("\n".join(l for l in text.splitlines() if not l.startswith("w: ")))
    if java and rc == 0:
        rc, text = javac(java, out, out + ":" + cp)
        print(text)
    print("kcheck: %s" % ("OK" if rc == 0 else "errors"))
    return rc


def all_sources():
    found = []
    for root in ROOTS:
        for d, _, names in os.walk(os.path.join(ROOT, root)):
            found += [os.path.relpath(os.path.join(d, n), ROOT) for n in names if n.endswith((".kt", ".java"))
                      and not os.path.relpath(d, ROOT).startswith(("stubs/server", "stubs/device"))]
    return sorted(found)


def fixpoint(keep=False):
    global HEAP
    HEAP = "10g"
    os.chdir(ROOT)
    sources = all_sources()
    excluded = set()
    if keep and os.path.exists(EXCLUDE):
        excluded = {l.strip() for l in open(EXCLUDE) if l.strip() and not l.startswith("#")}
    cp = library_cp()
    out = tempfile.mkdtemp(prefix="fixpoint-")
    for round_no in range(1, 60):
        sources = all_sources()
        included = [s for s in sources if s not in excluded]
        files = [os.path.join(ROOT, s) for s in included] + [R_DIR]
        rc, text = kotlinc(files, out, cp)
        bad = {os.path.relpath(os.path.abspath(m.group(1)), ROOT) for m in KT_ERR.finditer(text)}
        stage = "kotlinc"
        if rc == 0:
            java = [os.path.join(ROOT, s) for s in included if s.endswith(".java")]
            # kotlinc only reads Java sources; R's classes come from javac like the app's own Java
            java += [os.path.join(d, n) for d, _, names in os.walk(R_DIR) for n in names if n.endswith(".java")]
            rc, text = javac(java, out, out + ":" + cp)
            bad = {os.path.relpath(os.path.abspath(m.group(1)), ROOT) for m in JAVA_ERR.finditer(text)}
            stage = "javac"
        bad &= set(included)
        os.makedirs(os.path.join(ROOT, "target/fixpoint"), exist_ok=True)
        open(os.path.join(ROOT, "target/fixpoint/round%d.txt" % round_no), "w").write(text)
        print("round %d: %s, %d files in, %d with errors" % (round_no, stage, len(included), len(bad)), flush=True)
        if rc == 0:
            break
        if not bad:
            print(text[-5000:])
            sys.exit("fixpoint: errors outside the sources")
        excluded |= bad
    with open(EXCLUDE, "w") as f:
        f.write("# First-commit files that don't compile yet (tools/kc.py fixpoint); the build leaves them out.\n")
        f.write("\n".join(sorted(excluded)) + "\n")
    print("fixpoint: %d excluded" % len(excluded))


MVN_ERR = re.compile(r"^\[ERROR\] (?:file://|File being compiled: )?\S*?/target/generated-sources/main/(\S+?\.(?:kt|java))[:\s]", re.M)


def repair():
    """Runs the Maven build and leaves out the files it reports errors in, until it compiles."""
    os.chdir(ROOT)
    for round_no in range(1, 30):
        # classes left by an earlier build would hide what a clean build misses
        shutil.rmtree(os.path.join(ROOT, "target/classes"), ignore_errors=True)
        r = subprocess.run(["mvn", "-B", "-o", "-DskipTests", "compile"], capture_output=True, text=True)
        bad = set(MVN_ERR.findall(r.stdout + r.stderr))
        print("repair round %d: rc %d, %d files with errors" % (round_no, r.returncode, len(bad)), flush=True)
        if r.returncode == 0:
            return 0
        if not bad:
            print((r.stdout + r.stderr)[-5000:])
            return 1
        with open(EXCLUDE, "a") as f:
            f.write("\n".join(sorted(bad)) + "\n")
    return 1


def errors():
    """Compiles the whole tree, exclusions ignored; writes target/errors/<part>.txt (parts from ../shared)."""
    global HEAP
    HEAP = "10g"
    os.chdir(ROOT)
    shared = os.path.join(os.path.dirname(ROOT), "shared")
    owner = {}
    for line in open(os.path.join(shared, "parts.tsv")):
        f = line.rstrip("\n").split("\t")
        if len(f) == 2:
            owner["src/main/java/" + f[1]] = f[0]
    prefixes, part = [], None
    for line in open(os.path.join(shared, "parts.md")):
        if line.startswith("## "):
            part = line[3:].strip()
        elif part and part != "glue" and "/" in line and not line.startswith(("(", "Each")):
            prefixes += [(p.strip().replace("c.s.a/", "com/syrino/android/"), part) for p in line.split(", ")]
    prefixes.sort(key=lambda x: -len(x[0]))

    def part_of(f):
        if f in owner:
            return owner[f]
        rel = f[len("src/main/java/"):] if f.startswith("src/main/java/") else f
        return next((p for pre, p in prefixes if rel.startswith(pre)), "glue" if f.startswith("src/") else "stubs")

    rc, text = kotlinc([os.path.join(ROOT, s) for s in all_sources()] + [R_DIR], tempfile.mkdtemp(), library_cp())
    found = {}
    for m in KT_ERR.finditer(text):
        f = os.path.relpath(os.path.abspath(m.group(1)), ROOT)
        found.setdefault(part_of(f), []).append("%s:%s: %s" % (f, m.group(2), m.group(4)))
    out = os.path.join(ROOT, "target/errors")
    os.makedirs(out, exist_ok=True)
    for part, lines in sorted(found.items()):
        open(os.path.join(out, part + ".txt"), "w").write("\n".join(lines) + "\n")
        print("%s: %d errors in %d files" % (part, len(lines), len({l.split(":")[0] for l in lines})))


if __name__ == "__main__":
    command = sys.argv[1:2]
    if command == ["errors"]:
        errors()
    elif command == ["repair"]:
        sys.exit(repair())
    elif command == ["check"]:
        sys.exit(check(sys.argv[2:]))
    elif command == ["fixpoint"]:
        fixpoint(keep="--keep" in sys.argv)
    else:
        print(__doc__)
