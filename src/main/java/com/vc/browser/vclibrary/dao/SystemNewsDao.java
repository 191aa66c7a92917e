/*
 * Reads and changes SystemNews rows through an ORMLite Dao held in a lazily created shared
 * instance, which needs setDao before use. getAllNews lists rows newest first by receivedTime.
 * updateNews and deleteNews each act on one row matched by its id and return the number of rows
 * changed.
 */
package com.vc.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.vc.browser.vclibrary.bean.db.SystemNews;

import java.sql.SQLException;
import java.util.List;

public class SystemNewsDao {

    private static SystemNewsDao instance = null;

    public static SystemNewsDao getInstance() {
        if (null == instance) {
            synchronized (SystemNewsDao.class) {
                if (null == instance) {
                    instance = new SystemNewsDao();
                }
            }
        }

        return instance;
    }

    private Dao<SystemNews, Long> dao;

    private SystemNewsDao() {

    }

    public void setDao(Dao<SystemNews, Long> dao) {
        this.dao = dao;
    }

    public List<SystemNews> getAllNews() throws SQLException {
        QueryBuilder<SystemNews, Long> builder = dao.queryBuilder();
        return builder.orderBy("receivedTime", false).query();
    }

    public long countUnread() throws SQLException {
        QueryBuilder<SystemNews, Long> builder = dao.queryBuilder();
        // Counts rows whose read column is false inside the database, without loading any rows.
        return builder.where().eq("read", false).countOf();
    }

    public int updateNews(SystemNews news) throws SQLException {
        return dao.update(news);
    }

    public int deleteNews(SystemNews news) throws SQLException {
        return dao.delete(news);
    }
}
