#!/usr/bin/env python3
"""Recomputes src/build/excluded-sources.txt: starting from every source file under src/main/java and stubs/java, compiles
(kotlinc, then javac, as the Maven build does) and drops the files with errors until the rest compiles.
Needs a Maven build first (target/classpath.txt, target/aar-classes, target/generated-sources/r).
Usage: python3 src/build/update-excluded.py [--keep-out FILE...]   (FILEs stay excluded, e.g. R$id.java)"""
import glob, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
T, SRC = os.path.join(ROOT, "target"), os.path.join(ROOT, "src/main/java")
LIST = os.path.join(ROOT, "src/build/excluded-sources.txt")
M2 = os.path.expanduser("~/.m2/repository")
KOTLINC = [os.path.join(M2, p) for p in ("org/jetbrains/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar",
           "org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar",
           "org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar",
           "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.1/kotlinx-coroutines-core-jvm-1.8.1.jar",
           "org/jetbrains/annotations/13.0/annotations-13.0.jar")]
KOTLINC += glob.glob(os.path.join(M2, "org/jetbrains/intellij/deps/trove4j/*/*.jar"))[:1]


def errors(out, prefix):
    """Source files (relative to prefix) that an error line names (javac and kotlinc formats)."""
    return {os.path.relpath(m.group(1), prefix) for m in
            re.finditer(r"^(?:e: )?(?:file://)?(/[^:\n]+\.(?:java|kt)):\d+(?::\d+)?:? (?:error:)?", out, re.M)
            if m.group(1).startswith(prefix) and ("error" in m.group(0) or m.group(0).startswith("e: "))}


def main():
    keep_out = set(a for a in sys.argv[1:] if a != "--keep-out")
    stubs, r = os.path.join(ROOT, "stubs/java"), os.path.join(T, "generated-sources/r")
    origin = {}
    for base in (SRC, stubs):  # the build compiles both trees as one (android-resources.sh)
        for d, _, fs in os.walk(base):
            origin.update((os.path.relpath(os.path.join(d, f), base), base) for f in fs if f.endswith((".java", ".kt")))
    files = sorted(origin)
    live = set(files) - keep_out
    cp = [j for j in open(os.path.join(T, "classpath.txt")).read().strip().split(":") if j.endswith(".jar")]
    cp += [os.path.join(T, "aar-classes")]
    rounds = 0
    while True:
        rounds += 1
        work = tempfile.mkdtemp()
        src = os.path.join(work, "src")
        for f in live:
            os.makedirs(os.path.dirname(os.path.join(src, f)), exist_ok=True)
            shutil.copy(os.path.join(origin[f], f), os.path.join(src, f))
        kt = [os.path.join(src, f) for f in live if f.endswith(".kt")]
        kout = os.path.join(work, "kt")
        bad = set()
        if kt:
            javas = [src, r]
            p = subprocess.run(["java", "-Xmx6g", "-cp", ":".join(KOTLINC), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                                "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                                "-Xnullability-annotations=@android.annotation:warn", "-d", kout,
                                "-cp", ":".join(cp)] + kt + javas, capture_output=True, text=True)
            bad |= errors(p.stdout + p.stderr, src + "/")
            if p.returncode != 0 and not bad:
                print(p.stdout[-3000:], p.stderr[-3000:]); sys.exit("kotlinc failed, but no file of src/main/java named")
        if not bad:
            java = [os.path.join(src, f) for f in live if f.endswith(".java")]
            argf = os.path.join(work, "args")
            open(argf, "w").write("\n".join('"%s"' % f for f in java))
            p = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-Xmaxerrs", "1000000",
                                "-d", os.path.join(work, "out"), "-cp", ":".join(cp + [kout]),
                                "-sourcepath", ":".join([src, r]), "@" + argf], capture_output=True, text=True)
            bad |= errors(p.stdout + p.stderr, src + "/")
            if p.returncode != 0 and not bad:
                print(p.stdout[-3000:], p.stderr[-3000:]); sys.exit("compile failed, but no file of src/main/java named")
        shutil.rmtree(work)
        print(f"round {rounds}: {len(live)} files, {len(bad)} with errors", flush=True)
        if not bad:
            break
        live -= bad
    head = [l for l in open(LIST).read().splitlines() if l.startswith("#")] if os.path.exists(LIST) else []
    open(LIST, "w").write("\n".join(head + sorted(set(files) - live)) + "\n")
    print(f"{len(files) - len(live)} of {len(files)} files left out")


if __name__ == "__main__":
    main()
