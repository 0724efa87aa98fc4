/*
 * Ranks comfort from BAD to PERFECT. Each level carries a byte id from 1 to 4 that ComfortInfo
 * writes to buffers; fromId maps a byte back and throws IllegalArgumentException for any other
 * value, such as 0.
 */
package me.velnetia.villagerinspector.common;

import java.util.Arrays;

public enum ComfortLevel {
    BAD((byte) 1),
    MID((byte) 2),
    GOOD((byte) 3),
    PERFECT((byte) 4);

    private final byte id;

    ComfortLevel(byte id) {
        this.id = id;
    }

    public byte getId() {
        return id;
    }

    public static ComfortLevel fromId(byte id) {
        return Arrays.stream(values())
                .filter(cl -> cl.id == id)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("id %s is not a valid value.".formatted(id)));
    }
}
