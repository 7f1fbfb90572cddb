/*
 * Explores every configuration reachable from the initial ones depth-first, remembering visited
 * configurations only as bits in a hashed filter. execute seeds the stack with the initial
 * configurations. It then performs one transition per step until the stack empties or the monitor
 * reports an end, and finally announces that execution ended. Each stack frame generates its
 * successors only when first queried.
 */
package obp2.algorithms.bitstate;

import announce4j.Announcer;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Stack;

import obp2.core.IConfiguration;
import obp2.core.IStateSpaceManager;
import obp2.core.execution.IExecutionController;
import obp2.core.execution.IExecutionMonitor;
import obp2.events.ExecutionEndedEvent;
import obp2.operators.bytearray.ByteArrayLanguageModule;
import obp2.runtime.core.ISimpleTransitionRelation;
import obp2.runtime.core.ITransitionRelation;
import obp2.runtime.core.STR2TR;

public class BitstateExplorer<C extends IConfiguration, A> implements IExecutionController<C,A> {

    protected final Announcer announcer = new Announcer(true);
    protected final IExecutionMonitor.Simple monitor = new IExecutionMonitor.Simple();

    ByteArrayLanguageModule languageModule;
    ISimpleTransitionRelation<byte[]> simpleTransitionRelation;

    /**
     * Neither argument is stored; getStateSpaceManager and getRuntime return null.
     */
    public BitstateExplorer(ITransitionRelation<Object, Object, Object> runtime, IStateSpaceManager<C, A, Object> stateSpaceManager) {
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
     * Reports set filter slots, which can be fewer than the configurations reached when hashes
     * collide.
     */
    public BigInteger configurationCount() {
        return BigInteger.valueOf(known.size());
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

    BigInteger stepCount = BigInteger.ZERO;
    /**
     * Holds the current depth-first path, with frames for the initial configurations at the
     * bottom.
     */
    protected final Stack<StackEntry> frontier = new Stack<>();
    protected final BloomFilter known = new BloomFilter();


    public void execute() {
        initializeExploration();
        // The monitor is checked between single steps, so a stop request takes effect before the
        // next transition.
        while(!monitor.atEnd() && !atEnd()) {
            explorationStep();
        }
        announcer.announce(new ExecutionEndedEvent(this));
    }

    void initializeExploration() {
        // Initial configurations are marked known first, so a transition back to one does not push
        // it again.
        for(byte[] c : simpleTransitionRelation.initialConfigurations()) {
            known.add(c);
            frontier.push(new StackEntry(c));
        }
    }

    void explorationStep() {
        StackEntry current = frontier.peek();
        // Example: a frame for A with successors B then A pushes B on the first call. Once B's
        // frame is exhausted and popped, the next call takes A, finds it known, and only counts
        // the step.
        if(current.hasNext()) {
            byte[] target = current.next();
            if(known.add(target)) {
                frontier.push(new StackEntry(target));
            }
            // Every edge is counted, whether or not its target was new.
            stepCount = stepCount.add(BigInteger.ONE);
        }
        else {
            frontier.pop();
        }
    }

    boolean atEnd() {
        return frontier.isEmpty();
    }

    /**
     * Frame whose successor iterator is created by the first hasNext or next call and then reused,
     * so successors are generated only once the frame is at the top.
     */
    class StackEntry implements Iterator<byte[]> {

        byte[] configuration;
        Iterator<byte[]> postIterator;

        public StackEntry(byte[] configuration) {
            this.configuration = configuration;
        }

        @Override
        public boolean hasNext() {
            if(postIterator == null) {
                postIterator = simpleTransitionRelation.next(configuration).iterator();
            }
            return postIterator.hasNext();
        }

        @Override
        public byte[] next() {
            if(postIterator == null) {
                postIterator = simpleTransitionRelation.next(configuration).iterator();
            }
            return postIterator.next();
        }
    }
}
