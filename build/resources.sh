#!/usr/bin/env bash
# Links src/main/res with aapt2 into the apk that Robolectric reads and the R that javac compiles.
# Every resource that the given R.java names keeps its number (--stable-ids made from that file).
# Usage: build/resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
framework=$2
given=src/main/java/com/velrarix/application/R.java
mkdir -p "$target/r" "$target/generated-sources/r"

# "com.velrarix.application:TYPE/NAME = 0x7f......" for each int of the given R, styleable left out
perl -ne 'if (/public static final class (\w+)/) { $type = $1 }
          elsif ($type ne "styleable" && /public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/) {
              my ($name, $value) = ($1, $2);
              printf "com.velrarix.application:%s/%s = 0x%08x\n", $type, $name, $value =~ /^0x/ ? hex($value) : $value }' \
    "$given" > "$target/r/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$target/r/res.zip"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml \
    --stable-ids "$target/r/stable-ids.txt" --java "$target/r/java" \
    -o "$target/velrarix.apk" "$target/r/res.zip"

# javac takes the file by name, so the generated R sits at the top of its source root, where the
# compiler's exclusion of the given com/velrarix/application/R.java does not reach it
mv "$target/r/java/com/velrarix/application/R.java" "$target/generated-sources/r/R.java"
