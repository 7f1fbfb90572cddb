/*
 * Declares a state space manager type, generic in three parameters, with no members.
 */
package obp2.core;

public interface IStateSpaceManager<C, A, X> {
}
