/*
 * Draws the comfort tab of the villager inspector from the tab's VillagerInfo. Each draw runs
 * three steps in order: the overall comfort bar with its marker and outlined number, then six
 * labelled aspect bars whose hover tooltips come from per-aspect mappings, then a grid of problem
 * icons. drawAspectLines returns the y offset where the problems header starts, so the problems
 * section is positioned by the aspect list above it. The problem grid is filled once at
 * construction with one drawing callback per problem type, and each callback decides on every draw
 * whether it has anything to show.
 */
package me.velnetia.villagerinspector.client.screen;

import java.util.function.Function;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.client.ClientHooks;
import me.velnetia.villagerinspector.client.screen.grid.GridList;
import me.velnetia.villagerinspector.client.screen.tabs.Tab;
import me.velnetia.villagerinspector.client.screen.tooltips.ComfortLevelTooltipMapping;
import me.velnetia.villagerinspector.common.ComfortInfo;
import me.velnetia.villagerinspector.common.ComfortLevel;
import me.velnetia.villagerinspector.common.VillagerInfo;
import me.velnetia.villagerinspector.util.Colors;
import me.velnetia.villagerinspector.util.Translations;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class ComfortTab extends Tab {

    /**
     * Icon passed to Tab for this tab's button, alongside TAB_BUTTON_TOOLTIP.
     */
    private static final ResourceLocation ICON_LOCATION = ClientHooks.getResource("textures/gui/icons/comfort.png");

    private static final ResourceLocation COMFORT_BAR = ClientHooks.getResource("textures/gui/comfort_bar.png");
    private static final ResourceLocation COMFORT_MARKER = ClientHooks.getResource("textures/gui/comfort_marker.png");
    private static final ResourceLocation ASPECT_BAR_BAD = ClientHooks.getResource("textures/gui/comfort/comfort_aspect_bar_bad.png");
    private static final ResourceLocation ASPECT_BAR_MID = ClientHooks.getResource("textures/gui/comfort/comfort_aspect_bar_mid.png");
    private static final ResourceLocation ASPECT_BAR_GOOD = ClientHooks.getResource("textures/gui/comfort/comfort_aspect_bar_good.png");
    private static final ResourceLocation ASPECT_BAR_PERFECT = ClientHooks.getResource("textures/gui/comfort/comfort_aspect_bar_perfect.png");

    /**
     * Pixel widths of the comfort bar and aspect bar textures, used both as the drawn width and as
     * the texture width, so the whole image is drawn each time.
     */
    private static final int COMFORT_BAR_WIDTH = 162;
    private static final int ASPECT_BAR_WIDTH = 41;

    private static final Component TAB_BUTTON_TOOLTIP = Component.m_237115_(String.format("gui.%s.comfort_tab_title", VillagerInspector.MODID));

    private static final String WORKPLACE_SIZE_LABEL = Translations.gui("comfort.workplace_size");
    /**
     * Each aspect pairs a label with a tooltip mapping built from a key base and the ComfortInfo
     * getter for that aspect; drawAspectLine receives both for its line.
     */
    private static final ComfortLevelTooltipMapping WORKPLACE_SIZE_TOOLTIP = new ComfortLevelTooltipMapping("comfort.workplace_size.tooltip", ComfortInfo::getWorkplaceSize);
    private static final String WORKPLACE_LIGHT_LABEL = Translations.gui("comfort.workplace_light");
    private static final ComfortLevelTooltipMapping WORKPLACE_LIGHT_TOOLTIP = new ComfortLevelTooltipMapping("comfort.workplace_light.tooltip", ComfortInfo::getWorkplaceLight);
    private static final String BEDROOM_SIZE_LABEL = Translations.gui("comfort.bedroom_size");
    private static final ComfortLevelTooltipMapping BEDROOM_SIZE_TOOLTIP = new ComfortLevelTooltipMapping("comfort.bedroom_size.tooltip", ComfortInfo::getBedroomSize);
    private static final String BEDROOM_LIGHT_LABEL = Translations.gui("comfort.bedroom_light");
    private static final ComfortLevelTooltipMapping BEDROOM_LIGHT_TOOLTIP = new ComfortLevelTooltipMapping("comfort.bedroom_light.tooltip", ComfortInfo::getBedroomLight);
    private static final String DISTANCE_BETWEEN_BED_AND_WORKPLACE_LABEL = Translations.gui("comfort.distance_between_bed_and_workplace");
    private static final ComfortLevelTooltipMapping DISTANCE_BETWEEN_BED_AND_WORKPLACE_TOOLTIP = new ComfortLevelTooltipMapping("comfort.distance_between_bed_and_workplace.tooltip", ComfortInfo::getDistanceBetweenBedAndWorkplace);
    private static final String PANIC_LABEL = Translations.gui("comfort.panic");
    /**
     * The panic aspect's mapping is given the days-since-panic getter, while its bar level comes
     * from getDaysSincePanicLevel.
     */
    private static final ComfortLevelTooltipMapping PANIC_TOOLTIP = new ComfortLevelTooltipMapping("comfort.panic.tooltip", ComfortInfo::getDaysSincePanic);

    private static final String PROBLEMS = Translations.gui("comfort.problems");

    /**
     * Tooltips that take parameters are functions from an argument array to a component; the icon
     * callbacks apply them with the current count on each draw.
     */
    private static final Function<Object[], Component> TOO_MANY_BEDS_TOOLTIP = Translations.guiComponentWithParams("comfort.too_many_beds");
    private static final Function<Object[], Component> TOO_MANY_JOB_BLOCKS_TOOLTIP = Translations.guiComponentWithParams("comfort.too_many_job_blocks");
    private static final Component WORKSTATION_IN_BEDROOM_TOOLTIP = Translations.guiComponent("comfort.bed_and_workstation_are_in_same_room");
    private static final ResourceLocation ICON_BASE = ClientHooks.getResource("textures/gui/icons/icon_base.png");
    /**
     * The icon base is a 24 px square; 16 px icons drawn 4 px in from its corner sit centered,
     * since (24 - 16) / 2 = 4.
     */
    private static final int ICON_BASE_SIZE = 24;
    /**
     * Gap in pixels between grid icons, also reused as the space between the problems header and
     * the grid.
     */
    private static final int DEBUFF_GRID_GAP = 4;

    private static final ResourceLocation NO_OUTSIDE_ICON = ClientHooks.getResource("textures/gui/icons/no_outside.png");
    private static final Function<Object[], Component> NO_OUTSIDE_TOOLTIP = Translations.guiComponentWithParams("comfort.no_outside");
    private static final ResourceLocation NO_SLEEP_ICON = ClientHooks.getResource("textures/gui/icons/no_sleep.png");
    private static final Function<Object[], Component> NO_SLEEP_TOOLTIP = Translations.guiComponentWithParams("comfort.no_sleep");

    /**
     * Filled once by setupProblems; the order of the addItem calls is the order in which icons are
     * offered to the grid.
     */
    private final GridList debuffGrid = new GridList(ICON_BASE_SIZE, DEBUFF_GRID_GAP);

    public ComfortTab(VillagerInfo villager) {
        super(ICON_LOCATION, TAB_BUTTON_TOOLTIP, villager);
        setupProblems();
    }

    private void setupProblems() {
        // This ComfortInfo is fetched once and captured by every callback below, which read its
        // counts again on each draw.
        ComfortInfo comfortInfo = villager.comfort();

        // Too many beds in room
        debuffGrid.addItem((graphics, x, y, mouseX, mouseY) -> {
            int tooManyBedsInBedroom = comfortInfo.getTooManyBedsInBedroom();
            // Each callback returns false without drawing when there is nothing to report (a count
            // of zero or less, or a false flag) and true after drawing its icon.
            if (tooManyBedsInBedroom <= 0) return false;

            // The count is wrapped in an Object array to fill the tooltip's parameter; a count of
            // 2 yields the tooltip formatted with 2.
            renderIcon(graphics, x, y, mouseX, mouseY, Items.f_42570_.m_7968_(), TOO_MANY_BEDS_TOOLTIP.apply(new Object[]{tooManyBedsInBedroom}));
            return true;
        });

        // Too many job site blocks in room
        debuffGrid.addItem((graphics, x, y, mouseX, mouseY) -> {
            int tooManyWorkstationsInWorkplace = comfortInfo.getTooManyWorkstationsInWorkplace();
            if (tooManyWorkstationsInWorkplace <= 0) return false;

            renderIcon(graphics, x, y, mouseX, mouseY, Items.f_41960_.m_7968_(), TOO_MANY_JOB_BLOCKS_TOOLTIP.apply(new Object[]{tooManyWorkstationsInWorkplace}));
            return true;
        });

        // Bed and workstation in same room
        debuffGrid.addItem((graphics, x, y, mouseX, mouseY) -> {
            // A flag rather than a count, so its tooltip is a fixed component with no parameters.
            if (!comfortInfo.isWorkstationInBedroom()) return false;

            renderIcon(graphics, x, y, mouseX, mouseY, Items.f_41999_.m_7968_(), WORKSTATION_IN_BEDROOM_TOOLTIP);
            return true;
        });

        // No outside for too long
        debuffGrid.addItem((graphics, x, y, mouseX, mouseY) -> {
            if (comfortInfo.getDaysWithoutOutside() <= 0) return false;

            // Days are read twice, once for the test and once for the tooltip, both from the same
            // captured ComfortInfo.
            renderIcon(graphics, x, y, mouseX, mouseY, NO_OUTSIDE_ICON, NO_OUTSIDE_TOOLTIP.apply(new Object[]{comfortInfo.getDaysWithoutOutside()}));
            return true;
        });

        // No sleep for too long
        debuffGrid.addItem((graphics, x, y, mouseX, mouseY) -> {
            if (comfortInfo.getDaysWithoutSleep() <= 0) return false;

            renderIcon(graphics, x, y, mouseX, mouseY, NO_SLEEP_ICON, NO_SLEEP_TOOLTIP.apply(new Object[]{comfortInfo.getDaysWithoutSleep()}));
            return true;
        });

    }

    /**
     * Texture overload: draws the base, then the whole 16 by 16 icon texture inset by the margin,
     * then the tooltip when the mouse is anywhere over the 24 px base, not only over the icon.
     */
    private void renderIcon(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY, ResourceLocation resourceLocation, Component tooltip) {
        int iconBaseMargin = 4;

        renderIconBase(guiGraphics, x, y);
        guiGraphics.m_280163_(resourceLocation, x + iconBaseMargin, y + iconBaseMargin, 0, 0, 16, 16, 16, 16);

        // Render tooltip when hovered
        if (isMouseInside(mouseX, mouseY, x, y, ICON_BASE_SIZE, ICON_BASE_SIZE)) {
            guiGraphics.m_280557_(font, tooltip, mouseX, mouseY);
        }
    }


    /**
     * Item overload with the same layout as the texture version, but the icon is drawn from an
     * ItemStack.
     */
    private void renderIcon(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY, ItemStack itemIcon, Component tooltip) {
        int iconBaseMargin = 4;

        renderIconBase(guiGraphics, x, y);
        guiGraphics.m_280480_(itemIcon, x + iconBaseMargin, y + iconBaseMargin);

        // Render tooltip when hovered
        if (isMouseInside(mouseX, mouseY, x, y, ICON_BASE_SIZE, ICON_BASE_SIZE)) {
            guiGraphics.m_280557_(font, tooltip, mouseX, mouseY);
        }
    }

    private void renderIconBase(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280163_(ICON_BASE, x, y, 0, 0, ICON_BASE_SIZE, ICON_BASE_SIZE, ICON_BASE_SIZE, ICON_BASE_SIZE);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The comfort bar uses fixed offsets near the top; the aspect list starts below it and
        // returns the offset where the problems section begins, so these calls must stay in this
        // order.
        drawComfortBar(guiGraphics);
        int yTextOffset = drawAspectLines(guiGraphics, mouseX, mouseY);
        drawProblems(guiGraphics, mouseX, mouseY, yTextOffset);
    }

    private void drawProblems(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, int yTextOffset) {

        // The header and the grid share the 8 px left margin used by the aspect labels.
        guiGraphics.m_280056_(font, PROBLEMS, leftPos + 8, topPos + yTextOffset, Colors.DEFAULT_TEXT, false);

        // Moves below the header by one font line plus the grid gap.
        yTextOffset += font.f_92710_ + DEBUFF_GRID_GAP;

        // width - 16 leaves an 8 px margin on each side of the space the grid lays its icons in.
        debuffGrid.renderList(guiGraphics, width - 16, leftPos + 8, topPos + yTextOffset, mouseX, mouseY);
    }

    private void drawComfortBar(GuiGraphics guiGraphics) {
        // Where to place the bar
        int comfortBarMargin = (width - COMFORT_BAR_WIDTH) / 2;
        // The margin centers the bar: with a width of 176, (176 - 162) / 2 = 7 px on each side; an
        // odd difference rounds down, leaving the extra pixel on the right.
        guiGraphics.m_280163_(COMFORT_BAR, leftPos + comfortBarMargin, topPos + 24, 0, 0, COMFORT_BAR_WIDTH, 5, COMFORT_BAR_WIDTH, 5);

        int comfortValue = villager.comfort().comfortValue();
        // Maps comfort from -100..100 onto 0..1: a value of 0 gives (0 + 100) / 2 / 100 = 0.5 and
        // an offset of floor(162 * 0.5) = 81, the bar's middle, while -100 gives 0 and 100 gives
        // 162; values outside that range put the marker past the bar's ends.
        double comfortAsPercentage = ((comfortValue + 100) / 2.0) / 100.0;
        int comfortNumberOffset = (int) Math.floor(COMFORT_BAR_WIDTH * comfortAsPercentage);

        ComfortInfo info = villager.comfort();

        // The number is centered on the marker position and placed one font line above y 21, so it
        // sits right above the marker's top edge.
        drawCenteredStringWithBlackOutline(guiGraphics, info, leftPos + comfortBarMargin + comfortNumberOffset, topPos + 21 - font.f_92710_);

        // The 8 by 11 marker is shifted left by 4 to center it on the offset and starts 3 px above
        // the 5 px bar, so it spans 21 to 32 against the bar's 24 to 29 and overhangs 3 px at top
        // and bottom.
        guiGraphics.m_280163_(COMFORT_MARKER, leftPos + comfortBarMargin + comfortNumberOffset - 4, topPos + 24 - 3, 0, 0, 8, 11, 8, 11);
    }

    private int drawAspectLines(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        ComfortInfo comfortInfo = villager.comfort();

        // Aspect lines start 40 px below the tab's top, under the comfort bar and its number.
        int yTextOffset = 40;

        yTextOffset = drawAspectLine(yTextOffset, guiGraphics, comfortInfo.getWorkplaceSizeLevel(), WORKPLACE_SIZE_LABEL, WORKPLACE_SIZE_TOOLTIP, mouseX, mouseY);
        yTextOffset = drawAspectLine(yTextOffset, guiGraphics, comfortInfo.getWorkplaceLightLevel(), WORKPLACE_LIGHT_LABEL, WORKPLACE_LIGHT_TOOLTIP, mouseX, mouseY);
        yTextOffset = drawAspectLine(yTextOffset, guiGraphics, comfortInfo.getBedroomSizeLevel(), BEDROOM_SIZE_LABEL, BEDROOM_SIZE_TOOLTIP, mouseX, mouseY);
        yTextOffset = drawAspectLine(yTextOffset, guiGraphics, comfortInfo.getBedroomLightLevel(), BEDROOM_LIGHT_LABEL, BEDROOM_LIGHT_TOOLTIP, mouseX, mouseY);
        yTextOffset = drawAspectLine(yTextOffset, guiGraphics, comfortInfo.getDistanceBetweenBedAndWorkplaceLevel(), DISTANCE_BETWEEN_BED_AND_WORKPLACE_LABEL, DISTANCE_BETWEEN_BED_AND_WORKPLACE_TOOLTIP, mouseX, mouseY);

        yTextOffset = drawAspectLine(yTextOffset, guiGraphics, comfortInfo.getDaysSincePanicLevel(), PANIC_LABEL, PANIC_TOOLTIP, mouseX, mouseY);

        // Extra space before the problems header; the returned offset is relative to topPos, not
        // absolute.
        yTextOffset += 4;

        return yTextOffset;
    }

    private int drawAspectLine(int yTextOffset, GuiGraphics guiGraphics, ComfortLevel comfortLevel, String label, ComfortLevelTooltipMapping tooltips, int mouseX, int mouseY) {
        // Switch expression covering every ComfortLevel constant; a new constant needs a case here
        // or this won't compile.
        ResourceLocation barTexture = switch (comfortLevel) {
            case BAD -> ASPECT_BAR_BAD;
            case MID -> ASPECT_BAR_MID;
            case GOOD -> ASPECT_BAR_GOOD;
            case PERFECT -> ASPECT_BAR_PERFECT;
        };


        // The 2 px shift places the 5 px bar inside the text line instead of at its top edge.
        int barYPos = topPos + yTextOffset + 2;
        // Right-aligned with the same 8 px margin that the labels keep on the left.
        int barXPos = leftPos + width - 8 - ASPECT_BAR_WIDTH;
        int barHeight = 5;
        int barWidth = ASPECT_BAR_WIDTH;

        guiGraphics.m_280163_(barTexture, barXPos, barYPos, 0, 0, barWidth, barHeight, barWidth, barHeight);

        // Render tooltip when hovered
        if (mouseX >= barXPos && mouseX <= barXPos + barWidth && mouseY >= barYPos && mouseY <= barYPos + barHeight) {
            // The mapping receives both the level and the whole ComfortInfo to build its text.
            guiGraphics.m_280557_(font, tooltips.getTooltip(comfortLevel, villager.comfort()), mouseX, mouseY);
        }

        guiGraphics.m_280056_(font, label, leftPos + 8, topPos + yTextOffset, Colors.DEFAULT_TEXT, false);
        // Each line advances by exactly one font line, and drawAspectLines feeds the returned
        // offset into the next call.
        yTextOffset += font.f_92710_;
        return yTextOffset;
    }

    private void drawCenteredStringWithBlackOutline(GuiGraphics guiGraphics, ComfortInfo comfort, int x, int y) {
        String comfortValue = String.valueOf(comfort.comfortValue());
        int textWidth = font.m_92895_(comfortValue);
        // Shifts left by half the text width, rounded down, so the text centers on x; a width of
        // 11 moves it 5 px.
        x -= textWidth / 2;
        // Four black copies offset one pixel up, down, left and right form the outline, and the
        // green copy is drawn last so it stays on top.
        guiGraphics.m_280056_(font, comfortValue, x, y - 1, Colors.BLACK, false);
        guiGraphics.m_280056_(font, comfortValue, x, y + 1, Colors.BLACK, false);
        guiGraphics.m_280056_(font, comfortValue, x - 1, y, Colors.BLACK, false);
        guiGraphics.m_280056_(font, comfortValue, x + 1, y, Colors.BLACK, false);
        guiGraphics.m_280056_(font, comfortValue, x, y, Colors.LIGHT_GREEN, false);
    }
}
