/*
 * Each call opens the database, does one insert or delete and closes it again, so no connection is
 * held between calls. The table has one text column, named like the table itself, that holds the
 * order number. Rows are not unique: the same number can be added twice, and remove deletes every
 * row that has it.
 */
package com.calvatec.one.step.city.seller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvatec.one.step.city.seller.Rx.RxBus;

/**
 * The order numbers that wait for auto printing, in table printing_order_on. Adding one posts
 * true on RxBus, which wakes MainActivity's auto printing.
 */
public class DBDao {
    private static final String TABLE = "printing_order_on";
    private DBHelper helper;

    public DBDao(Context context) {
        helper = new DBHelper(context);
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }

    public void add(String orderNo) {
        ContentValues values = new ContentValues();
        values.put(TABLE, orderNo);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
        // The post comes after the row is written and the database closed, so a subscriber that
        // reads the table then finds the new row.
        RxBus.getInstance().post(true);
    }

    public void remove(String orderNo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, TABLE + " = ?", new String[]{orderNo});
        db.close();
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version would leave the existing
            // table as it is.
            super(context, "printing.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
