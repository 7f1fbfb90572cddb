/*
 * Wraps a module so that analyses see configurations as byte arrays: initial and target
 * configurations are serialized by the operand's marshaller, and each incoming byte[] is
 * deserialized before the operand's relation is consulted. Because its configurations are already
 * bytes, its own marshaller is the identity, and its getters return this.
 */
package obp2.operators.bytearray;

import java.util.Collection;
import java.util.stream.Collectors;

import obp2.runtime.core.ILanguageModule;
import obp2.runtime.core.IMarshaller;
import obp2.runtime.core.ITransitionRelation;

/**
 * Presents the operand's transition relation over byte[] configurations: each configuration is
 * serialized with the operand's marshaller, and deserialized before it goes back to the operand.
 * Its own marshaller leaves the bytes as they are.
 */
public class ByteArrayLanguageModule implements ILanguageModule<byte[], Object, Object>,
        ITransitionRelation<byte[], Object, Object>, IMarshaller<byte[]> {

    public final ILanguageModule<Object, Object, Object> operand;

    public ByteArrayLanguageModule(ILanguageModule<Object, Object, Object> operand) {
        this.operand = operand;
    }

    @Override
    public ITransitionRelation<byte[], Object, Object> getTransitionRelation() {
        return this;
    }

    @Override
    public IMarshaller<byte[]> getMarshaller() {
        return this;
    }

    @Override
    public ILanguageModule<byte[], Object, Object> getModule() {
        return this;
    }

    @Override
    public Collection<byte[]> initialConfigurations() {
        // Each call returns a fresh list built by serialize, not the operand's own collection.
        return serialize(operand.getTransitionRelation().initialConfigurations());
    }

    @Override
    public Collection<Object> fireableActions(byte[] source) {
        // Actions pass through unconverted, so the operand's own action objects come back to it in
        // fire.
        return operand.getTransitionRelation().fireableActions(deserialize(source));
    }

    @Override
    public Collection<byte[]> fire(byte[] source, Object action) {
        // A configuration crosses this layer twice: it is decoded to call the operand, and each
        // target is encoded again.
        return serialize(operand.getTransitionRelation().fire(deserialize(source), action));
    }

    @Override
    public boolean isAccepting(byte[] configuration) {
        return operand.getTransitionRelation().isAccepting(deserialize(configuration));
    }

    @Override
    public byte[] serializeConfiguration(byte[] configuration) {
        return configuration;
    }

    @Override
    public byte[] deserializeConfiguration(byte[] bytes) {
        return bytes;
    }

    /**
     * Keeps the operand's iteration order; an empty input gives an empty list.
     */
    Collection<byte[]> serialize(Collection<Object> configurations) {
        return configurations.stream().map(operand.getMarshaller()::serializeConfiguration).collect(Collectors.toList());
    }

    Object deserialize(byte[] bytes) {
        return operand.getMarshaller().deserializeConfiguration(bytes);
    }
}
