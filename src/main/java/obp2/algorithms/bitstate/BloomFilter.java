/*
 * Records byte arrays as single bits in a fixed table of 1,048,576 slots, choosing one slot per
 * array from its content hash. Distinct arrays that share a slot cannot be told apart, trading
 * exactness for fixed memory.
 */
package obp2.algorithms.bitstate;

import java.util.Arrays;

class BloomFilter {

    int capacity = 1024*1024;
    boolean[] store = new boolean[capacity];
    /**
     * Number of set slots, kept in step by add and remove.
     */
    int size = 0;

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean contains(Object o) {
        if(!(o instanceof byte[])) {
            return false;
        }
        int hash = Arrays.hashCode((byte[]) o);
        // Example: a hash of -5 maps to slot 5, and so does 1048581.
        return store[(hash > 0 ? hash : -hash) % capacity];
    }


    public boolean add(byte[] bytes) {
        int hash = Arrays.hashCode(bytes);
        int slot = (hash > 0 ? hash : -hash) % capacity ;
        boolean alreadyIn = store[slot];
        store[slot] = true;
        if(!alreadyIn) {
            size++;
        }
        // True only when the slot was clear, so false means either a repeat or a collision.
        return !alreadyIn;
    }


    // Be sure when removing that we didn't actually intend to remove some other object instead.
    public boolean remove(byte[] bytes) {
        int hash = Arrays.hashCode(bytes);
        int slot = (hash > 0 ? hash : -hash) % capacity;
        boolean wasIn = store[slot];
        if(wasIn) {
            size--;
        }
        // Clearing the slot also forgets every other array mapped to it.
        store[slot] = false;
        return wasIn;
    }
}
