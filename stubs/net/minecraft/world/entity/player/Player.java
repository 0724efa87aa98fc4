// Stand-in for Minecraft 1.20.1's Player (SRG names).
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private ItemStack mainHandItem = ItemStack.EMPTY;

    public Player(Level level, int id, UUID uuid) {
        super(level, id, uuid);
    }

    public ItemStack m_21205_() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack stack) {
        this.mainHandItem = stack;
    }
}
