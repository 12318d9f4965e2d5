/*
 * Persists ScheduledTask objects in the Tasks table. saveTasks deletes every row, then writes each
 * task from the iterator through insertTask; loadTasks rebuilds one ScheduledTask with its
 * BackoffPolicy per row. The backoff settings are stored as three integer periods, and
 * execution_date as epoch milliseconds.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class TaskStore extends BaseCache {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    SQLiteDatabase database;

    public TaskStore (SQLiteDatabase db) {
        database = db;
    }

    /**
     * Returns an empty list when the database is not open. A row that throws, such as a null
     * execution_date reaching Long.parseLong, ends loading, and the tasks built before it are
     * returned.
     */
    public ArrayList<ScheduledTask> loadTasks () {
        Cursor c = null;

        ArrayList<ScheduledTask> tasks = new ArrayList<>();

        try {
            if (isOpen( database)) {
                String selectTasks = TaskQueries.selectAll();
                c = database.rawQuery(selectTasks, null);

                if (c.moveToFirst()) {
                    do {

                        String name = c.getString(c.getColumnIndex("name"));
                        int type = c.getInt(c.getColumnIndex("type"));
                        // insertTask stores 1 or 0; any other value reads as false.
                        boolean is_repeating = c.getInt(c.getColumnIndex("is_repeating")) == 1;
                        // insertTask writes the millisecond count from getTimeInMillis; here it is
                        // read as text and parsed back to a long.
                        long execution_date = Long.parseLong(c.getString(c.getColumnIndex("execution_date")));
                        int maxIncremental = c.getInt(c.getColumnIndex("max_incremental_period"));
                        int minIncremental = c.getInt(c.getColumnIndex("min_incremental_period"));
                        int maxRetrial = c.getInt(c.getColumnIndex("max_retrial_period"));

                        BackoffPolicy policy = new BackoffPolicy(maxIncremental, minIncremental, maxRetrial);

                        tasks.add(new ScheduledTask( name, type, is_repeating, execution_date, policy));
                    } while (c.moveToNext());
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        } finally {
            if (c != null)
                c.close();
        }

        return tasks;
    }

    /**
     * No transaction wraps the delete and the inserts, and insertTask catches its own errors, so a
     * task that fails to insert is left out while later ones are still written.
     */
    public void saveTasks (Iterator<ScheduledTask> tasks) {

        try {
            if (isWritable( database)) {
                String deleteAll = TaskQueries.deleteAll();
                database.execSQL(deleteAll);

                while (tasks.hasNext()) {
                    ScheduledTask task = tasks.next();
                    insertTask( task);
                }
            }
        } catch (Exception e) {
            Logger.logException( e);
        }
    }

    private void insertTask (ScheduledTask task) {

        try {
            if (isWritable( database)) {
                ContentValues values = new ContentValues();
                values.put("name", task.getName());
                values.put("type", task.getTaskType());
                values.put("is_repeating", task.isRepeating() ? 1 : 0);
                values.put("execution_date", task.getCalendar().getTimeInMillis());
                values.put("max_incremental_period", task.getConfig().getMaxIncrementalPeriod());
                values.put("min_incremental_period", task.getConfig().getMinIncrementalPeriod());
                values.put("max_retrial_period", task.getConfig().getMaxRetrialPeriod());

                // With CONFLICT_REPLACE, a task that conflicts on a unique constraint with a row
                // already written in this batch replaces that row, so the later task wins.
                database.insertWithOnConflict("Tasks",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            Logger.logException( e);
        }
    }
}
