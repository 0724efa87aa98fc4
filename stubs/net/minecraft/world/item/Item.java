// Stand-in for Minecraft 1.20.1's Item (SRG names): a registered name and id.
package net.minecraft.world.item;

public class Item {
    private final String name;
    public final int id;

    Item(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this, 1);
    }

    @Override
    public String toString() {
        return name;
    }
}
