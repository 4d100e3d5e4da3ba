/*
 * Maps int keys to objects in two parallel arrays kept sorted by key, so lookups use binary
 * search. Deleting only marks a slot with the DELETED marker and sets the garbage flag. size,
 * keyAt and valueAt compact the arrays first, so their indexes never count removed slots.
 */
package android.support.v4.util;

public class SparseArrayCompat
{
    // marks a removed slot until the arrays are compacted
    private static final Object DELETED = new Object();
    /**
     * True while some slot below size holds DELETED; gc and clear reset it.
     */
    private boolean garbage;
    private int[] keys;
    private int size;
    private Object[] values;
    
    public SparseArrayCompat() {
        this(10);
    }
    
    public SparseArrayCompat(int capacity) {
    	this.garbage = false;
        // The default 10 becomes 13 slots: 10 ints need 40 bytes, the first (1 << i) - 12 at or
        // above 40 is 52, and 52 / 4 is 13.
        capacity = idealIntArraySize(capacity);
        this.keys = new int[capacity];
        this.values = new Object[capacity];
        this.size = 0;
    }
    
    // binary search over keys[start, start + length); returns the index or the complement of the insertion point
    private static int binarySearch(final int[] keys, final int start, final int length, final int key) {
        int lo = start - 1;
        int hi = start + length;
        int index;
        while (true) {
            index = hi;
            if (hi - lo <= 1) {
                break;
            }
            index = (hi + lo) / 2;
            if (keys[index] < key) {
                lo = index;
            }
            else {
                hi = index;
            }
        }
        // Keys must be ascending. With keys {2, 5, 9}, key 5 ends at index 1 and is returned, key
        // 6 stops at index 2 and gives ~2 = -3, and key 10 runs off the end and gives ~3 = -4. An
        // empty range gives ~0 = -1.
        if (index == start + length) {
            index = ~(start + length);
        }
        else if (keys[index] != key) {
            index = ~index;
        }
        return index;
    }
    
    static int idealByteArraySize(final int need) {
        int result = need;
        for (int i = 4; i < 32; ++i) {
            // Picks the smallest power of two minus 12 that fits; a need above every candidate is
            // returned unchanged.
            if (need <= (1 << i) - 12) {
                result = (1 << i) - 12;
                break;
            }
        }
        return result;
    }
    
    // compacts the arrays by dropping removed slots
    private void gc() {
        final int size = this.size;
        final int[] keys = this.keys;
        final Object[] values = this.values;
        int i = 0;
        int kept = 0;
        // Kept entries move left in their order, so the keys stay sorted for binarySearch.
        while (i < size) {
            final Object o = values[i];
            if (o != DELETED) {
                if (i != kept) {
                    keys[kept] = keys[i];
                    values[kept] = o;
                }
                ++kept;
            }
            ++i;
        }
        this.garbage = false;
        this.size = kept;
    }
    
    static int idealIntArraySize(final int need) {
        return idealByteArraySize(need * 4) / 4;
    }
    
    public int size() {
        if (this.garbage) {
            this.gc();
        }
        return this.size;
    }
    
    public int keyAt(final int index) {
        if (this.garbage) {
            this.gc();
        }
        return this.keys[index];
    }
    
    public Object valueAt(final int index) {
        if (this.garbage) {
            this.gc();
        }
        return this.values[index];
    }
    
    public void clear() {
        // Only values are nulled; once size is 0, the old keys are out of reach.
        final int size = this.size;
        final Object[] values = this.values;
        for (int i = 0; i < size; ++i) {
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }
    
    public void delete(final int key) {
        final int index = binarySearch(this.keys, 0, this.size, key);
        // The search still covers DELETED slots, so this check makes a second delete of the same
        // key do nothing. A missing key gives a negative index and is ignored.
        if (index >= 0 && this.values[index] != DELETED) {
            this.values[index] = DELETED;
            this.garbage = true;
        }
    }
}
