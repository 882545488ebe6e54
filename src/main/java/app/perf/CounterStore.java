/*
 * Wraps a PrefStore so a stored count can be lowered by an amount in one read-then-write step.
 */
package app.perf;

public final class CounterStore {
    public PrefStore store;

    public final void decrement(String key, int amount) {
        PrefStore prefStore = this.store;
        prefStore.putCount(key, prefStore.getCount(key) - amount);
    }

    public CounterStore(PrefStore store) {
        this.store = store;
    }
}
