package obp2.core;

/**
 * A model's configuration: the algorithms hand back the caller's configurations as this type.
 */
public interface IConfiguration {
}
