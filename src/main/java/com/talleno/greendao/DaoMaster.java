/*
 * Holds the schema version and the single registered DAO class for the PERMISSION table, and
 * builds sessions over one open database. A caller gets a SQLiteDatabase, usually from an
 * OpenHelper subclass whose onCreate builds the tables through createAllTables, then passes it to
 * the DaoMaster constructor. The constructor registers PermissionDao so its DaoConfig is in
 * daoConfigMap, and every newSession call hands that map to a new DaoSession.
 */
package com.talleno.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Passed both to AbstractDaoMaster and to SQLiteOpenHelper; raising it makes SQLiteOpenHelper
	 * call onUpgrade on databases created with an older value.
	 */
	public static final int SCHEMA_VERSION = 1;

	/**
	 * With ifNotExists true the CREATE carries IF NOT EXISTS, so a second call on the same
	 * database does not fail; onCreate passes false because the database is new.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		PermissionDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		PermissionDao.dropTable(db, ifExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Must run before newSession, because DaoSession looks up PermissionDao.class in
		// daoConfigMap and clones that entry.
		registerDaoClass(PermissionDao.class);
	}

	/**
	 * Defaults to the Session identity scope; the overload below lets the caller choose another
	 * IdentityScopeType.
	 */
	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/**
	 * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)} -
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			createAllTables(db, false);
		}
	}

	/**
	 * WARNING: Drops all table on Upgrade! Use only during development.
	 */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Drops and then recreates every table, so all stored rows are lost on any version
			// change; IF EXISTS keeps the drop from failing when the table is absent.
			dropAllTables(db, true);
			onCreate(db);
		}
	}
}
