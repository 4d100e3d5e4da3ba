package android.support.v4.c;

public class c
{
    // marks a removed slot until the arrays are compacted
    private static final Object a;
    private boolean b;
    private int[] c;
    private int e;
    private Object[] d;
    
    static {
        a = new Object();
    }
    
    public c() {
        this(10);
    }
    
    public c(int capacity) {
    	this.b = false;
        capacity = d(capacity);
        this.c = new int[capacity];
        this.d = new Object[capacity];
        this.e = 0;
    }
    
    // binary search over keys[start, start + length); returns the index or the complement of the insertion point
    private static int a(final int[] keys, final int start, final int length, final int key) {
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
        if (index == start + length) {
            index = ~(start + length);
        }
        else if (keys[index] != key) {
            index = (index ^ 0xFFFFFFFF);
        }
        return index;
    }
    
    static int c(final int need) {
        int result = need;
        for (int i = 4; i < 32; ++i) {
            if (need <= -12 + (1 << i)) {
                result = -12 + (1 << i);
                break;
            }
        }
        return result;
    }
    
    // compacts the arrays by dropping removed slots
    private void c() {
        final int size = this.e;
        final int[] keys = this.c;
        final Object[] values = this.d;
        int i = 0;
        int kept = 0;
        while (i < size) {
            final Object o = values[i];
            int next = kept;
            if (o != a) {
                if (i != kept) {
                    keys[kept] = keys[i];
                    values[kept] = o;
                }
                next = kept + 1;
            }
            ++i;
            kept = next;
        }
        this.b = false;
        this.e = kept;
    }
    
    static int d(final int need) {
        return c(need * 4) / 4;
    }
    
    public int a() {
        if (this.b) {
            this.c();
        }
        return this.e;
    }
    
    public int a(final int index) {
        if (this.b) {
            this.c();
        }
        return this.c[index];
    }
    
    public Object b(final int index) {
        if (this.b) {
            this.c();
        }
        return this.d[index];
    }
    
    public void b() {
        final int size = this.e;
        final Object[] values = this.d;
        for (int i = 0; i < size; ++i) {
            values[i] = null;
        }
        this.e = 0;
        this.b = false;
    }
    
    public void delete(final int key) {
        final int index = a(this.c, 0, this.e, key);
        if (index >= 0 && this.d[index] != a) {
            this.d[index] = a;
            this.b = true;
        }
    }
}
