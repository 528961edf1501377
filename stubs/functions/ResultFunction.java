// Stand-in for the Kotlin runtime's Function1: a call on one argument.
package functions;

public interface ResultFunction {
    Object invoke(Object argument);
}
