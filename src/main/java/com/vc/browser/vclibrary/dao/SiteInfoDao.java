/*
 * Stores and reads SiteInfo rows through an ORMLite Dao held in a lazily created shared instance,
 * which needs setDao before use. Rows are grouped by an int type: addSitesByType tags each Site
 * with that type, getSitesByType turns matching rows back into Site objects, and deleteByType
 * clears one group. findByHomeSite links a HomeSite to its stored info.
 */
package com.vc.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.vc.browser.library.util.ListUtils;
import com.vc.browser.vclibrary.bean.Site;
import com.vc.browser.vclibrary.bean.db.HomeSite;
import com.vc.browser.vclibrary.bean.db.SiteInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SiteInfoDao {

    private static SiteInfoDao instance = null;

    public static SiteInfoDao getInstance() {
        if (null == instance) {
            synchronized (SiteInfoDao.class) {
                if (null == instance) {
                    instance = new SiteInfoDao();
                }
            }
        }

        return instance;
    }

    private Dao<SiteInfo, Long> dao;

    private SiteInfoDao() {

    }

    public void setDao(Dao<SiteInfo, Long> dao) {
        this.dao = dao;
    }

    /**
     * Each site is inserted separately and skipped if its id already has a row. A failure partway
     * keeps earlier rows unless the call runs inside runInTransaction.
     */
    public void addSitesByType(List<Site> sites, int type) throws SQLException {
        for (Site site : sites) {
            SiteInfo siteInfo = new SiteInfo(site, type);
            addSiteInfo(siteInfo);
        }
    }

    public SiteInfo addSiteInfo(SiteInfo siteInfo) throws SQLException {
        return dao.createIfNotExists(siteInfo);
    }

    public List<SiteInfo> getSiteInfosByType(int type) throws SQLException {
        QueryBuilder<SiteInfo, Long> builder = dao.queryBuilder();
        return builder.where().eq("type", type).query();
    }

    /**
     * Rebuilds each Site from only the id, name, address and picture, dropping the type. When the
     * query finds nothing, the result is a new empty list.
     */
    public List<Site> getSitesByType(int type) throws SQLException {
        List<SiteInfo> sites = getSiteInfosByType(type);
        List<Site> result = new ArrayList<>();
        if (ListUtils.isEmpty(sites)) {
            return result;
        }

        for (int i = 0; i < sites.size(); i++) {
            SiteInfo info = sites.get(i);
            result.add(new Site(
                    info.getSiteId(),
                    info.getSiteName(),
                    info.getSiteAddr(),
                    info.getSitePic()
            ));
        }

        return result;
    }

    public int deleteByType(int type) throws SQLException {
        DeleteBuilder<SiteInfo, Long> builder = dao.deleteBuilder();
        return dao.delete((PreparedDelete<SiteInfo>) builder.where().eq("type", type).prepare());
    }

    public <T> void runInTransaction(final Callable<T> callable) throws SQLException {
        TransactionManager.callInTransaction(dao.getConnectionSource(), callable);
    }

    public SiteInfo findByHomeSite(HomeSite site) throws SQLException {
        QueryBuilder<SiteInfo, Long> builder = dao.queryBuilder();
        // A row matches on either column, so one that shares only the address still counts. Among
        // several matches the first row the database returns is used, and no match gives null.
        return builder.where().eq("siteId", site.getSiteId())
                .or()
                .eq("siteAddr", site.getSiteAddr()).queryForFirst();
    }

    public int deleteAll() throws SQLException {
        List<SiteInfo> siteInfos = dao.queryForAll();
        return dao.delete(siteInfos);
    }
}
