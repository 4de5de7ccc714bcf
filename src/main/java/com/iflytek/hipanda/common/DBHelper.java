/*
 * Manages one SQLite database file that holds the Music table, and exposes static query, insert,
 * update and delete calls on a shared instance. getInstance must run first: it creates the
 * Common.HomePath directory and the singleton. Until then every static write is a no-op and
 * getDatas returns null.
 */
package com.iflytek.hipanda.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper
{
    // 音乐表的SQL语句
    private final String MUSIC_SQL = "CREATE TABLE IF NOT EXISTS Music (_id integer primary key autoincrement, "
            + "musicname varchar(60), musicpath varchar(100),localpath varchar(50),filesize integer,localfilesize integer,"
            + "playtime varchar(50), state integer,isfavorite integer )";

    /**
     * Shared instance, set once by getInstance; each static helper checks it for null.
     */
    private static DBHelper dbhelper = null;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(MUSIC_SQL);// 创建表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change drops the Music table and recreates it empty, so stored rows are
        // lost.
        db.execSQL("Drop Table if exists Music");
        db.execSQL(MUSIC_SQL);// 创建表
    }

    public static synchronized DBHelper getInstance(Context context)
    {
        if (null == dbhelper)
        {
            // The directory is created before construction so the database file under it can be
            // opened.
            File file = new File(Common.HomePath);
            if (!file.exists())
            {
                file.mkdirs();
            }
            dbhelper = new DBHelper(context, Common.DBFile, null, 1);
        }
        return dbhelper;
    }

    public static Cursor getDatas(String table, String[] columns,
            String selection, String[] selectionArgs)
    {
        if (null != dbhelper)
        {
            // The caller owns the returned Cursor and must close it; rows match selection in
            // unspecified order.
            SQLiteDatabase db = dbhelper.getReadableDatabase();
            return db.query(table, columns, selection, selectionArgs, null,
                    null, null);
        }
        return null;
    }

    public static void insert(String table, ContentValues values)
    {
        if (null != dbhelper)
        {
            // With empty values, _id is inserted as NULL so the row still gets an autoincremented
            // id; SQLiteDatabase.insert reports errors by returning -1, which is ignored here.
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // 参数依次是:表名，强行插入null值的数据列的列名，一行记录的数据
            db.insert(table, "_id", values);
        }
    }

    public static void update(String table, ContentValues values,
            String whereClause, String[] whereArgs)
    {
        if (null != dbhelper)
        {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            db.update(table, values, whereClause, whereArgs);
        }
    }

    public static void delete(String table, String whereClause,
            String[] whereArgs)
    {
        if (null != dbhelper)
        {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            db.delete(table, whereClause, whereArgs);
        }
    }
}
