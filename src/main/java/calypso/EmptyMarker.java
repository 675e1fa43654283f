/*
 * Declares a public class that has no fields, constructors or methods.
 */
package calypso;

public class EmptyMarker {
}
