/*
 * Maps Permission objects to rows of the PERMISSION table, which has three nullable columns: ID
 * and NAME as TEXT, IS_SHOW as INTEGER. Column order is fixed by the Properties ordinals 0 to 2
 * and is repeated in createTable, in bindValues (bind indices 1 to 3) and in both readEntity
 * overloads (offset + 0 to 2), so adding or moving a column means changing all four together. The
 * key type is Void: readKey, getKey and updateKeyAfterInsert all return null, and no column is
 * declared as primary key.
 */
package com.talleno.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PERMISSION".
*/
public class PermissionDao extends AbstractDao<Permission, Void> {

	public static final String TABLENAME = "PERMISSION";

	/**
	 * Properties of entity Permission.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
		 * ordinal equals the cursor offset used in readEntity, and all three flags are false.
		 */
		public final static Property Id = new Property(0, String.class, "id", false, "ID");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property IsShow = new Property(2, Integer.class, "isShow", false, "IS_SHOW");
	};


	public PermissionDao(DaoConfig config) {
		super(config);
	}
	
	public PermissionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With an empty constraint the statement fails if PERMISSION already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION\" (" + //
				"\"ID\" TEXT," + // 0: id
				"\"NAME\" TEXT," + // 1: name
				"\"IS_SHOW\" INTEGER);"); // 2: isShow
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Permission entity) {
		// The statement is reused between entities; clearing first means a null field, whose bind
		// is skipped below, is written as NULL rather than keeping the previous entity's value.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		Integer isShow = entity.getIsShow();
		if (isShow != null) {
			// The Integer is unboxed and widened to long for bindLong, so a value of 1 is stored
			// as INTEGER 1.
			stmt.bindLong(3, isShow);
		}
	}

	/** @inheritdoc */
	@Override
	public Void readKey(Cursor cursor, int offset) {
		return null;
    }    

	/** @inheritdoc */
	@Override
	public Permission readEntity(Cursor cursor, int offset) {
		// The offset lets the entity be read from a cursor whose columns start later, e.g. offset
		// 3 reads columns 3, 4 and 5; the isNull checks keep SQL NULL as Java null instead of 0 or
		// an empty string.
		Permission entity = new Permission( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
			cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // isShow
		);
		return entity;
	}
     
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Permission entity, int offset) {
		// Same column mapping as the other overload, but fills an existing entity instead of
		// creating one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setIsShow(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
	}
     
	/** @inheritdoc */
	@Override
	protected Void updateKeyAfterInsert(Permission entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}
      
	/** @inheritdoc */
	@Override
	public Void getKey(Permission entity) {
		return null;
	}

	/** @inheritdoc */
	@Override    
	protected boolean isEntityUpdateable() {
		return true;
	}
    
}
