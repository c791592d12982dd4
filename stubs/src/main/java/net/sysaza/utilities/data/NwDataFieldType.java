// Stand-in of the host platform, not the real one: the data types a field can be declared with.
package net.sysaza.utilities.data;

public enum NwDataFieldType {
    TEXT,
    TEXTAREA,
    OBJECT
}
