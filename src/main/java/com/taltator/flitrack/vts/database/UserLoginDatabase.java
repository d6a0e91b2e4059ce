/*
 * Keeps saved login pairs in one SQLite table, one row per username, and reads them back as
 * AutoCorrectItem objects. Each public method opens the shared writable handle in db, does its
 * work, then closes it, so db is only usable between those two calls.
 */
package com.taltator.flitrack.vts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taltator.flitrack.vts.models.AutoCorrectItem;

import java.util.ArrayList;

public class UserLoginDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "userLogin.DB";
    private static final String TABLE_USER_DATA = "tblUserData";
    /**
     * One shared helper is handed out by getInstance, which is synchronized so two threads cannot
     * each build one.
     */
    private static UserLoginDatabase sInstance;
    private SQLiteDatabase db;
    private String password;

    public UserLoginDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static synchronized UserLoginDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserLoginDatabase(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing in the schema makes tcsgps_username unique, so insertUserloginData enforces one
        // row per name itself.
        db.execSQL("CREATE TABLE " + TABLE_USER_DATA + " (id integer primary key autoincrement, tcsgps_username TEXT , tcsgps_password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_DATA);
    }

    private void openDatabase() {
        db = getWritableDatabase();
    }

    private void closeDatabase() {
        db.close();
    }

    //Insert userlogin data in table
    public void insertUserloginData(String username, String password) {
        // Works as an upsert: it looks up the username, then either inserts a new row or updates
        // the password of the existing row. Example: saving ("a","x") then ("a","y") leaves one
        // row for "a" that holds "y".
        openDatabase();
        String query = "SELECT id FROM " + TABLE_USER_DATA  + " where tcsgps_username = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(username)});
        if (cursor != null) {
            ContentValues cv = new ContentValues();
            cv.put("tcsgps_password", password);

            if (cursor.getCount() == 0) {
                cv.put("tcsgps_username", username);
                db.insert(TABLE_USER_DATA, null, cv);
            } else {
                // If several rows share the name, only the first one returned has its password
                // changed.
                cursor.moveToFirst();
                int updateId = cursor.getInt(0);
                db.update(TABLE_USER_DATA, cv, "id =?", new String[]{"" + updateId});
            }
            cursor.close();
        }
        closeDatabase();
    }

    public ArrayList<AutoCorrectItem> getUserLoginData() {
        openDatabase();
        ArrayList<AutoCorrectItem> arrayList = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_DATA, null);
            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (! cursor.isAfterLast()) {

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String username = cursor.getString(cursor.getColumnIndex("tcsgps_username"));
                String password = cursor.getString(cursor.getColumnIndex("tcsgps_password"));

                arrayList.add(new AutoCorrectItem(String.valueOf(id), username, password));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }


    //delete all the saved logins
    public void deleteRecord() {
        try {
            Log.e("DatabaseHelper", "deleteNotification");
            openDatabase();
            // Removes every row but keeps the table, so later inserts work without recreating it.
            db.execSQL("delete from " + TABLE_USER_DATA);
            closeDatabase();
        } catch (Exception e) {
            Log.e("Error in deleteRecord", e.getMessage() + "");
            e.printStackTrace();
        }
    }
}
