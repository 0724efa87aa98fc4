/*
 * Owns the list of tabs and tracks which tab is active. The constructor rejects fewer than two
 * tabs, creates each tab's button in a row above the panel, and selects the first tab. Button
 * presses call select to switch tabs. Rendering is split into unselected buttons, the selected
 * button and the active tab's content, so the screen can interleave the background between them.
 */
package me.velnetia.villagerinspector.client.screen.tabs;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

import org.jetbrains.annotations.NotNull;

public class TabManager {
    private final int x;
    private final int y;
    private final int width;
    private final List<Tab> tabs;
    private Tab activeTab;

    public TabManager(int x, int y, int width, Consumer<AbstractWidget> addWidget, Tab... tabs) {
        this.x = x;
        this.y = y;
        this.width = width;
        if (tabs.length < 2) throw new IllegalArgumentException("Need at least 2 tabs");
        this.tabs = Arrays.asList(tabs);
        init(addWidget);
        // init must run before the first tab is selected, because select uses the button that
        // setupButton creates.
        activeTab = tabs[0];
        activeTab.select();
    }

    private void init(Consumer<AbstractWidget> addWidget) {
        int i = 0;
        for (Tab tab : tabs) {
            // Buttons are spaced 28 apart, starting at the panel's left edge and 28 above its top;
            // for example, the third tab sits at x + 56.
            tab.setupButton(this::select, addWidget, x, y, width, this.x + i * 28, this.y - 28);
            i++;
        }
        // Only the first tab gets the START frame. The others keep MIDDLE, and END is never
        // assigned here.
        tabs.get(0).setFirstInRow();
    }

    public void select(Tab tab) {
        // Rejects any tab not in the list, with contains matching by equals. Selecting the already
        // active tab deselects it and then selects it again, leaving it selected.
        if (!tabs.contains(tab)) throw new IllegalArgumentException();
        activeTab.deselect();
        activeTab = tab;
        activeTab.select();
    }

    public void renderUnselectedButtons(GuiGraphics graphics, int mouseX, int mouseY, float tickDiff) {
        for (Tab tab : tabs) {
            // The active tab is skipped here, because renderSelectedButtons draws it later, above
            // the background.
            if (tab == activeTab) continue;
            tab.renderButton(graphics, mouseX, mouseY, tickDiff);
        }
    }

    public void renderSelectedButtons(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        activeTab.renderButton(graphics, mouseX, mouseY, partialTicks);
    }

    public void renderActiveTab(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        activeTab.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }
}
