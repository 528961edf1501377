// Stand-in for the data-transport SynchronizationGuard.
package guard;

public interface CriticalSectionGuard {
}
