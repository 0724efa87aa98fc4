// Stand-in for Forge's DistExecutor: runs code only on the side the game was started as.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The game's side: a client, which also runs its own server. */
    public static Dist dist = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (DistExecutor.dist == dist) {
            toRun.get().run();
        }
    }
}
