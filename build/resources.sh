#!/bin/bash
# Builds target/resources.ap_ from src/main/res, the manifest and the two script assets.
# Run from the project root. Resource ids keep the values given in src/main/java/com/quameria/R.java.
set -e

JSBARCODE_VERSION=3.12.3
JQUERY_VERSION=3.1.1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p target/npm target/assets

# a) stable ids from R.java: "class TYPE {" opens a type, "int NAME=0x7f...;" is one entry
awk '/static final class/ { type = $5 }
     /static final int/ { split($5, kv, "="); sub(/;.*/, "", kv[2]);
                          print "com.quameria:" type "/" kv[1] " = " kv[2] }' \
    src/main/java/com/quameria/R.java > target/stable-ids.txt

# b) assets copied to external storage by FirstActivity
if [ ! -f target/assets/JsBarcode.all.min.js ]; then
    tgz=$(cd target/npm && npm pack --silent jsbarcode@$JSBARCODE_VERSION | tail -1)
    tar -xzf target/npm/$tgz -C target/npm package/dist/JsBarcode.all.min.js
    cp target/npm/package/dist/JsBarcode.all.min.js target/assets/
fi
if [ ! -f target/assets/jquery-3.1.1.min.js ]; then
    tgz=$(cd target/npm && npm pack --silent jquery@$JQUERY_VERSION | tail -1)
    tar -xzf target/npm/$tgz -C target/npm package/dist/jquery.min.js
    cp target/npm/package/dist/jquery.min.js target/assets/jquery-3.1.1.min.js
fi

# c) compile and link
rm -f target/res-compiled.zip
aapt2 compile --dir src/main/res -o target/res-compiled.zip
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --stable-ids target/stable-ids.txt -A target/assets \
    -o target/resources.ap_ target/res-compiled.zip
