// Stand-in for the comfort mod's common config, with plain defaults of its own.
package dev.ghen.villagercomfort.core.config;

public class CommonConfig {
    public static final Value MAX_COMFORT_RANGE = new Value(30);
    public static final Value PREFERRED_WORKPLACE_SIZE = new Value(20);
    public static final Value MAX_WORKPLACE_SIZE = new Value(40);
    public static final Value COMFORT_PER_LESS_WORKPLACE_LIGHT = new Value(-1);
    public static final Value PREFERRED_WORKPLACE_LIGHT = new Value(10);
    public static final Value COMFORT_PER_MORE_WORKPLACE_LIGHT = new Value(0);
    public static final Value PREFERRED_BEDROOM_SIZE = new Value(12);
    public static final Value MAX_BEDROOM_SIZE = new Value(24);
    public static final Value COMFORT_PER_LESS_BEDROOM_LIGHT = new Value(0);
    public static final Value PREFERRED_BEDROOM_LIGHT = new Value(7);
    public static final Value COMFORT_PER_MORE_BEDROOM_LIGHT = new Value(-1);
    public static final Value PREFERRED_BED_WORKPLACE_DISTANCE = new Value(10);
    public static final Value MAX_BED_WORKPLACE_DISTANCE = new Value(20);
    public static final Value BEDS_THRESHOLD = new Value(3);
    public static final Value WORKSTATIONS_THRESHOLD = new Value(3);
    public static final Value MAX_DAYS_WITHOUT_PANIC = new Value(10);

    public static class Value {
        private Number value;

        Value(Number value) {
            this.value = value;
        }

        public Number get() {
            return value;
        }

        public void set(Number value) {
            this.value = value;
        }
    }
}
