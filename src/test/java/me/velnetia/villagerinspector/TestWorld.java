/*
 * Shared fixture. The static block loads the mod once per JVM with the comfort mod marked loaded.
 * Each instance makes a server and a client Level holding the same villager (same UUID, entity id
 * 1) and player (entity id 2). Only the server villager gets the name Bram and the comfort
 * capability, so whatever the client shows of them must arrive over the channel. render and texts
 * turn a widget's drawing into strings for assertions.
 */
package me.velnetia.villagerinspector;

import java.util.List;
import java.util.UUID;

import dev.ghen.villagercomfort.common.capabilty.ComfortValuesCap;
import dev.ghen.villagercomfort.common.capabilty.ModCapabilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod loaded as the host loads it (once per JVM, the comfort mod present), and a fresh server
 * and client world holding one villager and the player.
 */
class TestWorld {
    static {
        // Marked loaded before the mod is constructed and setup is posted, so both already see the
        // comfort mod.
        ModList.get().setLoaded("villagercomfort", true);
        new VillagerInspector();
        setup().runEnqueuedWork();
    }

    final Level server = new Level(false, 75000);
    final Level client = new Level(true, 75000);
    final UUID playerId = UUID.randomUUID();
    final ServerPlayer serverPlayer = new ServerPlayer(server, 2, playerId);
    final Player clientPlayer = new Player(client, 2, playerId);
    final Villager serverVillager;
    final Villager clientVillager;
    final ComfortValuesCap comfort = new ComfortValuesCap();

    TestWorld(String profession, int level, ItemStack inHand) {
        UUID villagerId = UUID.randomUUID();
        VillagerData data = new VillagerData(new VillagerType("plains"), new VillagerProfession(profession), level);
        serverVillager = new Villager(server, 1, villagerId, data, 5);
        clientVillager = new Villager(client, 1, villagerId, data, 5);
        serverVillager.setCustomName(Component.m_237113_("Bram"));
        serverVillager.attachCapability(ModCapabilities.COMFORT_VALUES_CAP, comfort);
        serverPlayer.setMainHandItem(inHand);
        clientPlayer.setMainHandItem(inHand);
        // The field is static, so the most recently built TestWorld decides which server player
        // the channel talks to.
        SimpleChannel.connectedPlayer = serverPlayer;
        // Clears any screen left open by an earlier test.
        Minecraft.m_91087_().m_91152_(null);
    }

    static FMLCommonSetupEvent setup() {
        FMLCommonSetupEvent event = new FMLCommonSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        return event;
    }

    static List<String> render(Renderable renderable, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        renderable.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics.drawn;
    }

    static String texts(List<String> drawn) {
        StringBuilder texts = new StringBuilder();
        for (String line : drawn) {
            // Keeps the quoted part of each text line, from index 6 just past 'text "' up to the
            // last '" at'. For example, 'text "Bram" at 8,0 colour 00404040' adds "Bram ".
            if (line.startsWith("text ")) texts.append(line, 6, line.lastIndexOf("\" at")).append(' ');
        }
        return texts.toString();
    }
}
