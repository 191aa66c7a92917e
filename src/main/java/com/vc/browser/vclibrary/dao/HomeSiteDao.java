/*
 * Wraps an ORMLite Dao for HomeSite rows in a single lazily created shared instance. setDao must
 * run before any other method, because each one dereferences the stored dao and would throw
 * NullPointerException while it is null. Reads sort ascending by the order column and writes go
 * straight through the dao. runInTransaction lets a caller group several of these calls into one
 * transaction on the dao's connection source.
 */
package com.vc.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.vc.browser.vclibrary.bean.db.HomeSite;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeSiteDao {

    private static HomeSiteDao instance = null;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static HomeSiteDao getInstance() {
        if (null == instance) {
            synchronized (HomeSiteDao.class) {
                if (null == instance) {
                    instance = new HomeSiteDao();
                }
            }
        }

        return instance;
    }

    private Dao<HomeSite, Long> dao;

    private HomeSiteDao() {

    }

    public void setDao(Dao<HomeSite, Long> dao) {
        this.dao = dao;
    }

    public HomeSite addSite(HomeSite homeSite) throws SQLException {
        return dao.createIfNotExists(homeSite);
    }

    public List<HomeSite> getAllSites() throws SQLException {
        QueryBuilder<HomeSite, Long> builder = dao.queryBuilder();
        return builder.orderBy("order", true).query();
    }

    public int updateSite(HomeSite site) throws SQLException {
        return dao.update(site);
    }

    public <T> void runInTransaction(final Callable<T> callable) throws SQLException {
        TransactionManager.callInTransaction(dao.getConnectionSource(), callable);
    }

    public int deleteSite(HomeSite site) throws SQLException {
        String siteId = site.getSiteId();
        // The id wins: a site with a non-null siteId is deleted only by id, even if its address
        // differs. Only a null id falls back to matching siteAddr.
        return siteId != null ? deleteBySiteId(siteId) : deleteBySiteAddr(site.getSiteAddr());
    }

    public int deleteBySiteId(String siteId) throws SQLException {
        DeleteBuilder<HomeSite, Long> builder = dao.deleteBuilder();
        return dao.delete((PreparedDelete<HomeSite>) builder.where().eq("siteId", siteId).prepare());
    }

    public int deleteBySiteAddr(String siteAddr) throws SQLException {
        DeleteBuilder<HomeSite, Long> builder = dao.deleteBuilder();
        return dao.delete((PreparedDelete<HomeSite>) builder.where().eq("siteAddr", siteAddr).prepare());
    }

    public int deleteAll() throws SQLException {
        List<HomeSite> sites = dao.queryForAll();
        return dao.delete(sites);
    }

    public List<HomeSite> getCustomSites() throws SQLException {
        QueryBuilder<HomeSite, Long> builder = dao.queryBuilder();
        return builder.orderBy("order", true)
                .where()
                .eq("custom", true)
                .query();
    }

    /**
     * Mutates the caller's object before writing, so the instance keeps the new order even if the
     * update then throws.
     */
    public void updateSiteOrder(HomeSite site, long order) throws SQLException {
        site.setOrder(order);
        updateSite(site);
    }

    public HomeSite findBySiteId(String siteId) throws SQLException {
        return dao.queryBuilder().where().eq("siteId", siteId).queryForFirst();
    }

    /**
     * Inserts one site at a time, skipping any whose id already has a row. A failure midway leaves
     * earlier inserts stored unless the call runs inside runInTransaction.
     */
    public void addSites(List<HomeSite> sites) throws SQLException {
        for (HomeSite site : sites) {
            dao.createIfNotExists(site);
        }
    }
}
