/*
 * Robolectric tests that drive the HomeSiteDao, SiteInfoDao, SiteListVersionDao and SystemNewsDao
 * singletons and check ordering, lookups, updates and deletes through their return values. Each
 * test writes its own rows and reads them back, so every size and count asserted assumes the
 * tables start empty for that test; a leftover row would shift them all. The system news test
 * writes through a separate ORMLite Dao from DatabaseHelper and reads through SystemNewsDao, so
 * both must reach the same database.
 */
package com.vc.browser.vclibrary.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.j256.ormlite.dao.Dao;
import com.priverex.browser.JuziApp;
import com.vc.browser.vclibrary.bean.Site;
import com.vc.browser.vclibrary.bean.SiteListType;
import com.vc.browser.vclibrary.bean.db.HomeSite;
import com.vc.browser.vclibrary.bean.db.SiteListVersion;
import com.vc.browser.vclibrary.bean.db.SystemNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DAOs on the database that JuziApp opens at start. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Fetched once per DaoTest instance, and JUnit builds a fresh instance for each test method.
     */
    private final HomeSiteDao homeSites = HomeSiteDao.getInstance();

    /**
     * Keeps list order, so a single list equality checks both which sites came back and their
     * sequence.
     */
    private static List<String> ids(List<HomeSite> sites) {
        List<String> ids = new ArrayList<>();
        for (HomeSite site : sites) {
            ids.add(site.getSiteId());
        }
        return ids;
    }

    @Test
    public void homeSitesAreListedByOrderAndReordered() throws SQLException {
        // Orders go in out of sequence (2, 1, 3), so getting a, b, c back shows sorting by order,
        // not by insertion; the returned site is kept to reorder b later.
        HomeSite b = homeSites.addSite(new HomeSite("b", "http://b", 2, true));
        homeSites.addSite(new HomeSite("a", "http://a", 1, false));
        homeSites.addSite(new HomeSite("c", "http://c", 3, true));
        assertEquals(Arrays.asList("a", "b", "c"), ids(homeSites.getAllSites()));
        // Only b and c were built with true as the last argument, and they are expected back still
        // in order.
        assertEquals(Arrays.asList("b", "c"), ids(homeSites.getCustomSites()));

        // Moving b from order 2 to 9 puts it after c at 3, giving a, c, b.
        homeSites.updateSiteOrder(b, 9);
        assertEquals(Arrays.asList("a", "c", "b"), ids(homeSites.getAllSites()));
        assertEquals("http://c", homeSites.findBySiteId("c").getSiteAddr());
        // An unknown site ID is expected to give null, not an exception.
        assertNull(homeSites.findBySiteId("x"));
    }

    @Test
    public void homeSiteIsDeletedBySiteIdOrElseByAddress() throws SQLException {
        homeSites.addSites(Arrays.asList(new HomeSite("a", "http://same", 1, false),
                new HomeSite(null, "http://same", 2, false), new HomeSite(null, "http://other", 3, false)));
        assertEquals(1, homeSites.deleteSite(new HomeSite("a", "http://none", 0, false)));
        assertEquals(1, homeSites.deleteSite(new HomeSite(null, "http://same", 0, false)));
        assertEquals(1, homeSites.getAllSites().size());
        assertEquals(1, homeSites.deleteAll());
        assertEquals(0, homeSites.getAllSites().size());
    }

    @Test
    public void transactionRollsBackWhenCallableThrows() throws SQLException {
        try {
            // The row added inside the callable must be gone after the callable throws, and the
            // IllegalStateException is expected to surface as an SQLException.
            homeSites.runInTransaction(() -> {
                homeSites.addSite(new HomeSite("a", "http://a", 1, false));
                throw new IllegalStateException("stop");
            });
            fail();
        } catch (SQLException expected) {
        }
        assertEquals(0, homeSites.getAllSites().size());
    }

    @Test
    public void siteInfosAreStoredReadAndDeletedByType() throws SQLException {
        SiteInfoDao infos = SiteInfoDao.getInstance();
        infos.addSitesByType(Arrays.asList(new Site("v1", "Video", "http://v1", "pic1")), SiteListType.TYPE_VIDEO);
        infos.addSitesByType(Arrays.asList(new Site("n1", "News", "http://n1", "pic2")), SiteListType.TYPE_NEWS);

        Site video = infos.getSitesByType(SiteListType.TYPE_VIDEO).get(0);
        assertEquals(Arrays.asList("v1", "Video", "http://v1", "pic1"),
                Arrays.asList(video.getSiteId(), video.getSiteName(), video.getSiteAddr(), video.getSitePic()));
        assertEquals(0, infos.getSitesByType(SiteListType.TYPE_GAME).size());

        assertEquals("v1", infos.findByHomeSite(new HomeSite("v1", "http://x", 0, false)).getSiteId());
        assertEquals("n1", infos.findByHomeSite(new HomeSite("x", "http://n1", 0, false)).getSiteId());
        assertNull(infos.findByHomeSite(new HomeSite("x", "http://x", 0, false)));

        // Deleting by type returns the row count and leaves the news row in place.
        assertEquals(1, infos.deleteByType(SiteListType.TYPE_VIDEO));
        assertEquals(0, infos.getSiteInfosByType(SiteListType.TYPE_VIDEO).size());
        assertEquals(1, infos.getSiteInfosByType(SiteListType.TYPE_NEWS).size());
    }

    @Test
    public void siteListVersionIsAddedUpdatedAndReadByType() throws SQLException {
        SiteListVersionDao versions = SiteListVersionDao.getInstance();
        // The returned row is changed and written back, and the read by type must see version 2.
        SiteListVersion version = versions.addVersion(new SiteListVersion(SiteListType.TYPE_NEWS, 1));
        version.setVersion(2);
        versions.updateVersion(version);
        assertEquals(2, versions.getVersionByType(SiteListType.TYPE_NEWS).getVersion());
        assertNull(versions.getVersionByType(SiteListType.TYPE_GAME));
    }

    @Test
    public void systemNewsComeNewestFirstAndAreMarkedReadAndDeleted() throws SQLException {
        // The fragment stores news elsewhere; here they go in through the app's own database.
        Dao<SystemNews, Long> store = new DatabaseHelper(JuziApp.getAppContext()).getDao(SystemNews.class);
        // Times 100, 200, 150 are stored out of order, so newest first gives new, seen, old; seen
        // is already read, leaving two unread.
        store.create(new SystemNews("old", 100, false));
        store.create(new SystemNews("new", 200, false));
        store.create(new SystemNews("seen", 150, true));
        SystemNewsDao dao = SystemNewsDao.getInstance();

        List<SystemNews> news = dao.getAllNews();
        assertEquals(Arrays.asList("new", "seen", "old"),
                Arrays.asList(news.get(0).getTitle(), news.get(1).getTitle(), news.get(2).getTitle()));
        assertEquals(2, dao.countUnread());

        // Marking the newest read drops unread to 1, and deleting old, the last and still unread,
        // drops it to 0.
        news.get(0).setRead(true);
        assertEquals(1, dao.updateNews(news.get(0)));
        assertEquals(1, dao.countUnread());
        assertEquals(1, dao.deleteNews(news.get(2)));
        assertEquals(0, dao.countUnread());
        assertEquals(2, dao.getAllNews().size());
    }
}
