// Stand-in of Forge's LazyOptional class for running the mod here.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<T> supplier;
    private T resolved;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** The same optional seen as another type; invalidation reaches both. */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        if (supplier == null) {
            return null;
        }
        if (resolved == null) {
            // A null result counts as empty and the supplier is asked again next time, while Forge
            // throws on a null result.
            resolved = supplier.get();
        }
        return resolved;
    }

    public boolean isPresent() {
        // Runs the supplier, while Forge only checks that one is set.
        return resolve() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T value = resolve();
        if (value != null) {
            consumer.accept(value);
        }
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T value = resolve();
        if (value == null) {
            return empty();
        }
        U mapped = mapper.apply(value);
        return mapped == null ? empty() : of(() -> mapped);
    }

    public T orElse(T other) {
        T value = resolve();
        return value != null ? value : other;
    }

    public void invalidate() {
        supplier = null;
        resolved = null;
    }
}
