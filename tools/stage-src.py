#!/usr/bin/env python3
"""Copies the app's sources (src/main/java and stubs/) into one staged tree that Kotlin and javac compile,
leaving out the files that tools/pending.txt names (glob patterns, relative to src/main/java, read in order
as in .gitignore: `!pattern` takes matching files back in): the parts of the first commit that do not compile yet. usage: stage-src.py <project root> <staged dir>"""
import fnmatch, os, shutil, sys
root, out = sys.argv[1], sys.argv[2]
pending = [l.strip() for l in open(os.path.join(root, "tools", "pending.txt")) if l.strip() and not l.startswith("#")]
shutil.rmtree(out, ignore_errors=True)
for base in ("src/main/java", "stubs"):
    top = os.path.join(root, base)
    for d, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), top)
            left_out = False
            for p in pending if base == "src/main/java" else ():
                if fnmatch.fnmatch(rel, p.lstrip("!")):
                    left_out = not p.startswith("!")
            if left_out:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
