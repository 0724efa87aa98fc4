// Stand-in for Minecraft 1.20.1's item registry (SRG names where the mod names an item).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class Items {
    private static final List<Item> REGISTRY = new ArrayList<>();
    public static final Item AIR = register("minecraft:air");
    public static final Item f_151059_ = register("minecraft:spyglass");
    public static final Item f_42570_ = register("minecraft:white_bed");
    public static final Item f_41960_ = register("minecraft:crafting_table");
    public static final Item f_41999_ = register("minecraft:barrel");
    public static final Item BREAD = register("minecraft:bread");
    public static final Item POTATO = register("minecraft:potato");
    public static final Item CARROT = register("minecraft:carrot");
    public static final Item BEETROOT = register("minecraft:beetroot");
    public static final Item WHEAT = register("minecraft:wheat");

    private static Item register(String name) {
        Item item = new Item(name, REGISTRY.size());
        REGISTRY.add(item);
        return item;
    }

    public static Item byId(int id) {
        // An unknown id throws here, whereas Minecraft's Item.byId gives air.
        return REGISTRY.get(id);
    }

    public static Item byName(String name) {
        String id = name.contains(":") ? name : "minecraft:" + name;
        return REGISTRY.stream().filter(item -> item.toString().equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No item " + name));
    }
}
