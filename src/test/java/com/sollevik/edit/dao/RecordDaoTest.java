/*
 * Checks the record DAO obtained from DatabaseManager. Three records are inserted out of time
 * order; they must come back newest first, be cut by queryRecent's limit, filter by function,
 * rename by path and delete by path.
 */
package com.sollevik.edit.dao;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.sollevik.edit.entitys.RecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    /**
     * Builds a record whose name is the path's last segment, so "/m/a.mp3" gives "a.mp3".
     */
    private static RecordEntity record(String path, String function, long time) {
        RecordEntity e = new RecordEntity();
        e.setName(path.substring(path.lastIndexOf('/') + 1));
        e.setPath(path);
        e.setFunction(function);
        e.setCreateTime(time);
        return e;
    }

    @Test
    public void recentFirstLimitedFilteredRenamedDeleted() {
        RecordDao dao = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordDao();
        // Insertion order differs from createTime order, so the ordering checks below show that
        // results are sorted by time, not by insertion.
        dao.insert(record("/m/a.mp3", "type_cropping", 1000));
        dao.insert(record("/m/c.mp3", "type_splicing", 3000));
        dao.insert(record("/m/b.mp3", "type_cropping", 2000));

        // A limit of 2 keeps c (3000) and b (2000) and drops a (1000).
        List<RecordEntity> recent = dao.queryRecent(2);
        assertEquals(2, recent.size());
        assertEquals("/m/c.mp3", recent.get(0).getPath());
        assertEquals("/m/b.mp3", recent.get(1).getPath());
        assertEquals(3, dao.getAllRecords().size());

        List<RecordEntity> cropped = dao.getRecordsByFunction("type_cropping");
        assertEquals(2, cropped.size());
        assertEquals("/m/b.mp3", cropped.get(0).getPath());
        assertEquals("/m/a.mp3", cropped.get(1).getPath());

        // Changing a's path must also set its name and keep createTime 1000. The record stays
        // second among the cropping records because time, not path, orders them.
        dao.updatePath("/m/a.mp3", "/m/z.mp3", "z.mp3");
        RecordEntity renamed = dao.getRecordsByFunction("type_cropping").get(1);
        assertEquals("/m/z.mp3", renamed.getPath());
        assertEquals("z.mp3", renamed.getName());
        assertEquals(1000, renamed.getCreateTime());

        dao.deleteByPath("/m/c.mp3");
        assertEquals(0, dao.getRecordsByFunction("type_splicing").size());
        assertEquals(2, dao.getAllRecords().size());
    }
}
