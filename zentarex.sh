#!/bin/sh
# Starts the program as an OSGi application; build it first with `mvn package`.
# Settings are kept in $ZENTAREX_HOME (default ~/.zentarex), which a rebuild does not touch.
home=$(cd "$(dirname "$0")" && pwd)
area=${ZENTAREX_HOME:-$HOME/.zentarex}
java=$(ls -d /usr/lib/jvm/temurin-25-jdk-*/bin/java | head -n 1)
bundles=
for bundle in "$home"/target/bundles/*; do
	case "$bundle" in
	*/org.eclipse.osgi-[0-9]*) framework=$bundle; continue ;;
	*/org.eclipse.equinox.launcher-*) launcher=$bundle; continue ;;
	*/org.apache.felix.scr-*|*/org.apache.aries.spifly.*|*/org.eclipse.equinox.common-*|*/org.eclipse.equinox.event-*) at=@2:start ;;
	*/org.eclipse.core.runtime-*) at=@start ;;
	*) at= ;;
	esac
	bundles=$bundles${bundles:+,}reference:file:$bundle$at
done
exec "$java" -Dosgi.framework="file:$framework" -Dosgi.bundles="$bundles" -jar "$launcher" -clean \
	-configuration "$area/configuration" -data "$area/workspace" -application zentarex.application -consoleLog "$@"
