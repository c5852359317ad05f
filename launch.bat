sh stubs/fs/battle.sh
