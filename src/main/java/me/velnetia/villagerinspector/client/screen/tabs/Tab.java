package me.velnetia.villagerinspector.client.screen.tabs;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Consumer;

import me.velnetia.villagerinspector.common.VillagerInfo;
import me.velnetia.villagerinspector.util.MessageBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public abstract class Tab implements Renderable {
    private final ResourceLocation icon;
    private final Component tooltip;
    protected final VillagerInfo villager;
    private TabButton button;
    protected int leftPos;
    protected int topPos;
    protected int width;
    /**
     * Taken from the client instance when the tab is constructed.
     */
    protected Font font = Minecraft.m_91087_().f_91062_;

    public Tab(ResourceLocation icon, Component tooltip, VillagerInfo villager) {
        this.icon = icon;
        this.tooltip = tooltip;
        this.villager = villager;
    }

    public void renderButton(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        button.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    protected void setFirstInRow() {
        button.setOrderType(TabButton.TabButtonOrderType.START);
    }

    public void deselect() {
        button.deselect();
    }

    public void select() {
        button.select();
    }

    public void setupButton(Consumer<Tab> select, Consumer<AbstractWidget> addWidget, int panelX, int panelY, int width, int btnX, int btnY) {
        // A press passes this tab to the select callback, which TabManager supplies as its own
        // select.
        button = new TabButton(btnX, btnY, icon, () -> select.accept(this));
        button.m_257544_(Tooltip.m_257550_(tooltip));
        // Registers the button with the screen, so it receives input there.
        addWidget.accept(button);
        // Panel position for drawing content, as distinct from the button position btnX and btnY.
        leftPos = panelX;
        topPos = panelY;
        this.width = width;
    }

    /**
     * Draws a multiline text to the screen
     *
     * @return The Y position at end of render
     */
    protected int renderMultiline(int y, GuiGraphics graphics, String text) {
        return renderMultiline(y, graphics, new MessageBuilder().add(text));
    }

    /**
     * xOffset carries the pen position from one part to the next, so parts of different colors
     * continue on the same line until a part no longer fits.
     */
    protected int renderMultiline(int y, GuiGraphics graphics, MessageBuilder msg) {
        Iterator<MessageBuilder.MessagePart> messagePartIterator = msg.getParts();
        int xOffset = 0;
        while (messagePartIterator.hasNext()) {
            final MessageBuilder.MessagePart messagePart = messagePartIterator.next();
            final String text = messagePart.msg();
            final int color = messagePart.color();
            final int maxLineWidth = 160;
            final int stringWidth = xOffset + font.m_92895_(text);
            // Fast path: the whole part fits after the text already on the line, so it is drawn in
            // one piece. For example, with xOffset at 100, a part 50 wide is drawn at 100 and
            // xOffset becomes 150.
            if (stringWidth < maxLineWidth) {
                graphics.m_280056_(font, text, leftPos + 8 + xOffset, y, color, false);
                xOffset = stringWidth;
            } else {
                // A part that would fit on an empty line starts on a new one. A part wider than
                // 160 even on its own begins on the current line and is split into words there.
                if (font.m_92895_(text) < maxLineWidth) {
                    y += font.f_92710_;
                    xOffset = 0;
                }
                // Splits on single spaces, so runs of spaces yield empty words that are joined
                // back with single spaces.
                Iterator<String> words = Arrays.asList(text.split(" ")).iterator();
                StringBuilder currentLine = new StringBuilder();
                while (words.hasNext()) {
                    String word = words.next();

                    // Greedy wrap: a word goes on the current line unless that would take the line,
                    // text already on it included, past 160 pixels. A single word wider than that
                    // is still drawn whole.
                    if (xOffset + font.m_92895_(currentLine.isEmpty() ? currentLine + word : currentLine + " " + word) > maxLineWidth) {
                        // The finished line is drawn at the current xOffset, which is nonzero only
                        // for the first line of a part that began mid-line. The overflowing word
                        // then opens the next line.
                        graphics.m_280056_(font, currentLine.toString(), leftPos + 8 + xOffset, y, color, false);
                        y += font.f_92710_;
                        xOffset = 0;
                        currentLine = new StringBuilder(word);
                    } else {
                        if (!currentLine.isEmpty()) {
                            currentLine.append(" ");
                        }
                        currentLine.append(word);
                    }
                }
                if (!currentLine.isEmpty()) {
                    graphics.m_280056_(font, currentLine.toString(), leftPos + 8, y, color, false);
                    // Records the width of the last line, so the next part continues right after
                    // it.
                    xOffset = font.m_92895_(currentLine.toString());
                }
            }
        }
        // Returns one line height below the last line drawn, so the caller's next line starts
        // underneath.
        return y + font.f_92710_;
    }

    protected boolean isMouseInside(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Both edges are inclusive. For example, with x 10 and width 16, mouseX values from 10 to
        // 26 count as inside.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    protected String getName() {
        return villager.customName();
    }
}
