// Stand-in for the Kotlin runtime's Function0: a call that yields a value.
package functions;

public interface ResultSupplier {
    Object call();
}
