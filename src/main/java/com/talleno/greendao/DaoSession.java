/*
 * Gives each session its own PermissionDao, built from a clone of the master's DaoConfig with this
 * session's identity scope set on it, so sessions do not share cached entities. The DAO is
 * registered for Permission so the base session can route entity calls to it.
 */
package com.talleno.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig permissionDaoConfig;
	private final PermissionDao permissionDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
			daoConfigMap) {
		super(db);

		// Map.get returns null when PermissionDao was never registered, and clone would then throw
		// NullPointerException; the clone keeps the identity scope set on the next line private to
		// this session.
		permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
		permissionDaoConfig.initIdentityScope(type);

		permissionDao = new PermissionDao(permissionDaoConfig, this);

		registerDao(Permission.class, permissionDao);
	}

	public void clear() {
		// Empties only the in-memory identity cache; rows in the database stay.
		permissionDaoConfig.getIdentityScope().clear();
	}

	public PermissionDao getPermissionDao() {
		return permissionDao;
	}
}
