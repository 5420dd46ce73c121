/*
 * Pairs an argument array with a return value for that call.
 */
package work.nvwa.vine.example;

public record ExampleCase(Object[] parameters, Object returnValue) {
}
