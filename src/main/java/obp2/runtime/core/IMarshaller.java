/*
 * Converts configurations to byte arrays and back as a matched pair.
 */
package obp2.runtime.core;

public interface IMarshaller<C> {

    byte[] serializeConfiguration(C configuration);

    C deserializeConfiguration(byte[] bytes);
}
