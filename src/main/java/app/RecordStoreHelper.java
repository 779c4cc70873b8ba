/*
 * Stores and reads text records in one named RMS record store, which the constructor opens and
 * creates if it does not exist yet. Records are read through a single enumeration that later calls
 * reset and walk. readAllRecords also fills recordIds in step with the returned strings, and
 * deleteRecord looks up its id by that position. So a list position can only be deleted after
 * readAllRecords has run. deleteAllRecords closes and removes the whole store, and this helper
 * does not reopen it.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordStoreHelper  {
    /**
     * Record ids in the order readAllRecords met them, indexed like the strings it returned.
     */
    private short[] recordIds;
    private String name;
    RecordStore   store   = null;
    RecordEnumeration    records ;

    /**
     * Creates a new instance of RecordStoreHelper
     */
    public RecordStoreHelper(String name){
        this.name = name;
        try {
            store   = RecordStore.openRecordStore(name, true);
            // With no filter or comparator, the enumeration covers every record in an order RMS
            // chooses. The true argument keeps it updated as records are added or deleted. If
            // opening fails, store stays null and later calls fail inside their own catch blocks.
            records = store.enumerateRecords(null, null, true);
            } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception occurred : "+ex.getMessage());
        }
    }

      /**
       * Returns false once the record is added, and true when it is not: the store is full or the
       * add failed.
       */
      public boolean addRecord(String text) {
        boolean isRecordStoreFull = false;
        try{
            // The text is encoded with the platform's default character encoding, and the read
            // methods decode it with the same default.
            byte[] raw = text.getBytes();

            store.addRecord(raw, 0, raw.length);
            System.out.println("Added Successfully");
        }catch(RecordStoreFullException e) {
             isRecordStoreFull = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            isRecordStoreFull = true;
        }
        System.out.println("INTO ADD :");
        return isRecordStoreFull;
    }

    public String[] readAllRecords() {
        // Clearing the ids first means a failed or empty read leaves no stale ids for deleteRecord
        // to use.
        recordIds = null;
        String[] recordText = null;
        System.gc();
        try {
            records.reset();// reset the enumeration.
            int noRecords = records.numRecords();

            if (noRecords != 0) { // there are records in the enumeration.
                System.out.println("No. of Records: " + noRecords);
                // Both arrays are sized from numRecords, so text and ids stay paired by index. The
                // method returns null, not an empty array, when the store has no records.
                recordText = new String[noRecords];
                recordIds = new short[noRecords];
                int noEl = 0;
                byte[] raw = null;

                while (records.hasNextElement()) {
                    recordIds[noEl] = (short) records.nextRecordId();
                    raw = store.getRecord(recordIds[noEl]);

                    // A record stored with zero bytes can come back as null, and it is shown as an
                    // empty string.
                    if (raw == null) {
                        recordText[noEl] = "";
                    } else {
                        recordText[noEl] = new String(raw);
                    }

                    System.out.print("Record id: " + recordIds[noEl] + ", record: " + recordText[noEl]);

                    ++noEl;
                }
            } else { // there are no records in the enumeration.
                System.out.println("No records found");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception occured  : "+ex.getMessage());
        }
        return recordText;
    }

    /**
     * Returns up to maxRecords strings, starting at position startIndex in enumeration order. For
     * example, with 6 records, startIndex 2 and maxRecords 3 gives the records at positions 2, 3
     * and 4. A start past the end gives an empty Vector, and an empty store gives null.
     */
    public Vector readRecordRange(int startIndex, int maxRecords) {
        Vector recordText = null;
        System.gc();
        try {
            records.reset();

            int noRecords = records.numRecords();
            int noEl = 0;
            byte[] raw = null;

            if(noRecords == 0) {
                System.out.println("No records found");
                return recordText;
            }

            System.out.println("No. of Records: " + noRecords);

            recordText =  new Vector();

            noEl = 0;
            raw = null;

            // skip the records upto the start.
            while(records.hasNextElement() && noEl != startIndex) {
                // Skipping with nextRecord still reads each skipped record's bytes, but they are
                // not kept.
                records.nextRecord();
                ++noEl;
            }// end of search

            noEl = 0;

            while (records.hasNextElement() && noEl != maxRecords) {
                raw = store.getRecord(records.nextRecordId());

                String recordString = null;

                if (raw == null) {
                    recordText.addElement("");
                } else {
                    recordString = new String(raw);
                    recordText.addElement(recordString);
                }

                ++noEl;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception occurred : "+ex.getMessage());
        }
        return recordText;
    }
    /* this is invoke to delete the particular record*/
    public void deleteRecord(int recordId) {
        try {
            store.deleteRecord(this.recordIds[recordId]);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("into delete Selected record "+ex.getMessage());
        }
    }

    public void deleteAllRecords() {
        System.out.println("Delete All Records");
        try {
            String[] recordStoreOpenList = RecordStore.listRecordStores();
            // listRecordStores returns null when this MIDlet suite owns no record stores.
            if(recordStoreOpenList == null) { // no recordstore exists.
                return;
            } else { // record stores exists
               try {
                    records = null;
                    if(store != null) {
                        // The store is closed first, because RMS refuses to delete a record store
                        // that is still open.
                        store.closeRecordStore();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println("Exception occurred :"+ex.getMessage());
                }
                // Deletes the store this helper opened.
                RecordStore.deleteRecordStore(name);
                System.out.println("All Records deleted SuccessFully !!");
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            System.out.println("exception in deleteAllRecord"+ex.getMessage());
        }
    }

}
