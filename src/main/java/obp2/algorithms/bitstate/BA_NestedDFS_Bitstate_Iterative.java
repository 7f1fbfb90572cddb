/*
 * Checks an accepting-cycle property over byte-array configurations with a nested depth-first
 * search whose visited sets are bit-state filters, not exact sets. An outer blue search walks the
 * transition relation with an explicit stack of successor iterators. Each newly seen accepting
 * configuration starts an inner red search that looks for a path back to it. If one is found, a
 * counterexample is built from both stacks and announced as a failed property; otherwise a passing
 * property is announced. An end-of-execution event follows in both cases.
 */
package obp2.algorithms.bitstate;

import announce4j.Announcer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

import obp2.core.IConfiguration;
import obp2.core.IStateSpaceManager;
import obp2.core.execution.IExecutionController;
import obp2.core.execution.IExecutionMonitor;
import obp2.events.ExecutionEndedEvent;
import obp2.events.PropertyEvent;
import obp2.operators.bytearray.ByteArrayLanguageModule;
import obp2.runtime.core.ISimpleTransitionRelation;
import obp2.runtime.core.ITransitionRelation;
import obp2.runtime.core.STR2TR;

public class BA_NestedDFS_Bitstate_Iterative<C extends IConfiguration, A> implements IExecutionController<C,A> {

    protected final Announcer announcer = new Announcer(true);
    protected final IExecutionMonitor.Simple monitor = new IExecutionMonitor.Simple();

    ByteArrayLanguageModule languageModule;
    ISimpleTransitionRelation<byte[]> simpleTransitionRelation;

    /**
     * Both arguments serve only to build the byte-array module; neither is stored, which is why
     * getStateSpaceManager and getRuntime return null.
     */
    public BA_NestedDFS_Bitstate_Iterative(ITransitionRelation<Object, Object, Object> runtime, IStateSpaceManager<C, A, Object> stateSpaceManager) {
        this.languageModule = new ByteArrayLanguageModule(runtime.getModule());
        this.simpleTransitionRelation = new STR2TR<>(languageModule.getTransitionRelation());
    }

    public Announcer getAnnouncer() {
        return announcer;
    }

    public IStateSpaceManager<C, A, Object> getStateSpaceManager() {
        return null;
    }

    /**
     * Counts set filter slots, not distinct configurations, so configurations whose hashes collide
     * are counted once.
     */
    public BigInteger configurationCount() {
        return BigInteger.valueOf(blueKnown.size());
    }

    public BigInteger stepCount() {
        return stepCount;
    }

    public ITransitionRelation<C, A, Object> getRuntime() {
        return null;
    }

    @Override
    public IExecutionMonitor getMonitor() {
        return monitor;
    }

    /**
     * Set when a loop is found, so that the passing verdict is not announced after the search
     * stops.
     */
    protected boolean propertyFailed = false;
    BigInteger stepCount = BigInteger.ZERO;

    protected final BloomFilter blueKnown = new BloomFilter();
    protected final Stack<StackEntry> blueFrontier = new Stack<>();
    /**
     * Reassigned by each hasLoopFrom call; counterExample reads the red stack left by the last
     * successful call.
     */
    protected BloomFilter redKnown = new BloomFilter();
    protected Stack<StackEntry> redFrontier = new Stack<>();


