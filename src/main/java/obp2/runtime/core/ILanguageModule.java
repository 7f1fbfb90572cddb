/*
 * Pairs a transition relation with the marshaller for its configurations.
 */
package obp2.runtime.core;

public interface ILanguageModule<C, A, X> {

    ITransitionRelation<C, A, X> getTransitionRelation();

    IMarshaller<C> getMarshaller();
}
