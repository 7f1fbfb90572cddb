package obp2.algorithms.bitstate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BloomFilterTest {

    @Test
    void oneBitPerSlot() {
        BloomFilter filter = new BloomFilter();
        // add is true only when the slot was empty.
        assertTrue(filter.add(new byte[]{0, 31}));
        assertFalse(filter.add(new byte[]{0, 31}));
        // {1, 0} has the same Arrays.hashCode as {0, 31}, so it lands in the same slot.
        assertFalse(filter.add(new byte[]{1, 0}));
        assertEquals(1, filter.size());
        // A negative hash still gives a slot in range.
        assertTrue(filter.add(new byte[]{-128}));
        assertTrue(filter.remove(new byte[]{0, 31}));
        // Removing clears the shared slot, so the colliding {1, 0} also reads as absent.
        assertFalse(filter.contains(new byte[]{1, 0}));
        // Only the {-128} slot remains set.
        assertEquals(1, filter.size());
    }
}
