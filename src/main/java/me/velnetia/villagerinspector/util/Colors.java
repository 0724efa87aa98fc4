/*
 * ARGB color constants for GUI text. Each has full alpha in the top byte, except DEFAULT_TEXT,
 * whose top byte is zero.
 */
package me.velnetia.villagerinspector.util;

public class Colors {
    public static final int GREEN = 0xFF00AA00;
    public static final int YELLOW = 0xFFFFEE55;
    public static final int ORANGE = 0xFFFF8800;
    public static final int RED = 0xFFFF5555;
    public static final int DARK_RED = 0xFFAA0000;
    public static final int GOLD = 0xFFFFAA00;
    public static final int LIGHT_GREEN = 0xFF33DD33;
    public static final int BLACK = 0xFF000000;
    public static final int DEFAULT_TEXT = 0x404040;
}
