// Stand-in for Minecraft 1.20.1's SimpleContainer (SRG names).
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /**
     * No cap to the max stack size and no change notice, unlike the game's.
     */
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
