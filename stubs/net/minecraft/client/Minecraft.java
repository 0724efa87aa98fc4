// Stand-in for Minecraft 1.20.1's client (SRG names): holds the font and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    /** The window's size in GUI pixels, set by the host. */
    public int windowWidth = 427;
    public int windowHeight = 240;
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(windowWidth, windowHeight);
        }
    }
}
