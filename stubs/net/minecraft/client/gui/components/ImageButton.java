// Stand-in for Minecraft 1.20.1's ImageButton (SRG names).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends AbstractWidget {
    protected final ResourceLocation resourceLocation;
    protected final int f_94224_;
    protected final int f_94225_;
    protected final int f_94226_;
    protected final int f_94227_;
    protected final int f_94228_;
    private final OnPress onPress;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, int textureWidth, int textureHeight, OnPress onPress) {
        super(x, y, width, height);
        this.f_94224_ = xTexStart;
        this.f_94225_ = yTexStart;
        this.f_94226_ = yDiffTex;
        this.resourceLocation = resourceLocation;
        this.f_94227_ = textureWidth;
        this.f_94228_ = textureHeight;
        this.onPress = onPress;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280322_(graphics, resourceLocation, m_252754_(), m_252907_(), f_94224_, f_94225_, f_94226_, f_93618_, f_93619_, f_94227_, f_94228_);
    }

    @Override
    protected void onPress() {
        onPress.onPress(this);
    }

    /**
     * Here the callback gets the ImageButton itself; Minecraft's ImageButton extends Button and
     * takes a Button.OnPress instead.
     */
    public interface OnPress {
        void onPress(ImageButton button);
    }
}
