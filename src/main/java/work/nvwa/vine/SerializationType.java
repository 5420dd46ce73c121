/*
 * Names the two serialization formats supported here: JSON and YAML.
 */
package work.nvwa.vine;

public enum SerializationType {
    Json,
    Yaml
}
