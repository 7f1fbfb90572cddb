/*
 * Checks the bitstate explorer's counts and its end event on small Graph models, and that an
 * already ended monitor stops it.
 */
package obp2.algorithms.bitstate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import obp2.events.ExecutionEndedEvent;
import obp2.example.Graph;
import obp2.example.Graph.Node;
import org.junit.jupiter.api.Test;

class BitstateExplorerTest {

    @Test
    void exploresACycleAndAConfigurationReachedTwice() {
        BitstateExplorer<Node, Object> explorer = new BitstateExplorer<>(new Graph("0-1", "1-2", "2-3", "3-4", "4-2"), null);
        List<Object> ended = new ArrayList<>();
        explorer.getAnnouncer().subscribe(ExecutionEndedEvent.class, event -> ended.add(event.getSource()));
        explorer.execute();
        // Nodes 0 to 4 are five configurations, and the edges 0-1, 1-2, 2-3, 3-4 and 4-2 are five
        // steps, including the step back to node 2, which is reached twice.
        assertEquals(BigInteger.valueOf(5), explorer.configurationCount());
        assertEquals(BigInteger.valueOf(5), explorer.stepCount());
        assertEquals(List.of(explorer), ended);
    }

    @Test
    void anEndedMonitorStopsTheExplorationAtOnce() {
        BitstateExplorer<Node, Object> explorer = new BitstateExplorer<>(new Graph("0-1", "1-0"), null);
        explorer.getMonitor().end();
        explorer.execute();
        // Ending the monitor before execute leaves only the initial configuration counted and no
        // step fired.
        assertEquals(BigInteger.ONE, explorer.configurationCount());
        assertEquals(BigInteger.ZERO, explorer.stepCount());
    }
}
