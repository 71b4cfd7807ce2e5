#!/usr/bin/env python3
"""Copies the app's sources (src/main/java and stubs/) into one staged tree that Kotlin and javac compile.
usage: stage-src.py <project root> <staged dir>"""
import os, shutil, sys
root, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
for base in ("src/main/java", "stubs"):
    top = os.path.join(root, base)
    for d, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), top)
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
