// Stand-in for a Firebase callable whose value completes a task.
package messaging;

public interface ValueSource {
    Object fetch() throws Exception;
}
