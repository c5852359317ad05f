#!/bin/sh
# Stand-in for the battle game (FS), a host program that is not rebuilt here. FSNA writes
# scenarios/_scenario.scn into this folder (FSPATH in FSNA.ini) and starts the game through
# launch.bat. This reads that file and appends to battle.log what the game would fight: title,
# description, and for each division its side, speed and ships with hit and float points.
# It simulates no battle: the player enters each ship's damage in FSNA's result dialogs.
dir=$(dirname "$0")
tr -d '\r' < "$dir/scenarios/_scenario.scn" | awk -F= '
NR == 1 { print "----" }
/^TITLE=/ { print "Scenario: " $2 }
/^DESCRIPTION_LINE0=/ { sub(/^DESCRIPTION_LINE0=/, ""); print }
/^\[DIVISION[0-9]+\]$/ { div = substr($0, 2, length($0) - 2) }
/^SIDE=/ { side = $2 }
/^SPEED=/ { print div ": " side ", speed " $2 }
/^NAME=/ { name = $2 }
/^CURRENTHITPOINTS=/ { hit = $2 }
/^CURRENTFLOATPOINTS=/ { print "  " name ": hit points " hit ", float points " $2 }
' >> "$dir/battle.log"
