/*
 * Lets an implementer supply one example case of a call.
 */
package work.nvwa.vine.example;

public interface ChatActionExample {
    ExampleCase exampleCase();
}
