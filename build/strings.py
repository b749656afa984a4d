#!/usr/bin/env python3
"""Builds values/strings.commonMain.cvr of the Compose resources from build/strings.tsv.

strings.tsv holds one "key<TAB>value" a line ("\\n" in a value is a line break). The .cvr file is
the "version:0" header and one "string|<key>|<base64 of the UTF-8 value>" line per key, sorted by
the whole line as the resources plugin writes it. The accessors in
src/main/java/ixsalor/composeapp/generated/resources give the offset and size of every line: lines
are written in the order of those offsets, each checked against them, and the script stops, naming
the keys, when one does not fit. Keys that no accessor declares yet are written after the declared
ones, sorted, and their offsets are printed.
Run from the repository root: python3 build/strings.py
"""
import base64
import glob
import re
import sys

GENERATED = "src/main/java/ixsalor/composeapp/generated/resources"
CVR = "src/main/assets/composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr"
HEADER = b"version:0\n"

values = {}
for line in open("build/strings.tsv", encoding="utf-8"):
    line = line.rstrip("\n")
    if line and not line.startswith("#"):
        key, value = line.split("\t", 1)
        values[key] = value.replace("\\n", "\n")

declared = {}
item = re.compile(r'"string:(\w+)".*?strings\.commonMain\.cvr",\s*(?:offset\s*=\s*)?(\d+),\s*(?:size\s*=\s*)?(\d+)', re.S)
for path in glob.glob(GENERATED + "/*.kt"):
    for key, offset, size in item.findall(open(path, encoding="utf-8").read()):
        declared[key] = (int(offset), int(size))

def record(key):
    return ("string|%s|" % key).encode() + base64.b64encode(values[key].encode("utf-8"))

missing = sorted(set(declared) - set(values))
if missing:
    sys.exit("no value for: " + ", ".join(missing))
order = sorted((k for k in values if k in declared), key=lambda k: declared[k][0])
order += sorted((k for k in values if k not in declared), key=record)

out, errors = bytearray(HEADER), []
for key in order:
    line = record(key)
    if key in declared and declared[key] != (len(out), len(line)):
        offset, size = declared[key]
        prefix = len(("string|%s|" % key).encode())
        errors.append("%s: at %d with %d bytes, expected at %d with %d (value of %d-%d UTF-8 bytes)" % (
            key, len(out), len(line), offset, size, (size - prefix) * 3 // 4 - 2, (size - prefix) * 3 // 4))
    elif key not in declared:
        print("new: %s offset %d size %d" % (key, len(out), len(line)))
    out += line + b"\n"
if errors:
    sys.exit("\n".join(errors[:20]))
open(CVR, "wb").write(out)
print("wrote %s (%d bytes, %d strings)" % (CVR, len(out), len(order)))
