/*
 * Caches Country records in the AllSources table and a list of selected source ids in the
 * MySources table. saveCountries and saveSources each empty their table, then insert every item
 * inside one transaction. getCountriesBySection and getSources run the matching select and hand
 * the cursor to readSourceMap or readMySourceIds, which build the result and close the cursor.
 * readSourceMap groups runs of consecutive rows, so its grouping depends on the order in which the
 * select query returns rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class SourceStore extends BaseCache {

    SQLiteDatabase database;

    public SourceStore (SQLiteDatabase db) {
        this.database = db;
    }

    /**
     * Each Country getter goes into the column named beside it; for example, getShortName goes
     * into sourcetype, which readSourceMap later groups by. clearSources runs before the
     * transaction begins, not inside it.
     */
    public void saveCountries (ArrayList<Country> sources) {
        if (isWritable(database)) {
            clearSources ();

            database.beginTransactionNonExclusive();

            for (int i = 0; i < sources.size(); i++) {

                try {
                    ContentValues values = new ContentValues();
                    values.put("sourceid", sources.get(i).getId());
                    values.put("sourcename", sources.get(i).getNamesJson());
                    values.put("sourcetype", sources.get(i).getShortName());
                    values.put("thumbnailurlsmall", sources.get(i).getSlug());
                    values.put("thumbnailurllarge", sources.get(i).getCode());
                    values.put("sourcelanguage", sources.get(i).getImageUrl());

                    try {
                        database.insertOrThrow("AllSources", null, values);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            // Reached even when some inserts failed; those rows are skipped and the others commit.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    public HashMap<String, ArrayList<Country>> getCountriesBySection () {

        HashMap<String, ArrayList<Country>> map = new HashMap<>();
        Cursor c = null;

        try {
            if (isOpen( database)) {
                String selectAllSources = SourceQueries.selectAllSources();
                c= database.rawQuery(selectAllSources, null);

                map = readSourceMap(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        finally {
            if (c != null)
                c.close ();
        }

        return map;
    }

    private void clearSources () {
        try {
            if (isWritable(database)) {
                String deleteAlldSources = SourceQueries.deleteAllSources();
                database.execSQL(deleteAlldSources);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Public, and closes the cursor it is given; an empty cursor yields an empty map. Sport lists
     * and language lists share one map, so a language equal to a sourcetype, or a run key that
     * appears twice, keeps only the last list put under it.
     */
    public HashMap<String, ArrayList<Country>> readSourceMap (Cursor cur) {

        HashMap<String, ArrayList<Country>> map = new HashMap<>();

        try {

            ArrayList<Country> arSport = new ArrayList<>();
            ArrayList<Country> arEn = new ArrayList<>();

            String prevSport = "";
            String prevLanguage ="";
            // source type of the previously read row, empty before the first row
            String prevType = "";

            if (cur.moveToFirst ()) {

                do {
                    String sourceId = cur.getString(cur.getColumnIndex("sourceid"));
                    String source = cur.getString(cur.getColumnIndex("sourcename"));
                    String sport = cur.getString(cur.getColumnIndex("sourcetype"));
                    String smallThumb = cur.getString(cur.getColumnIndex("thumbnailurlsmall"));
                    String largeThumb = cur.getString(cur.getColumnIndex("thumbnailurllarge"));
                    String language = cur.getString(cur.getColumnIndex("sourcelanguage"));

                    // Empty is the "no previous row" marker, so on the first row both take that
                    // row's values and the first row never closes a sport run.
                    if (prevLanguage == null || prevLanguage.isEmpty())
                        prevLanguage = language;

                    if (prevSport == null || prevSport.isEmpty())
                        prevSport = sport;

                    Country newSource = new Country(sourceId, smallThumb, source, largeThumb, sport, language);

                    // A language list is stored under prevLanguage and a new one is started when a
                    // news row changes language, or when this row's type differs from the previous
                    // row's getShortName(). On the first row prevType is empty, so for any
                    // non-empty type an empty list is put under the first language at once.
                    // Otherwise the row inherits the run's first language, which keeps the key
                    // stable across the run.
                    if ((!language.equals(prevLanguage) && sport.equals ("news")) || !prevType.equals(sport)) {
                        map.put(prevLanguage, arEn);
                        arEn = new ArrayList<>();
                    } else {
                        language = prevLanguage;
                    }

                    // Example: for rows with sourcetype news, news, radio, the list [row1, row2]
                    // is put under news when the radio row arrives, and the radio list is stored
                    // after the loop.
                    if (!sport.equals(prevSport)) {
                        map.put(prevSport, arSport);

                        arSport = new ArrayList<>();
                    } else {
                        sport = prevSport;
                    }

                    arEn.add(newSource);
                    arSport.add(newSource);
                    prevType = newSource.getShortName();
                    prevSport = sport;
                    prevLanguage = language;

                } while (cur.moveToNext());

                // Only a news run is a language group; a last run of another type is not one.
                if (prevType.equals("news"))
                    map.put(prevLanguage, arEn);
                map.put(prevSport, arSport);
            }
        } catch (Exception e) {
            // A null sourcelanguage or sourcetype throws at equals. That ends reading and returns
            // what was stored so far; lists still open at that point are dropped.
            Logger.logException(e);
        }
        finally {
            if (cur != null)
                cur.close ();
        }

        return map;
    }

    /**
     * Replaces the whole selection. clearMySources empties MySources first, then each id is
     * inserted; a failed insert is logged and skipped while the others still commit.
     */
    public void saveSources (ArrayList<String> sources_selected) {
        if (isWritable(database)) {
            clearMySources ();

            database.beginTransactionNonExclusive();

            for (int i = 0; i < sources_selected.size(); i++) {

                try {
                    ContentValues values = new ContentValues();
                    values.put("sourceid", sources_selected.get(i));

                    try {
                        database.insertOrThrow("MySources", null, values);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    private void clearMySources () {
        try {
            if (isWritable(database)) {
                String deleteMySources = SourceQueries.deleteMySources();
                database.execSQL(deleteMySources);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public ArrayList<String> getSources () {
        Cursor c = null;

        ArrayList<String> arSources = new ArrayList<>();
        try {
            if (isOpen( database)) {
                String selectMySources = SourceQueries.selectMySources();
                c = database.rawQuery(selectMySources, null );

                arSources = readMySourceIds(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        finally {
            if (c != null)
                c.close ();
        }

        return arSources;
    }

    /**
     * Public, and closes the cursor it is given; ids come back in cursor order, duplicates
     * included.
     */
    public ArrayList<String> readMySourceIds (Cursor cur) {
        ArrayList<String> arSources = new ArrayList<>();

        try {
            if (cur.moveToFirst ()) {

                do {
                    String sourceId = cur.getString (cur.getColumnIndex ("sourceid"));

                    arSources.add (sourceId);

                } while (cur.moveToNext ());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        finally {
            if (cur != null)
                cur.close ();
        }

        return arSources;
    }
}
