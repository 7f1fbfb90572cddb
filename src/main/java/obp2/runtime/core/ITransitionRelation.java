package obp2.runtime.core;

import java.util.Collection;

/**
 * A model: its initial configurations, the actions fireable from a configuration, the targets of
 * firing one, and the accepting configurations.
 */
public interface ITransitionRelation<C, A, X> {

    /**
     * Graph and the byte-array module return themselves here.
     */
    ILanguageModule<C, A, X> getModule();

    Collection<C> initialConfigurations();

    Collection<A> fireableActions(C source);

    /**
     * Firing one action may give several target configurations, or none.
     */
    Collection<C> fire(C source, A action);

    boolean isAccepting(C configuration);
}
