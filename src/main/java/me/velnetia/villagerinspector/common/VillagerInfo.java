package me.velnetia.villagerinspector.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/**
 * Groups what is known about one villager into a single record. The array is held as given, and
 * comfort is whatever ComfortInfo was passed in, which ComfortInfo.from returns as null when the
 * capability is missing.
 */
public record VillagerInfo(
        ItemStack[] inventoryItems,
        BlockPos jobSitePos,
        BlockPos bedPos,
        String customName,
        String professionName,
        String type,
        int level,
        int xp,
        int reputation,
        int scoreFromSelfCuring,
        int scoreFromCuring,
        int scoreFromTrading,
        int scoreFromAttacking,
        int scoreFromKilling,
        ComfortInfo comfort
) {
}
