/*
 * Draws the standing tab's body: a line about the villager's profession, an XP-progress line for
 * employed villagers below level 5, the player's reputation score colored by band, and one line
 * for each nonzero reputation source. Each section is drawn with renderMultiline from Tab, which
 * returns the next free y, so yTextOffset threads down the panel with an 8-pixel gap added between
 * sections. Translated templates are passed through a PlaceholderHandler built from the villager
 * on every render call before drawing; the reputation history lines are drawn without it.
 */
package me.velnetia.villagerinspector.client.screen;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.client.ClientHooks;
import me.velnetia.villagerinspector.client.screen.tabs.Tab;
import me.velnetia.villagerinspector.common.VillagerInfo;
import me.velnetia.villagerinspector.util.Colors;
import me.velnetia.villagerinspector.util.MessageBuilder;
import me.velnetia.villagerinspector.util.PlaceholderHandler;
import me.velnetia.villagerinspector.util.Translations;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerData;

import org.jetbrains.annotations.NotNull;

public class StandingTab extends Tab {
    private static final ResourceLocation EMERALD_LOCATION = ClientHooks.getResource("textures/gui/icons/standing.png");
    private static final Component TAB_BUTTON_TOOLTIP = Component.m_237115_(String.format("gui.%s.standing_tab_title", VillagerInspector.MODID));
    private static final String IS_UNEMPLOYED = Translations.gui("standing.villager_is_unemployed");
    private static final String IS_NITWIT = Translations.gui("standing.villager_is_nitwit");
    private static final String EMPLOYMENT_INFO = Translations.gui("standing.villager_employment_info");
    private static final String EXP_LEFT = Translations.gui("standing.exp_left");
    private static final String EXP_THRESHOLD_REACHED = Translations.gui("standing.exp_threshold_reached");
    private static final String REPUTATION_HEADER = Translations.gui("standing.reputation_header");
    private static final String YOUR_STANDING = Translations.gui("standing.your_standing");
    private static final String CURED_THIS_VILLAGER = Translations.gui("standing.cured_this_villager");
    private static final String CURED_A_VILLAGER = Translations.gui("standing.cured_a_villager");
    private static final String ATTACKED_A_VILLAGER = Translations.gui("standing.attacked_a_villager");
    private static final String KILLED_A_VILLAGER = Translations.gui("standing.killed_a_villager");
    private static final String RECENTLY_TRADED = Translations.gui("standing.recently_traded");

    public StandingTab(VillagerInfo villager) {
        super(EMERALD_LOCATION, TAB_BUTTON_TOOLTIP, villager);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Content starts 8 pixels below the panel's top edge.
        int yTextOffset = topPos + 8;
        // Rebuilt on every frame, so the text follows the current contents of the villager record;
        // the chained with calls choose which villager values the handler can substitute.
        final PlaceholderHandler placeholderHandler = new PlaceholderHandler(villager)
                .withVillagerName()
                .withProfession()
                .withTier()
                .withType()
                .withEXP()
                .withEXPLeft()
                .withCapitalization();
        // The profession is matched case-insensitively: "none" selects the unemployed template,
        // "nitwit" selects the nitwit template, and any other name selects the employment
        // template.
        String professionInfo;
        if (villager.professionName().equalsIgnoreCase("none")) {
            professionInfo = placeholderHandler.msg(IS_UNEMPLOYED);
        } else if (villager.professionName().equalsIgnoreCase("nitwit")) {
            professionInfo = placeholderHandler.msg(IS_NITWIT);
        } else {
            professionInfo = placeholderHandler.msg(EMPLOYMENT_INFO);
        }
        yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, professionInfo);

        // XP Left
        yTextOffset += 8;
        final int professionLevel = villager.level();
        // Same two name tests as above, so the XP line appears exactly when the employment
        // template was chosen.
        final boolean isEmployed = !villager.professionName().equalsIgnoreCase("none") && !villager.professionName().equalsIgnoreCase("nitwit");
        // Levels 5 and above get no XP line, and the next gap of 8 is still added, so the
        // reputation header moves down either way.
        if (professionLevel < 5 && isEmployed) {
            final String xpInfo = placeholderHandler.msg(getXPInfoMessage(professionLevel));
            yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, xpInfo);
        }

        // Reputation Info
        yTextOffset += 8;
        yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, REPUTATION_HEADER);
        // Built from two parts so that only the number takes the band color; for example, a
        // reputation of -50 is drawn in red after the standing text.
        MessageBuilder standingMessage = new MessageBuilder()
                .add(placeholderHandler.msg(YOUR_STANDING))
                .add(" %d".formatted(villager.reputation()), getReputationColorCode(villager.reputation()));
        yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, standingMessage);

        // Reputation History
        yTextOffset += 8;
        // Each history line appears only for a nonzero score. Curing, curing others and trading
        // print a literal "+" before the value, while attacking and killing print the value with
        // its own sign.
        if (villager.scoreFromSelfCuring() != 0) {
            MessageBuilder message = new MessageBuilder().add(CURED_THIS_VILLAGER).add(" +%d".formatted(villager.scoreFromSelfCuring()), Colors.GOLD);
            yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, message);
        }
        if (villager.scoreFromCuring() != 0) {
            MessageBuilder message = new MessageBuilder().add(CURED_A_VILLAGER).add(" +%d".formatted(villager.scoreFromCuring()), Colors.YELLOW);
            yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, message);
        }
        if (villager.scoreFromAttacking() != 0) {
            MessageBuilder message = new MessageBuilder().add(ATTACKED_A_VILLAGER).add(" %d".formatted(villager.scoreFromAttacking()), Colors.RED);
            yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, message);
        }
        if (villager.scoreFromKilling() != 0) {
            MessageBuilder message = new MessageBuilder().add(KILLED_A_VILLAGER).add(" %d".formatted(villager.scoreFromKilling()), Colors.DARK_RED);
            yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, message);
        }
        if (villager.scoreFromTrading() != 0) {
            MessageBuilder message = new MessageBuilder().add(RECENTLY_TRADED).add(" +%d".formatted(villager.scoreFromTrading()), Colors.GREEN);
            yTextOffset = renderMultiline(yTextOffset, pGuiGraphics, message);
        }
    }

    /**
     * Bands are checked from lowest to highest, so the first match wins: -100 or less is dark red,
     * -99 to -41 is red, -40 to -1 is orange, 0 to 24 is yellow, and 25 or more is green.
     */
    private int getReputationColorCode(int reputation) {
        if (reputation <= -100) {
            return Colors.DARK_RED;
        } else if (reputation < -40) {
            return Colors.RED;
        } else if (reputation < 0) {
            return Colors.ORANGE;
        } else if (reputation < 25) {
            return Colors.YELLOW;
        } else {
            return Colors.GREEN;
        }
    }

    /**
     * Returns the raw template, not the finished text; the caller passes it through the
     * placeholder handler so the exp-left value can be filled in.
     */
    @NotNull
    private String getXPInfoMessage(int professionLevel) {
        // This is the total xp at which this level ends. For example, an upper bound of 70 with
        // xp 80 gives xpNeeded -10, so the threshold message is chosen.
        int xpForLevel = VillagerData.m_35577_(professionLevel);
        final int xpNeeded = xpForLevel - villager.xp();
        if (xpNeeded <= 0) {
            return EXP_THRESHOLD_REACHED;
        } else {
            return EXP_LEFT;
        }
    }
}
