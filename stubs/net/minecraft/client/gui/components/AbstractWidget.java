// Stand-in for Minecraft 1.20.1's AbstractWidget (SRG names): renders through renderWidget, shows its
// tooltip while hovered, and a left click inside it presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractWidget implements Renderable {
    private final int x;
    private final int y;
    protected int f_93618_;
    protected int f_93619_;
    protected boolean isHovered;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        isHovered = isMouseOver(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
        if (isHovered && tooltip != null) {
            graphics.m_280557_(Minecraft.m_91087_().f_91062_, tooltip.message, mouseX, mouseY);
        }
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    /** The texture's row moves down by yDiffTex while the widget is hovered. */
    public void m_280322_(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int yDiffTex, int width, int height, int textureWidth, int textureHeight) {
        // Only hovering moves the row here; the game also moves it for focus and moves it twice as
        // far for an inactive widget.
        graphics.m_280163_(texture, x, y, u, isHovered ? v + yDiffTex : v, width, height, textureWidth, textureHeight);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /**
     * There is no active or visible check and no click sound here, unlike the game's widget, which
     * ignores inactive or hidden widgets and plays the button sound.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onPress();
        return true;
    }

    protected void onPress() {
    }
}
