#!/bin/sh
# Stand-in for the DOS command interpreter, which FSNA runs as "command.com /c launch.bat"
# (IOModule.launchFS): runs the lines of the named file, CR removed, with sh and exits with
# their status. The README's start command puts stubs/ on PATH.
[ "$1" = "/c" ] && shift
tr -d '\r' < "$1" | sh
