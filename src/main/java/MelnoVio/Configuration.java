/*
 * Keeps string settings in a MIDP RecordStore so they survive restarts, one record per key whose
 * text is the key, "=" and the value. Set overwrites the record that findRecord matches or adds a
 * new one. Get returns the text after the prefix. Both open the store, creating it if absent, and
 * close it in finally, so no store stays open between calls. Store errors are printed and not
 * rethrown, so a failed Set leaves the old value and a failed Get returns "".
 */
package MelnoVio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key-value settings kept in a RecordStore across starts, one "key=value" record a key.
 */
public class Configuration {

    private static final String STORE_NAME = "Configuration";

    public static void Set(String key, String value) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            byte[] data = (key + "=" + value).getBytes();
            int id = findRecord(store, key);
            // RMS record IDs start at 1, so the 0 that findRecord returns means no record has this
            // key.
            if (id > 0) {
                store.setRecord(id, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /**
     * Returns "" for a key that was never set.
     */
    public static String Get(String key) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            int id = findRecord(store, key);
            if (id > 0) {
                // Drops the key and the "=": for key "CheckADD" and record "CheckADD=Yes" the
                // substring starts at 8 + 1 = 9 and yields "Yes".
                return new String(store.getRecord(id)).substring(key.length() + 1);
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
        return "";
    }

    private static int findRecord(RecordStore store, String key) throws RecordStoreException {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                // The "=" in the prefix keeps key "A" from matching a record "AB=1"; a value that
                // holds "=" is still read whole.
                if (new String(store.getRecord(id)).startsWith(key + "=")) {
                    return id;
                }
            }
        } finally {
            // Frees the enumeration on every exit, including the early return of a match.
            records.destroy();
        }
        return 0;
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }
}
