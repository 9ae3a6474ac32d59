/*
 * ORMLite SQLite helper that owns the per-UUID database file and builds its schema from the entity
 * classes listed in tableClasss.
 */
package com.brivetec.carcrm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renbera.util.EncoderUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.PageContent;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Each entity listed here is created on first open and dropped on upgrade or clear, so a new
	 * entity must be added here to get a table.
	 */
	Class<?>[] tableClasss = { PageContent.class };

	public DBHelper(Context context) {
		// The file name is the MD5 of the UUID string plus ".data", so each UUID gets its own
		// database file.
		super(context, EncoderUtils.md5(""+Global.getUUID())+".data", null, DbConfig.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		try {
			for (int i = 0; i < tableClasss.length; i++) {
				TableUtils.createTable(connectionSource, tableClasss[i]);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any version change drops every table and recreates it, which discards the stored rows; from
	 * and to are not consulted.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int from, int to) {

		try {
			for (Class c : tableClasss) {
				TableUtils.dropTable(connectionSource, c, true);
			}
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	/**
	 * The same drop-and-recreate as an upgrade, run on demand against the open database.
	 */
	public void clear(){
		try {
			for (Class c : tableClasss) {
				TableUtils.dropTable(getConnectionSource(), c, true);
			}
			onCreate(getWritableDatabase(), getConnectionSource());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		super.close();
	}
}
