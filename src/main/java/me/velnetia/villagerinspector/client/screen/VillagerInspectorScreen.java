/*
 * Screen that shows a villager's details in a fixed 176×166 panel centered in the window, with a
 * row of tab buttons above it. Init computes the panel's corner and then builds a TabManager,
 * which gets the screen's m_7787_ as the callback that registers each tab button. Rendering is
 * layered so that the selected tab button sits on top of the background texture and the unselected
 * ones sit beneath it, after which the active tab draws its content.
 */
package me.velnetia.villagerinspector.client.screen;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.client.screen.tabs.Tab;
import me.velnetia.villagerinspector.client.screen.tabs.TabManager;
import me.velnetia.villagerinspector.common.VillagerInfo;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VillagerInspectorScreen extends Screen {
    private static final Component TITLE = Component.m_237115_(String.format("gui.%s.title", VillagerInspector.MODID));
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.m_135837_(String.format("%s:textures/gui/villager_inspector_background.png", VillagerInspector.MODID)).getOrThrow(false, e -> {});
    public static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 166;
    private int leftPos;
    private int topPos;
    private final VillagerInfo villager;
    private TabManager tabManager;

    public VillagerInspectorScreen(VillagerInfo villager) {
        super(TITLE);
        this.villager = villager;
    }

    @Override
    protected void m_7856_() {
        // With f_96543_ at 400, the left edge is (400 - 176) / 2 = 112. Integer division drops the
        // odd pixel.
        this.leftPos = (this.f_96543_ - IMAGE_WIDTH) / 2;
        this.topPos = (this.f_96544_ - IMAGE_HEIGHT) / 2;
        // Must come after the two positions are set, because TabManager and the tabs store leftPos
        // and topPos. Each init builds fresh tabs, so the first tab becomes selected again.
        setupTabs();
    }

    private void setupTabs() {
        Tab[] tabs;
        // A null comfort leaves out ComfortTab. Both branches give at least two tabs, which
        // TabManager requires.
        if (villager.comfort() == null) {
            tabs = new Tab[] { new InfoTab(villager), new StandingTab(villager) };
        } else {
            tabs = new Tab[] { new InfoTab(villager), new StandingTab(villager), new ComfortTab(villager) };
        }
        tabManager = new TabManager(leftPos, topPos, IMAGE_WIDTH, this::m_7787_, tabs);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280273_(pGuiGraphics);
        // Tab buttons are 32 high and placed 28 above topPos, so their bottom 4 pixels overlap the
        // panel. Drawing the unselected buttons first lets the background cover that strip.
        tabManager.renderUnselectedButtons(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        pGuiGraphics.m_280218_(BACKGROUND_TEXTURE, leftPos, topPos, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // The selected button is drawn after the background, so its frame stays visible over the
        // panel edge.
        tabManager.renderSelectedButtons(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        tabManager.renderActiveTab(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
    }
}
