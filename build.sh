#!/bin/sh
# Run by Maven before the tests: packs src/main/res into target/resources.ap_, each resource
# under the id that R.java gives it, linked against the framework jar $1, and takes out of the
# androidx.test:monitor AAR $2 the classes.jar that Robolectric needs on the class path.
set -e
rm -rf target/res
mkdir -p target
cp -r src/main/res target/res
awk '/ class /{t=$5} / int /{n=$4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
    print "    <public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>"}
    BEGIN{print "<resources>"} END{print "</resources>"}' \
    src/main/java/com/eric/zapater/burndown/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
cd target && jar xf "$2" classes.jar
