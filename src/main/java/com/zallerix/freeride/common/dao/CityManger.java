/*
 * Stores the currently chosen city in the wxcity table through the shared DBHelper. insert and
 * clear open the writable database and close the helper when done. queryAllUser returns an open
 * Cursor that the caller must close, and it leaves the helper open. checkColumnExist and
 * tabIsExist inspect the table's schema.
 */
package com.zallerix.freeride.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallerix.freeride.common.db.DBHelper;
import com.zallerix.freeride.home.model.CitySite;

import static com.zallerix.freeride.common.db.DBHelper.CITY_TOKEN;

/**
 *  描述:当前选择的城市
 */

public class CityManger {
    private DBHelper helper;
    private SQLiteDatabase database;

    public CityManger(Context context) {
        helper = DBHelper.getInstance(context);
    }


    /**
     * @param city 插入当前选择的城市
     */
    public void insert(CitySite city) {
        ContentValues values = new ContentValues();
        values.put("id", city.getId());
        values.put("city", city.getName());
        // Each insert adds one more row; earlier rows are not removed.
        database = helper.getWritableDatabase();
        database.insert(CITY_TOKEN, null, values);
        close();
    }

    /**
     * @return 查询集合
     */
    public Cursor queryAllUser() {
        database = helper.getWritableDatabase();
        return database.query(CITY_TOKEN, null,
                null, null, null, null, null, null);
    }

    /**
     * 删除语句
     */
    public void delete() {
        database = helper.getWritableDatabase();
        Cursor cursor = database.query(CITY_TOKEN, null, null, null, null, null, null);
        cursor.moveToFirst();
        // The helper is closed only when rows were found; on an empty table the cursor is closed
        // but the helper stays open.
        if (cursor.getCount() > 0) {
            database.delete(CITY_TOKEN, null, null);
            close();
        }
        cursor.close();
    }
    /**
     * 判断某张表中是否存在某个字段
     *
     * @param columnName columnName
     * @return boolean
     */
    public boolean checkColumnExist( String columnName) {
        boolean result = false;
        Cursor cursor = null;
        database = helper.getWritableDatabase();
        try {
            // LIMIT 0 returns no rows but still carries the column names, so getColumnIndex gives
            // -1 exactly when the column is missing. Any exception leaves the result false.
            String sql = "SELECT * FROM " + CITY_TOKEN + " LIMIT 0";
            cursor = database.rawQuery(sql, null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return result;
    }
    /**
     * 清空
     */
    public void clear() {
        database = helper.getWritableDatabase();
        String sql = "delete from " + CITY_TOKEN + " where 1=1";
        database.execSQL(sql);
        close();
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Closing the shared DBHelper closes its open database for every holder of getInstance.
        helper.close();
    }

    /**
     * @return 判断表是否存在
     */
    public boolean tabIsExist() {
        boolean result = false;
        if (CITY_TOKEN == null) {
            return false;
        }
        try {
            database = helper.getWritableDatabase();
            // count(*) yields a single row, so the result is true only when sqlite_master lists a
            // table named wxcity.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + CITY_TOKEN.trim() + "' ";
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        close();
        return result;
    }
}
