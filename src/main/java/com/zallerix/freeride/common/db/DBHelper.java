/*
 * SQLiteOpenHelper for freerides.db at schema version 3. onCreate makes the wxcity table with an
 * autoincrement _id, an id column and a city column. getInstance hands out one shared helper.
 */
package com.zallerix.freeride.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static DBHelper helper;
    private static final String DB_NAME = "freerides.db";


    //城市归属地记录
    public static final String CITY_TOKEN = "wxcity";
    private static final String CITY_TBL = "create table " + CITY_TOKEN +
            "(_id INTEGER primary key autoincrement,id text,city text)";


    private SQLiteDatabase database;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 3);
    }

    /**
     * Keeps the first helper created; later calls return it regardless of the context passed.
     */
    public static DBHelper getInstance(Context context) {
        if (helper == null) {
            helper = new DBHelper(context);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        database.execSQL(CITY_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
