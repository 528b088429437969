#!/bin/bash
# Builds offline.db from offline.sql and packs it (offline.db at the zip root) into res/raw/offline.zip,
# which WelcomeActivity copies to FinalString.DB_PATH and unzips on first run.
set -e
cd "$(dirname "$0")"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
python3 - offline.sql "$tmp/offline.db" ../res/raw/offline.zip <<'PY'
import sqlite3, sys, zipfile
sql, db, out = sys.argv[1:]
con = sqlite3.connect(db)
con.executescript(open(sql, encoding="utf-8").read())
con.commit()
con.execute("VACUUM")
con.close()
with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
	z.write(db, "offline.db")
PY
