// Stand-in for Minecraft 1.20.1's ServerPlayer: the player as the server sees it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, int id, UUID uuid) {
        super(level, id, uuid);
    }
}
