/*
 * Runs the nested-DFS check on small Graph models, recording every announced event in order
 * through an Object subscription. The tests check a failing property's event, its counterexample
 * trace and the ended event that follows, and a holding property that carries no trace.
 */
package obp2.algorithms.bitstate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import obp2.events.ExecutionEndedEvent;
import obp2.events.PropertyEvent;
import obp2.example.Graph;
import obp2.example.Graph.Node;
import org.junit.jupiter.api.Test;

class BA_NestedDFS_Bitstate_IterativeTest {

    List<Object> check(String... graph) {
        BA_NestedDFS_Bitstate_Iterative<Node, Object> check = new BA_NestedDFS_Bitstate_Iterative<>(new Graph(graph), null);
        List<Object> events = new ArrayList<>();
        check.getAnnouncer().subscribe(Object.class, events::add);
        check.execute();
        return events;
    }

    @Test
    void anAcceptingNodeOnAReachableCycleFailsWithItsTrace() {
        // The path 0-1-2 leads into the cycle 2-3-4-2, which contains accepting node 3, so the
        // trace is that prefix followed by the cycle, ending on the revisit of node 2.
        List<Object> events = check("0-1", "1-2", "2-3", "3-4", "4-2", "accept=3");
        PropertyEvent event = (PropertyEvent) events.get(0);
        assertFalse(event.holds);
        assertEquals("property", event.name);
        assertEquals(List.of(new Node(0), new Node(1), new Node(2), new Node(3), new Node(4), new Node(2)), event.counterExample);
        assertEquals(2, events.size());
        assertInstanceOf(ExecutionEndedEvent.class, events.get(1));
    }

    @Test
    void anAcceptingNodeOnNoCycleHolds() {
        // Node 1 lies before the cycle, so no accepting cycle exists.
        PropertyEvent event = (PropertyEvent) check("0-1", "1-2", "2-3", "3-4", "4-2", "accept=1").get(0);
        assertTrue(event.holds);
        assertNull(event.counterExample);
    }
}
