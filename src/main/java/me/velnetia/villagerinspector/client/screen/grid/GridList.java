/*
 * Lays out items left to right in rows of equal cells, where each item is drawn by a callback.
 * Items keep their insertion order. A callback that returns false takes no cell, so the next item
 * is drawn at the same position.
 */
package me.velnetia.villagerinspector.client.screen.grid;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public class GridList {
    public int itemSize;
    private final int gap;
    private final List<GridListItem> items;

    public GridList(int itemSize, int gap) {
        this.itemSize = itemSize;
        this.gap = gap;
        items = new LinkedList<>();
    }

    public void addItem(RenderFunction renderCall) {
        items.add(new GridListItem(renderCall));
    }

    /**
     * The cursor advances after each drawn item and wraps only once x exceeds maxWidth. For
     * example, with itemSize 16, gap 2 and maxWidth 40, items land at x offsets 0, 18 and 36; x
     * then reaches 54 and the next item starts a new row 18 lower.
     */
    public void renderList(GuiGraphics graphics, int maxWidth, int startX, int startY, int mouseX, int mouseY) {
        int x = 0, y = 0;
        for (GridListItem item : items) {
            boolean result = item.renderCall.apply(graphics, startX + x, startY + y, mouseX, mouseY);
            // A failed render leaves x and y unchanged, so the item's slot is reused.
            if (!result) {
                continue;
            }
            x += itemSize + gap;
            if (x > maxWidth) {
                x = 0;
                y += itemSize + gap;
            }
        }
    }

    private record GridListItem(RenderFunction renderCall) {}

    public interface RenderFunction {
        /**
         * Function to render an object
         *
         * @return Whether or not the render was successful (allows for two methods of rendering)
         */
        boolean apply(GuiGraphics graphics, int x, int y, int mouseX, int mouseY);
    }
}
