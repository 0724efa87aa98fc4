/*
 * Image button 26 wide and 32 high that serves as a tab. It draws a frame texture chosen by its
 * selection flag and row position, then draws the tab's 16×16 icon on top. The selection flag
 * changes only through select and deselect, and the order type starts as MIDDLE until setOrderType
 * changes it.
 */
package me.velnetia.villagerinspector.client.screen.tabs;

import me.velnetia.villagerinspector.client.ClientHooks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class TabButton extends ImageButton {
    private static final ResourceLocation TAB_BUTTON_UNSELECTED_TEXTURE = ClientHooks.getResource("textures/gui/tabs/tab_unselected.png");
    private static final ResourceLocation TAB_BUTTON_START_SELECTED_TEXTURE = ClientHooks.getResource("textures/gui/tabs/tab_start.png");
    private static final ResourceLocation TAB_BUTTON_MIDDLE_SELECTED_TEXTURE = ClientHooks.getResource("textures/gui/tabs/tab_middle.png");
    private static final ResourceLocation TAB_BUTTON_END_SELECTED_TEXTURE = ClientHooks.getResource("textures/gui/tabs/tab_end.png");
    private TabButtonOrderType orderType = TabButtonOrderType.MIDDLE;
    private final ResourceLocation icon;
    private boolean isSelected;

    public TabButton(int x, int y, ResourceLocation icon, Runnable pOnPress) {
        // The icon is passed as the base texture with a 26×32 size, and a press runs the given
        // Runnable.
        super(x, y, 26, 32, 26, 0, 0, icon, 26, 32, (pButton) -> pOnPress.run());
        this.icon = icon;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
        final ResourceLocation buttonTexture = this.getButtonTexture();
        this.m_280322_(guiGraphics, buttonTexture, this.m_252754_(), this.m_252907_(), this.f_94224_, this.f_94225_, this.f_94226_, this.f_93618_, this.f_93619_, this.f_94227_, this.f_94228_);
        // An x offset of 5 centers the 16-wide icon in the 26-wide button, since (26 - 16) / 2 =
        // 5.
        this.m_280322_(guiGraphics, icon, this.m_252754_() + 5, this.m_252907_() + 8, 0, 0, 16, 16, 16, 16, 16);
    }

    /**
     * Overridden with an empty body, so the inherited m_87963_ drawing never runs for this button.
     */
    @Override
    public void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {

    }

    private ResourceLocation getButtonTexture() {
        // Unselected tabs use one texture whatever their order type; only a selected tab picks the
        // start, middle or end frame.
        if (!isSelected) return TAB_BUTTON_UNSELECTED_TEXTURE;
        return switch (orderType) {
            case START -> TAB_BUTTON_START_SELECTED_TEXTURE;
            case MIDDLE -> TAB_BUTTON_MIDDLE_SELECTED_TEXTURE;
            case END -> TAB_BUTTON_END_SELECTED_TEXTURE;
        };
    }

    public void setOrderType(TabButtonOrderType orderType) {
        this.orderType = orderType;
    }

    public void deselect() {
        isSelected = false;
    }

    public void select() {
        isSelected = true;
    }

    public enum TabButtonOrderType {
        START,
        MIDDLE,
        END
    }
}
