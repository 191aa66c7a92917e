/*
 * Reads and writes SiteListVersion rows through an ORMLite Dao held in a lazily created shared
 * instance that needs setDao first. getVersionByType returns the first row of a type, or null when
 * there is none. addVersion inserts only when the row's id is new, so changing a stored version
 * goes through updateVersion.
 */
package com.vc.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.vc.browser.vclibrary.bean.db.SiteListVersion;

import java.sql.SQLException;
import java.util.List;

public class SiteListVersionDao {

    private static SiteListVersionDao instance = null;

    public static SiteListVersionDao getInstance() {
        if (null == instance) {
            synchronized (SiteListVersionDao.class) {
                if (null == instance) {
                    instance = new SiteListVersionDao();
                }
            }
        }

        return instance;
    }

    private Dao<SiteListVersion, Long> dao;

    private SiteListVersionDao() {

    }

    public void setDao(Dao<SiteListVersion, Long> dao) {
        this.dao = dao;
    }

    public SiteListVersion addVersion(SiteListVersion version) throws SQLException {
        return dao.createIfNotExists(version);
    }

    public int updateVersion(SiteListVersion version) throws SQLException {
        return dao.update(version);
    }

    public SiteListVersion getVersionByType(int type) throws SQLException {
        QueryBuilder<SiteListVersion, Long> builder = dao.queryBuilder();
        return builder.where().eq("type", type).queryForFirst();
    }

    /**
     * Loads every row first and then deletes that list, across all types.
     */
    public int deleteAll() throws SQLException {
        List<SiteListVersion> versions = dao.queryForAll();
        return dao.delete(versions);
    }
}
