/*
 * Declares what a running analysis exposes: its event announcer, state space manager,
 * configuration and step counts as BigInteger, runtime, stop monitor, and the execute call.
 */
package obp2.core.execution;

import announce4j.Announcer;

import java.math.BigInteger;

import obp2.core.IStateSpaceManager;
import obp2.runtime.core.ITransitionRelation;

public interface IExecutionController<C, A> {

    Announcer getAnnouncer();

    IStateSpaceManager<C, A, Object> getStateSpaceManager();

    BigInteger configurationCount();

    BigInteger stepCount();

    ITransitionRelation<C, A, Object> getRuntime();

    IExecutionMonitor getMonitor();

    void execute();
}
