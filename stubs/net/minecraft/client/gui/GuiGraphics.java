// Stand-in for Minecraft 1.20.1's GUI renderer (SRG names): it draws nothing and records each draw
// call as a line of text, marking a texture MISSING when its PNG is not on the classpath.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void draw(String format, Object... args) {
        drawn.add(String.format(format, args));
    }

    private static String texture(ResourceLocation texture) {
        String file = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        return GuiGraphics.class.getClassLoader().getResource(file) == null ? texture + " MISSING" : texture.toString();
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        draw("texture %s at %d,%d size %dx%d", texture(texture), x, y, width, height);
    }

    /**
     * u, v and the texture size are not recorded, so draws of different regions of one texture
     * give the same line; the game draws that region.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draw("texture %s at %d,%d size %dx%d", texture(texture), x, y, width, height);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        draw("text \"%s\" at %d,%d colour %08X", text, x, y, color);
        return x + font.m_92895_(text);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        draw("tooltip \"%s\" at %d,%d", text.getString(), mouseX, mouseY);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        draw("item %s at %d,%d", stack, x, y);
    }

    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
        draw("item label \"%s\" on %s at %d,%d", text, stack.m_41720_(), x, y);
    }
}
