/*
 * Exercises paging, deletion by position and clearing of RecordStoreHelper. The "Paging" store is
 * filled once with five records and shared by every test, so only the range test reads it and no
 * test changes it. The other tests each open a store under a name of their own.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordStoreHelperTest {

    private static RecordStoreHelper store;
    private static String[] all;

    @BeforeClass
    public static void fillStore() throws Exception {
        Phone.start();
        store = new RecordStoreHelper("Paging");
        assertNull(store.readRecordRange(0, 3));
        for (int i = 0; i < 5; i++) {
            store.addRecord("r" + i);
        }
        // Expected values come from the store's own read-back rather than from the strings passed
        // in.
        all = store.readAllRecords();
    }

    @Test
    public void readRecordRangeSkipsThenReadsUpToTheMaximum() {
        // The first argument skips records and the second caps the count, so skipping 1 of 5 with
        // a cap of 2 gives records 1 and 2. Skipping 5 or more gives an empty Vector, not null.
        assertEquals(2, store.readRecordRange(1, 2).size());
        assertEquals(all[1], store.readRecordRange(1, 2).elementAt(0));
        assertEquals(2, store.readRecordRange(3, 10).size());
        assertEquals(0, store.readRecordRange(5, 2).size());
        assertEquals(0, store.readRecordRange(9, 2).size());
        // a negative maximum reads to the end
        Vector rest = store.readRecordRange(1, -1);
        assertEquals(4, rest.size());
        assertEquals(all[4], rest.lastElement());
    }

    @Test
    public void deleteRecordTakesAPositionInTheLastReadAll() {
        RecordStoreHelper other = new RecordStoreHelper("Deleting");
        other.addRecord("a");
        other.addRecord("b");
        other.addRecord("c");
        String[] before = other.readAllRecords();
        // Position 1 refers to the array last returned by readAllRecords, here "b".
        other.deleteRecord(1);
        assertArrayEquals(new String[] {before[0], before[2]}, other.readAllRecords());
    }

    @Test
    public void deleteAllRecordsDeletesItsOwnStoreOnly() {
        AppUtils.weightLogs.addRecord("log");
        RecordStoreHelper other = new RecordStoreHelper("Clearing");
        other.addRecord("a");
        other.deleteAllRecords();
        assertNull(new RecordStoreHelper("Clearing").readAllRecords());
        assertEquals(1, AppUtils.weightLogs.readAllRecords().length);
    }
}
