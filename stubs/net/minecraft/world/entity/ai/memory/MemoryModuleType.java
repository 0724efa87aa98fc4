// Stand-in for Minecraft 1.20.1's MemoryModuleType (SRG names): JOB_SITE and HOME.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> f_26360_ = new MemoryModuleType<>();
    public static final MemoryModuleType<GlobalPos> f_26359_ = new MemoryModuleType<>();
}
