-- The shipped channel database (src/main/res/raw/radioalarm_a + radioalarm_b, joined by StartActivity
-- into radioalarm.db): RadioAlarmDbHelper v7's schema, filled from channels.csv as it stood at
-- 2012-11-27 16:00:00, the app's first "since" (rows after it are the server's later changes).
-- Build, from this folder (sqlite3 script; .import is a sqlite3 command):
--   rm -f /tmp/ra.db && sqlite3 /tmp/ra.db < radioalarm.sql
--   split -n 2 /tmp/ra.db /tmp/ra_ && mv /tmp/ra_aa ../../../src/main/res/raw/radioalarm_a && mv /tmp/ra_ab ../../../src/main/res/raw/radioalarm_b
PRAGMA page_size=1024;
PRAGMA user_version=7;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE favorite (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type TEXT,status INTEGER,name TEXT,channel TEXT,sort INTEGER,cid INTEGER,genre TEXT);
CREATE TABLE channels (id INTEGER PRIMARY KEY,title TEXT,url TEXT,status INTEGER,countryName TEXT,topCount INTEGER,latitude TEXT,longitude TEXT,frequency TEXT,updateDate TEXT,genre TEXT,platforms TEXT,type TEXT,regionName TEXT);
CREATE TABLE alarm (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT,alarmTime DATE,status INTEGER,sort INTEGER,soundMode TEXT,soundUri TEXT,soundName TEXT,repeat TEXT,snooze INTEGER,alarmVolume INTEGER,incVolume INTEGER,fixedVolume INTEGER,withVibrate INTEGER,shakeCount INTEGER);
CREATE TABLE scrap (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type TEXT,title TEXT,channel TEXT,genre TEXT,insertDate TEXT);
CREATE TABLE topstation (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,cid INTEGER);
CREATE TABLE srv (channelIdx,title,url,countryName,regionName,type,frequency,genreName,androidStatus,updateDate,plays);
.import --csv --skip 1 channels.csv srv
-- per channel, its latest row not after the snapshot time
INSERT INTO channels (id,title,url,status,countryName,topCount,latitude,longitude,frequency,updateDate,genre,platforms,type,regionName)
  SELECT channelIdx,title,url,androidStatus,countryName,plays,'','',frequency,updateDate,genreName,'android',type,regionName
  FROM srv s WHERE updateDate <= '2012-11-27 16:00:00' AND NOT EXISTS (SELECT 1 FROM srv t
    WHERE t.channelIdx = s.channelIdx AND t.updateDate > s.updateDate AND t.updateDate <= '2012-11-27 16:00:00');
DROP TABLE srv;
-- top list: visible channels by play count (rank = uid)
INSERT INTO topstation (cid) SELECT id FROM channels WHERE status = 0 ORDER BY topCount DESC, id;
VACUUM;
