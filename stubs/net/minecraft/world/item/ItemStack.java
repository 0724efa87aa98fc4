// Stand-in for Minecraft 1.20.1's ItemStack (SRG names).
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_150930_(Item item) {
        return this.item == item;
    }

    /**
     * Gives the raw count even when empty; Minecraft returns 0 then.
     */
    public int m_41613_() {
        return count;
    }

    public boolean m_41619_() {
        return item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item;
    }
}
