"""Copies src/main/java to target/generated-sources/app, leaving out the files that pom.xml's
excluded.sources lists (a path a line, relative to src/main/java): first-commit files that don't
compile yet. Maven runs it before kotlinc and javac, which compile the copy."""
import os, shutil, sys

src, out = "src/main/java", "target/generated-sources/app"
excluded = {l.strip() for l in os.environ.get("EXCLUDED_SOURCES", "").splitlines() if l.strip()}
missing = [p for p in excluded if not os.path.isfile(os.path.join(src, p))]
if missing:
    sys.exit("excluded.sources names files that don't exist: " + ", ".join(sorted(missing)))
shutil.rmtree(out, ignore_errors=True)
for folder, _, names in os.walk(src):
    for name in names:
        path = os.path.relpath(os.path.join(folder, name), src)
        if path not in excluded:
            os.makedirs(os.path.join(out, os.path.dirname(path)), exist_ok=True)
            shutil.copy2(os.path.join(src, path), os.path.join(out, path))
