#!/usr/bin/env python3
"""Keeps the build's list of files out of the build (pom.xml) and its mirror in README.md.

Compiles every source with javac, drops each file that javac reports an error in, and repeats
until the rest compiles; then writes the dropped files, each with what it still needs, between
the `BEGIN excluded` / `END excluded` markers of pom.xml and README.md. Run it from the project's
root after `mvn -o generate-sources` (it needs target/aar and target/generated-sources/r).
"""
import collections, glob, json, os, re, subprocess, sys

os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True)
jars = [j for j in open('target/cp.txt').read().strip().split(':') if j.endswith('.jar')]
jars += glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')
cp = ':'.join(jars)
src = []
for base in ['src/main/java', 'stubs/java', 'target/generated-sources/r']:
    for dp, dn, fn in os.walk(base):
        src += [os.path.join(dp, f) for f in fn if f.endswith('.java') and not re.search(r'\.\d+\.java$', f)]
names = collections.defaultdict(set)
for s in src:
    names[os.path.basename(s)[:-5]].add(s)
excluded = {}
while True:
    with open('target/javac-files.txt', 'w') as f:
        f.write('\n'.join(s for s in src if s not in excluded))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', 'target/exclusions-out',
                        '-cp', cp, '@target/javac-files.txt'], capture_output=True, text=True)
    errs = collections.defaultdict(list)
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)\n(?:.*\n.*\n)?(?:\s*symbol:\s+\w+ (\w+))?', r.stderr, re.M):
        errs[os.path.relpath(m.group(1))].append((m.group(3), m.group(4)))
    fixed = [f for f in errs if f.startswith(('target/', 'stubs/'))]
    if fixed:
        sys.exit('errors in files that must compile: %s' % fixed)
    if not errs:
        if r.returncode != 0:
            sys.exit(r.stderr[-2000:])
        break
    excluded.update(errs)


def reason(f):
    miss, out = [], []
    for msg, sym in excluded[f]:
        if sym and sym in names and any(x in excluded for x in names[sym]):
            out.append(sym)
        elif sym and sym not in names:
            miss.append(sym)
        elif not sym:
            m = re.match(r'package (\S+) does not exist', msg)
            if m:
                miss.append(m.group(1))
    uniq = lambda l: list(dict.fromkeys(l))
    parts = []
    if miss:
        parts.append('needs missing ' + ', '.join(uniq(miss)[:6]) + (' …' if len(uniq(miss)) > 6 else ''))
    if out:
        parts.append('waits on ' + ', '.join(uniq(out)[:5]) + (' …' if len(uniq(out)) > 5 else ''))
    return '; '.join(parts) or 'does not compile: ' + excluded[f][0][0][:80]


rows = sorted((os.path.relpath(f, 'src/main/java'), reason(f)) for f in excluded)
pom = open('pom.xml').read()
block = '\n'.join('            <exclude>%s</exclude>' % p for p, _ in rows)
pom = re.sub(r'(<!-- BEGIN excluded -->).*?(<!-- END excluded -->)',
             lambda m: m.group(1) + '\n' + block + '\n            ' + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
table = '\n'.join('| `%s` | %s |' % (p, r) for p, r in rows)
readme = re.sub(r'(<!-- BEGIN excluded -->).*?(<!-- END excluded -->)',
                lambda m: m.group(1) + '\n| file | why it is out of the build |\n|---|---|\n' + table + '\n' + m.group(2),
                readme, flags=re.S)
open('README.md', 'w').write(readme)
print('compiled %d of %d source files; %d out of the build' % (len(src) - len(excluded), len(src), len(excluded)))
