// Stand-in of Forge's ForgeConfigSpec class for running the mod here: values live in memory.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Every value of this spec, in definition order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Discards the text, while Forge keeps it as the comment of the next value in the written
         * file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        /**
         * Stores the name as one level; Forge splits dotted names into several, and does so in
         * define too.
         */
        public Builder push(String name) {
            path.add(name);
            return this;
        }

        /**
         * An empty path throws IndexOutOfBoundsException here, where Forge throws
         * IllegalArgumentException.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(pathOf(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(name), defaultValue, v -> v >= min && v <= max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(name), defaultValue, v -> v >= min && v <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(pathOf(name), defaultValue,
                    list -> list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<T> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<T> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        /**
         * Gives the default before any load, while Forge throws IllegalStateException while the
         * config is unloaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /** Host: the value a config file gives, corrected to the default when it is not valid. */
        @SuppressWarnings("unchecked")
        public void load(Object fromFile) {
            try {
                T loaded = (T) fromFile;
                set(loaded != null && validator.test(loaded) ? loaded : defaultValue);
            } catch (ClassCastException e) {
                set(defaultValue);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> true);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, Predicate<Integer> validator) {
            super(path, defaultValue, validator);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, Predicate<Double> validator) {
            super(path, defaultValue, validator);
        }
    }
}
