/*
 * Draws the info tab as one vertical flow: basic villager details, whether the villager holds
 * enough food to breed, its inventory as item icons, then its job block and bed.
 * currentRenderHeight carries the absolute y from section to section, and each renderMultiline
 * call returns the height below its text. A PlaceholderHandler built for the villager turns each
 * message key into the text shown.
 */
package me.velnetia.villagerinspector.client.screen;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.client.ClientHooks;
import me.velnetia.villagerinspector.client.screen.tabs.Tab;
import me.velnetia.villagerinspector.common.VillagerInfo;
import me.velnetia.villagerinspector.util.PlaceholderHandler;
import me.velnetia.villagerinspector.util.Translations;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class InfoTab extends Tab {

    private static final ResourceLocation ICON_LOCATION = ClientHooks.getResource("textures/gui/icons/info.png");

    private static final Component TAB_BUTTON_TOOLTIP = Component.m_237115_(String.format("gui.%s.info_tab_title", VillagerInspector.MODID));

    private static final String BASIC_INFO = Translations.gui("info.basic_info");
    private static final String WILLING_TO_BREED = Translations.gui("info.willing_to_breed");
    private static final String UNWILLING_TO_BREED = Translations.gui("info.unwilling_to_breed");
    private static final String INVENTORY_HEADER = Translations.gui("info.inventory_header");
    private static final String INVENTORY_EMPTY = Translations.gui("info.inventory_empty");
    private static final String JOB_BLOCK = Translations.gui("info.job_block");
    private static final String NO_JOB_BLOCK = Translations.gui("info.no_job_block");
    private static final String BED = Translations.gui("info.bed");
    private static final String NO_BED = Translations.gui("info.no_bed");

    public InfoTab(VillagerInfo villager){
        super(ICON_LOCATION, TAB_BUTTON_TOOLTIP, villager);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Rebuilt on every draw, so the values it fills in follow the tab's VillagerInfo at that
        // moment.
        PlaceholderHandler placeholderHandler = new PlaceholderHandler(villager)
                .withVillagerName()
                .withProfession()
                .withTier()
                .withType()
                .withEXP()
                .withEXPLeft()
                .withJobBlock()
                .withBed()
                .withCapitalization();

        int currentRenderHeight = topPos + 8;

        // Basic info about the villager (name, profession...)
        String professionAndTypeLine = placeholderHandler.msg(BASIC_INFO);
        currentRenderHeight = renderMultiline(currentRenderHeight, guiGraphics, professionAndTypeLine);
        currentRenderHeight += 8;

        // Data about the villagers willingness to breed
        int foodPoints = 0;
        // Food points are summed over the inventory: each item's value from Villager.f_35369_, or
        // 0 when absent, times the stack's m_41613_; a stack of 3 worth 4 points each gives 12.
        ItemStack[] inventory = villager.inventoryItems();

        for (ItemStack item : inventory) {

            int foodPointsForItem = getFoodPointsForItem(item);
            // Items with no entry add nothing, so skipping them only saves the multiply.
            if (foodPointsForItem == 0) continue;

            foodPoints += foodPointsForItem * item.m_41613_();
        }

        // 12 points is the cutoff; 11 shows the unwilling message.
        boolean isWilling = foodPoints >= 12;
        String willingnessMessage = placeholderHandler.msg(isWilling ? WILLING_TO_BREED : UNWILLING_TO_BREED);
        currentRenderHeight = renderMultiline(currentRenderHeight, guiGraphics, willingnessMessage);
        currentRenderHeight += 8;


        // The villager's inventory
        currentRenderHeight = renderMultiline(currentRenderHeight, guiGraphics, INVENTORY_HEADER);
        // Stays true only if m_41619_ holds for every slot.
        boolean isInventoryEmpty = true;
        for (int i = 0; i < inventory.length; i++) {
            ItemStack itemStack = inventory[i];

            if (!itemStack.m_41619_()) {
                isInventoryEmpty = false;
                // Each slot keeps its index position, 18 px apart starting at leftPos + 8, so an
                // empty slot leaves a gap; the icon comes from the item's m_7968_ stack and the
                // number over it is the original stack's m_41613_.
                guiGraphics.m_280480_(itemStack.m_41720_().m_7968_(), leftPos + 8 + 18 * i, currentRenderHeight);
                guiGraphics.m_280302_(font, itemStack.m_41720_().m_7968_(), leftPos + 8 + 18 * i, currentRenderHeight, String.format("%d", itemStack.m_41613_()));
            }
        }

        if (isInventoryEmpty) {
            currentRenderHeight = renderMultiline(currentRenderHeight, guiGraphics, INVENTORY_EMPTY);
            currentRenderHeight += 8;
        } else {
            // Space for one row of icons plus padding; the empty message instead advances by its
            // own text height plus 8.
            currentRenderHeight += 28;
        }


        // Info about the villagers job block and bed.
        BlockPos jobBlock = villager.jobSitePos();
        // A null position selects the no-job-block message; the bed below follows the same rule.
        String jobBlockMessage = jobBlock == null ? NO_JOB_BLOCK : JOB_BLOCK;

        currentRenderHeight = renderMultiline(currentRenderHeight, guiGraphics, placeholderHandler.msg(jobBlockMessage));

        BlockPos bedBlock = villager.bedPos();
        String bedMessage = bedBlock == null ? NO_BED : BED;

        // Last line of the tab, so its returned height is not needed.
        renderMultiline(currentRenderHeight, guiGraphics, placeholderHandler.msg(bedMessage));
    }

    private int getFoodPointsForItem(ItemStack item) {
        return Villager.f_35369_.getOrDefault(item.m_41720_(), 0);
    }

}