    public void execute() {
        // The bottom frame has no configuration and iterates the initial configurations, so
        // starting states go through the same path as successors.
        blueFrontier.push(new StackEntry(simpleTransitionRelation.initialConfigurations().iterator()));
        while (!blueFrontier.isEmpty()) {
            StackEntry frame = blueFrontier.peek();
            if(!frame.hasNext()) {
                // Step backwards
                blueFrontier.pop();
                continue;
            }
            byte[] target = frame.next();
            // Taking an initial configuration from the bottom frame is not a transition, so it is
            // not counted.
            if (frame.configuration != null) {
                stepCount = stepCount.add(BigInteger.ONE);
            }
            // add returns false whenever the slot is already set, which also happens for an unseen
            // configuration whose hash collides; such a configuration is skipped.
            if (!blueKnown.add(target)) {
                // Was already known
                continue;
            }
            // The red search runs before target is pushed, so the blue stack ends at target's
            // predecessor, which counterExample relies on.
            if(simpleTransitionRelation.isAccepting(target) && hasLoopFrom(target)) {
                announcer.announce(new PropertyEvent(this, false, "property", counterExample(target)));
                propertyFailed = true;
                // break leaves blueFrontier intact for the trace, and propertyFailed suppresses
                // the passing verdict.
                break;
            }
            // Step forward
            blueFrontier.push(new StackEntry(target,simpleTransitionRelation.next(target).iterator()));
        }
        if(!propertyFailed) {
            announcer.announce(new PropertyEvent(this, true, "property", null));
        }
        announcer.announce(new ExecutionEndedEvent(this));
    }

    /**
     * Searches depth-first from the successors of acceptingState for acceptingState itself, with a
     * fresh filter each call so red visits from earlier calls do not prune this one. On true,
     * redFrontier holds the configurations from acceptingState's successor up to the source of the
     * closing edge.
     */
    boolean hasLoopFrom(byte[] acceptingState) {
        redKnown = new BloomFilter();
        redFrontier = new Stack<>();
        redFrontier.push(new StackEntry(simpleTransitionRelation.next(acceptingState).iterator()));
        while(!redFrontier.isEmpty()) {
            StackEntry frame = redFrontier.peek();
            if(frame.hasNext()) {
                byte[] target = frame.next();
                // Every red edge is counted, including edges to configurations already seen.
                stepCount = stepCount.add(BigInteger.ONE);
                if (redKnown.add(target)) {
                    // Arrays.equals compares content, so any array equal to acceptingState closes
                    // the loop.
                    if (Arrays.equals(target,acceptingState)) {
                        return true;
                    }
                    redFrontier.add(new StackEntry(target,simpleTransitionRelation.next(target).iterator()));
                }
            }
            else {
                redFrontier.pop();
            }
        }
        return false;
    }

    /**
     * One search-stack frame: the configuration it was created for (null for a bottom frame) and
     * its remaining successors to try.
     */
    class StackEntry implements Iterator<byte[]> {

        byte[] configuration;
        Iterator<byte[]> neighboursIterator;

        public StackEntry(Iterator<byte[]> neighboursIterator) {
            this(null,neighboursIterator);
        }

        public StackEntry(byte[] configuration, Iterator<byte[]> neighboursIterator) {
            this.configuration = configuration;
            this.neighboursIterator = neighboursIterator;
        }

        @Override
        public boolean hasNext() {
            return neighboursIterator.hasNext();
        }

        @Override
        public byte[] next() {
            return neighboursIterator.next();
        }
    }

    /**
     * Builds the trace as blue-stack configurations bottom to top, then target, then red-stack
     * configurations bottom to top. Both streams follow Stack's insertion order.
     */
    protected List<IConfiguration> counterExample(byte[] target) {
        List<IConfiguration> result = new ArrayList<>();
        // Bottom frames with a null configuration are dropped, and each stored array is
        // deserialized through the module's marshaller. Example: path I→X→A with A accepting and
        // loop A→B→C→A gives the trace [I, X, A, B, C].
        result.addAll(blueFrontier.stream()
                .filter(e -> e.configuration != null)
                .map(e -> (IConfiguration) languageModule.operand.getMarshaller().deserializeConfiguration(e.configuration))
                .collect(Collectors.toList())
        );
        result.add((IConfiguration) languageModule.operand.getMarshaller().deserializeConfiguration(target));
        result.addAll(redFrontier.stream()
                .filter(e -> e.configuration != null)
                .map(e -> (IConfiguration) languageModule.operand.getMarshaller().deserializeConfiguration(e.configuration))
                .collect(Collectors.toList())
        );
        return result;
    }
}
