/*
 * A transition relation without actions: next gives a configuration's successors directly.
 */
package obp2.runtime.core;

import java.util.Collection;

public interface ISimpleTransitionRelation<C> {

    Collection<C> initialConfigurations();

    Collection<C> next(C source);

    boolean isAccepting(C configuration);
}
