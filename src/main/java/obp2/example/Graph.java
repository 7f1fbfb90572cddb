/*
 * Builds a small directed graph from command-line style arguments and serves it as its own
 * language module, transition relation and marshaller, so each of those getters returns this.
 * Configurations are Node records, encoded as four big-endian bytes. main runs a bitstate
 * exploration and prints its counts, then runs the nested-DFS check and prints the property result
 * it announces.
 */
package obp2.example;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import obp2.algorithms.bitstate.BA_NestedDFS_Bitstate_Iterative;
import obp2.algorithms.bitstate.BitstateExplorer;
import obp2.core.IConfiguration;
import obp2.events.PropertyEvent;
import obp2.runtime.core.ILanguageModule;
import obp2.runtime.core.IMarshaller;
import obp2.runtime.core.ITransitionRelation;

/**
 * An example model: a graph built from arguments such as 0-1 (an edge) and accept=3 (an accepting
 * node). Node 0 is the initial configuration; an action is the target node of an edge.
 */
public class Graph implements ITransitionRelation<Object, Object, Object>,
        ILanguageModule<Object, Object, Object>, IMarshaller<Object> {

    public record Node(int id) implements IConfiguration {
        @Override
        public String toString() {
            return String.valueOf(id);
        }
    }

    /**
     * Out-edges keyed by source id; a node with no entry has no fireable actions, and a repeated
     * edge argument adds the same target twice.
     */
    final Map<Integer, List<Object>> edges = new HashMap<>();
    final Set<Integer> accepting = new HashSet<>();

    public Graph(String... arguments) {
        for(String argument : arguments) {
            if(argument.startsWith("accept=")) {
                // substring(7) drops the seven characters of "accept=", so accept=3 marks node 3
                // as accepting.
                accepting.add(Integer.parseInt(argument.substring(7)));
            }
            else {
                // An argument such as 2-3 splits into "2" and "3"; an argument without a dash
                // leaves ends[1] absent and throws.
                String[] ends = argument.split("-");
                edges.computeIfAbsent(Integer.parseInt(ends[0]), k -> new ArrayList<>()).add(Integer.parseInt(ends[1]));
            }
        }
    }

    @Override
    public ILanguageModule<Object, Object, Object> getModule() {
        return this;
    }

    @Override
    public ITransitionRelation<Object, Object, Object> getTransitionRelation() {
        return this;
    }

    @Override
    public IMarshaller<Object> getMarshaller() {
        return this;
    }

    @Override
    public Collection<Object> initialConfigurations() {
        return List.of(new Node(0));
    }

    @Override
    public Collection<Object> fireableActions(Object source) {
        // The cast requires Node configurations; the stored list is returned itself, its Integer
        // targets serving as the actions.
        return edges.getOrDefault(((Node) source).id, List.of());
    }

    @Override
    public Collection<Object> fire(Object source, Object action) {
        // The action is the target id, so firing one edge always yields exactly one Node.
        return List.of(new Node((Integer) action));
    }

    @Override
    public boolean isAccepting(Object configuration) {
        return accepting.contains(((Node) configuration).id);
    }

    @Override
    public byte[] serializeConfiguration(Object configuration) {
        // ByteBuffer writes big-endian by default, and deserializeConfiguration reads the same
        // four bytes back, so node 5 round-trips through {0,0,0,5}.
        return ByteBuffer.allocate(4).putInt(((Node) configuration).id).array();
    }

    @Override
    public Object deserializeConfiguration(byte[] bytes) {
        return new Node(ByteBuffer.wrap(bytes).getInt());
    }

    public static void main(String[] args) {
        Graph graph = new Graph(args);
        BitstateExplorer<Node, Object> explorer = new BitstateExplorer<>(graph, null);
        explorer.execute();
        System.out.println("configurations: " + explorer.configurationCount() + ", steps: " + explorer.stepCount());
        BA_NestedDFS_Bitstate_Iterative<Node, Object> check = new BA_NestedDFS_Bitstate_Iterative<>(graph, null);
        // Subscribe before execute, because announce reaches only listeners already registered
        // when it is called.
        check.getAnnouncer().subscribe(PropertyEvent.class, event -> System.out.println(event.holds
                ? "the " + event.name + " holds"
                : "the " + event.name + " fails, trace: " + event.counterExample));
        check.execute();
    }
}
