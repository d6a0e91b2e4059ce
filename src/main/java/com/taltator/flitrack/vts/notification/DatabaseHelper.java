/*
 * Stores received alert notifications in one SQLite table and reads them back as NotificationItem
 * objects for the notification list. Each public data method opens a writable database, does its
 * work and closes it again, so callers never open or close anything themselves, but every call
 * sets up a fresh connection. Rows are keyed by an integer id that SQLite assigns on insert, and
 * the list screen later passes that id back to remove a single row.
 */
package com.taltator.flitrack.vts.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taltator.flitrack.vts.models.NotificationItem;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "VTS";
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared instance handed out by getInstance; it is created on first use and never reset.
     */
    private static DatabaseHelper dbHelper;

    private static final String TBL_NOTIFICATION = "tblNotification";

    /**
     * An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserts that leave it out get the
     * next id automatically.
     */
    private static final String ID = "id";
    private static final String VEHICLENUMBER = "vehicleNumber";
    private static final String CMNT = "comment";
    private static final String AL_TYPE = "alrtType";
    /**
     * Declared as TEXT in the table, so this value is written and read back as a string.
     */
    private static final String MILLIS = "millis";


    /**
     * Connection set by openDatabase and closed by closeDatabase; each data method uses it only
     * between those two calls.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Builds the shared helper on the first call only; later calls return that same object and do
     * not use the context passed in.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
        return dbHelper;
    }

    /**
     * Runs only when the database file does not exist yet; any exception while creating the table
     * is printed and not rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        try {
            Log.e("DatabaseHelper", "onCreate");
            String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + TBL_NOTIFICATION
                    + "(" + ID + " INTEGER PRIMARY KEY,"
                    + VEHICLENUMBER + " TEXT,"
                    + CMNT + " TEXT,"
                    + AL_TYPE + " TEXT,"
                    + MILLIS + " TEXT"
                    + ")";

            sqLiteDatabase.execSQL(CREATE_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any version change drops the table and rebuilds it empty, so every stored notification is
     * lost on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "
                + TBL_NOTIFICATION);
        onCreate(db);
    }

    private void closeDatabase() {
        db.close();
    }

    private void openDatabase() {
        db = this.getWritableDatabase();
    }


    /**
     * The id column is left out of the values, so SQLite assigns it; the result of insert is not
     * checked.
     */
    public void addNotification(NotificationItem data) {
        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VEHICLENUMBER, data.getVehicleNo());
        cv.put(CMNT, data.getComment());
        cv.put(AL_TYPE, data.getAlertType());
        cv.put(MILLIS, data.getMillis());
        db.insert(TBL_NOTIFICATION, null, cv);
        closeDatabase();
    }

    /**
     * Writes the whole list over one open connection, one insert per item; an empty list opens and
     * closes the database without writing anything.
     */
    public void addAllNotification(ArrayList<NotificationItem> notificationArrayList) {
        openDatabase();
        for (int i = 0; i < notificationArrayList.size(); i++) {
            NotificationItem data = notificationArrayList.get(i);
            ContentValues cv = new ContentValues();
            cv.put(VEHICLENUMBER, data.getVehicleNo());
            cv.put(CMNT, data.getComment());
            cv.put(AL_TYPE, data.getAlertType());
            cv.put(MILLIS, data.getMillis());
            db.insert(TBL_NOTIFICATION, null, cv);
        }
        closeDatabase();
    }

    /**
     * Returns every row, newest first: ordering by id descending relies on ids rising with each
     * insert, so ids 1, 2, 3 come back as 3, 2, 1. An empty table gives an empty list, because the
     * cursor is already after the last row once moveToFirst returns.
     */
    public ArrayList<NotificationItem> getAllOldNotification() {
        openDatabase();

        ArrayList<NotificationItem> alData = new ArrayList<>();

        Cursor cursor = db.query(TBL_NOTIFICATION, null, null, null, null, null, ID + " DESC");
        Log.e("COUNT_DATABASE", cursor.getCount() + " <<Count");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex(ID));
            String vehicleNumber = cursor.getString(cursor.getColumnIndex(VEHICLENUMBER));
            String cmt = cursor.getString(cursor.getColumnIndex(CMNT));
            String alertType = cursor.getString(cursor.getColumnIndex(AL_TYPE));
            String millis = cursor.getString(cursor.getColumnIndex(MILLIS));
            // The constructor takes alertType before millis and the comment last, which is not the
            // column order.
            alData.add(new NotificationItem(id,vehicleNumber,alertType,millis, cmt));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return alData;
    }

    public void deleteAllNotification() {

        openDatabase();
        db.delete(TBL_NOTIFICATION, null, null);
        closeDatabase();
    }

    /**
     * Removes the row whose id is given; an id with no matching row removes nothing.
     */
    public void deleteById(int id) {
        openDatabase();
        db.delete(TBL_NOTIFICATION, ID + "=?", new String[]{Integer.toString(id)});
        closeDatabase();
    }
}
