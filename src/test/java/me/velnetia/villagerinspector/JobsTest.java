/*
 * Drives the mod end to end through TestWorld: a right-click on the client villager, the packets
 * over the channel, and the screen that opens. Each test builds its own TestWorld, whose
 * constructor clears the open screen, so Minecraft.m_91087_().screen shows only what this
 * interaction left behind. Server-side checks call mobInteract on the server villager with the
 * server player, then read getTradingPlayer to see whether a trade was opened or blocked.
 */
package me.velnetia.villagerinspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.velnetia.villagerinspector.client.screen.VillagerInspectorScreen;
import me.velnetia.villagerinspector.network.PacketHandler;
import me.velnetia.villagerinspector.network.packets.RequestVillagerInfoToServerPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

/** Each job of the mod, run as the host runs it: the mixin woven into Villager, the channel carrying the packets. */
class JobsTest {
    /**
     * One shared stack, put into both players' main hands by each TestWorld that is given it.
     */
    private static final ItemStack SPYGLASS = Items.f_151059_.m_7968_();

    /**
     * Clicks only the client-side villager with the main hand and returns the screen open
     * afterwards, or null when none opened.
     */
    private static Screen inspect(TestWorld world) {
        world.clientVillager.mobInteract(world.clientPlayer, InteractionHand.MAIN_HAND);
        return Minecraft.m_91087_().screen;
    }

    @Test
    void setupReadsWhetherTheComfortModIsLoaded() {
        // The flag is changed before each setup post and read after it, so each assertion reflects
        // the flag that setup saw. The test ends with the flag true, matching what TestWorld's
        // static block sets for every other test.
        ModList.get().setLoaded("villagercomfort", false);
        TestWorld.setup();
        assertFalse(VillagerInspector.isVillagerComfortInstalled());
        ModList.get().setLoaded("villagercomfort", true);
        TestWorld.setup();
        assertTrue(VillagerInspector.isVillagerComfortInstalled());
    }

    @Test
    void spyglassRightClickOpensTheScreenAndBlocksTrading() {
        TestWorld world = new TestWorld("farmer", 1, SPYGLASS);
        assertInstanceOf(VillagerInspectorScreen.class, inspect(world));
        // texts joins all drawn strings with spaces, so this finds the whole sentence for the
        // level 1 farmer that TestWorld names Bram.
        assertTrue(TestWorld.texts(TestWorld.render(Minecraft.m_91087_().screen, 0, 0)).contains("Bram is a farmer from the plains. Rank: Novice."));

        // With the spyglass, the server still consumes the click but opens no trade, so no trading
        // player is set.
        assertEquals(InteractionResult.CONSUME, world.serverVillager.mobInteract(world.serverPlayer, InteractionHand.MAIN_HAND));
        assertNull(world.serverVillager.getTradingPlayer());
    }

    @Test
    void rightClickWithoutSpyglassTradesAndSendsNothing() {
        TestWorld world = new TestWorld("farmer", 1, Items.BREAD.m_7968_());
        assertNull(inspect(world));

        // Without the spyglass, the server returns the same CONSUME, but this time the click
        // starts trading with the server player.
        assertEquals(InteractionResult.CONSUME, world.serverVillager.mobInteract(world.serverPlayer, InteractionHand.MAIN_HAND));
        assertSame(world.serverPlayer, world.serverVillager.getTradingPlayer());
    }

    @Test
    void serverAnswersNothingForAnIdThatIsNoVillager() {
        TestWorld world = new TestWorld("farmer", 1, SPYGLASS);
        // The stranger takes its id from the server player (m_19879_), so the request names an
        // entity on the server that is not a villager. The assertion expects no reply, so no
        // screen opens.
        Villager stranger = new Villager(world.client, world.serverPlayer.m_19879_(), world.playerId, world.clientVillager.m_7141_(), 0);
        PacketHandler.sendToServer(new RequestVillagerInfoToServerPacket(stranger));
        assertNull(Minecraft.m_91087_().screen);
    }

    @Test
    void tabsDrawTheVillagersDataAndAClickSelectsATab() {
        // Level 2, 3 bread in slot 0, a job site at 10, 64, -5, +12 trading gossip from the
        // player, comfort 15 and 5 beds; no bed memory is set, hence "has no bed" below.
        TestWorld world = new TestWorld("farmer", 2, SPYGLASS);
        world.serverVillager.m_35311_().setItem(0, new ItemStack(Items.BREAD, 3));
        world.serverVillager.m_6274_().setMemory(MemoryModuleType.f_26360_, new GlobalPos(new BlockPos(10, 64, -5)));
        world.serverVillager.m_35517_().add(world.playerId, GossipType.TRADING, 12);
        world.comfort.comfort = 15;
        world.comfort.bedsCount = 5;
        Screen screen = inspect(world);
        List<AbstractWidget> buttons = screen.children();
        assertEquals(3, buttons.size());

        String info = TestWorld.texts(TestWorld.render(screen, 0, 0));
        assertTrue(info.contains("Bram has enough food to breed."), info);
        assertTrue(info.contains("Job block at 10, 64, -5. Bram has no bed."), info);

        // Clicking at the button's own top-left corner selects the second tab. The selected tab is
        // then drawn with tab_middle.png at that button's position, 26x32.
        screen.mouseClicked(buttons.get(1).m_252754_(), buttons.get(1).m_252907_(), 0);
        List<String> standing = TestWorld.render(screen, 0, 0);
        assertTrue(standing.contains("texture villager_inspector:textures/gui/tabs/tab_middle.png at " + buttons.get(1).m_252754_() + "," + buttons.get(1).m_252907_() + " size 26x32"), standing.toString());
        assertTrue(TestWorld.texts(standing).contains("Traded recently  +12"), standing.toString());

        screen.mouseClicked(buttons.get(2).m_252754_(), buttons.get(2).m_252907_(), 0);
        List<String> comfort = TestWorld.render(screen, 0, 0);
        // The comfort tab's first five texts must each read 50, and the bed count must appear as
        // an item line for minecraft:white_bed.
        assertTrue(TestWorld.texts(comfort).startsWith("50 50 50 50 50 "), comfort.toString());
        assertTrue(comfort.stream().anyMatch(line -> line.startsWith("item 1 minecraft:white_bed")), comfort.toString());
    }
}
