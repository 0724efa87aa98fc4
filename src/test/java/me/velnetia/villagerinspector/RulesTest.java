/*
 * Checks the mod's rules one at a time, without the click-and-packet path. It covers the comfort
 * levels ComfortInfo derives from a comfort capability, the info packet's encoding, placeholder
 * filling, the colours and wrapped text the tabs draw, and the item grid's layout. The comfort
 * helper builds a villager in a level at day DAY plus 100 ticks, with the last sleep and outside
 * days set to the day before, and lets each test change fields first. Drawn output is checked as
 * the text lines TestWorld.render collects.
 */
package me.velnetia.villagerinspector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import dev.ghen.villagercomfort.common.capabilty.ComfortValuesCap;
import dev.ghen.villagercomfort.common.capabilty.ModCapabilities;
import dev.ghen.villagercomfort.core.config.CommonConfig;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import me.velnetia.villagerinspector.client.screen.InfoTab;
import me.velnetia.villagerinspector.client.screen.StandingTab;
import me.velnetia.villagerinspector.client.screen.grid.GridList;
import me.velnetia.villagerinspector.client.screen.tabs.Tab;
import me.velnetia.villagerinspector.common.ComfortInfo;
import me.velnetia.villagerinspector.common.ComfortLevel;
import me.velnetia.villagerinspector.common.VillagerInfo;
import me.velnetia.villagerinspector.network.packets.SendVillagerInfoToClientPacket;
import me.velnetia.villagerinspector.util.MessageBuilder;
import me.velnetia.villagerinspector.util.PlaceholderHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {
    /**
     * The level below is built at 20 * 24000 + 100 ticks, that is 100 ticks into day 20 at 24000
     * ticks a day.
     */
    private static final int DAY = 20;

    private static ComfortInfo comfort(Consumer<ComfortValuesCap> values) {
        ComfortValuesCap cap = new ComfortValuesCap();
        // These defaults, one day before DAY, are what comfortLevels expects to read back as -1
        // days without sleep and without going outside.
        cap.lastSleepDay = DAY - 1;
        cap.last_day_outside = DAY - 1;
        values.accept(cap);
        VillagerData data = new VillagerData(new VillagerType("plains"), new VillagerProfession("farmer"), 1);
        Villager villager = new Villager(new Level(false, DAY * 24000L + 100), 1, UUID.randomUUID(), data, 0);
        villager.attachCapability(ModCapabilities.COMFORT_VALUES_CAP, cap);
        return ComfortInfo.from(villager);
    }

    /**
     * Panic level when a zombie last attacked on the given day, with every other field at the
     * helper's defaults.
     */
    private static ComfortLevel panic(int lastZombieDay) {
        return comfort(cap -> cap.lastZombieDay = lastZombieDay).getDaysSincePanicLevel();
    }

    @Test
    void comfortLevels() {
        ComfortInfo info = comfort(cap -> {
            cap.workplaceSize = 40;
            cap.bedroomSize = 12;
            cap.bedWorkstationDistance = 9;
            cap.bedroomLight = 3;
            cap.workplaceLight = 9;
            cap.bedsCount = 5;
            cap.workstationsCount = 3;
            cap.comfort = -7;
        });
        // Against the stub config: workplace 40 reaches MAX_WORKPLACE_SIZE 40, bedroom 12 equals
        // PREFERRED_BEDROOM_SIZE 12, and distance 9 is under PREFERRED_BED_WORKPLACE_DISTANCE 10.
        // Bedroom light 3 is below the preferred 7, which costs nothing because
        // COMFORT_PER_LESS_BEDROOM_LIGHT is 0.
        assertEquals(ComfortLevel.PERFECT, info.getWorkplaceSizeLevel());
        assertEquals(ComfortLevel.MID, info.getBedroomSizeLevel());
        assertEquals(ComfortLevel.BAD, info.getDistanceBetweenBedAndWorkplaceLevel());
        assertEquals(ComfortLevel.GOOD, info.getBedroomLightLevel());
        // less light costs comfort, so the lower bound is the preferred 10
        assertEquals(ComfortLevel.BAD, info.getWorkplaceLightLevel());
        // 5 beds over BEDS_THRESHOLD 3 gives 2 too many; 3 workstations at WORKSTATIONS_THRESHOLD
        // 3 gives 0.
        assertEquals(2, info.getTooManyBedsInBedroom());
        assertEquals(0, info.getTooManyWorkstationsInWorkplace());
        // Raw comfort -7 is shown as -24 and 7 as 23, so comfortValue is not the capability's
        // number passed through.
        assertEquals(-24, info.comfortValue());
        assertEquals(-1, info.getDaysWithoutSleep());
        assertEquals(-1, info.getDaysWithoutOutside());
        assertEquals(2, comfort(cap -> cap.lastSleepDay = DAY - 3).getDaysWithoutSleep());
        assertEquals(23, comfort(cap -> cap.comfort = 7).comfortValue());
    }

    @Test
    void lightBoundsFollowTheConfig() {
        // Turning the cost for less light off and the bonus for more light on flips the side of
        // PREFERRED_WORKPLACE_LIGHT 10 that counts: light 0 now reads MID and 12 reads GOOD.
        CommonConfig.COMFORT_PER_LESS_WORKPLACE_LIGHT.set(0);
        CommonConfig.COMFORT_PER_MORE_WORKPLACE_LIGHT.set(1);
        try {
            assertEquals(ComfortLevel.MID, comfort(cap -> cap.workplaceLight = 0).getWorkplaceLightLevel());
            assertEquals(ComfortLevel.GOOD, comfort(cap -> cap.workplaceLight = 12).getWorkplaceLightLevel());
        } finally {
            // The config values are static and shared by every test, so the stub defaults -1 and 0
            // are restored even when an assertion fails.
            CommonConfig.COMFORT_PER_LESS_WORKPLACE_LIGHT.set(-1);
            CommonConfig.COMFORT_PER_MORE_WORKPLACE_LIGHT.set(0);
        }
    }

    @Test
    void panicBands() {
        // With DAY 20 and MAX_DAYS_WITHOUT_PANIC 10: an attack on day 19 reads BAD, day 15 MID,
        // day 14 GOOD, day 9 PERFECT, and -1, never attacked, PERFECT.
        assertEquals(ComfortLevel.BAD, panic(DAY - 1));
        assertEquals(ComfortLevel.MID, panic(DAY - 5));
        assertEquals(ComfortLevel.GOOD, panic(DAY - 6));
        assertEquals(ComfortLevel.PERFECT, panic(DAY - 11));
        assertEquals(ComfortLevel.PERFECT, panic(-1));
    }

    private static byte[] encode(SendVillagerInfoToClientPacket packet) {
        // Copies out exactly the readable bytes the packet wrote, so two encodings can be compared
        // byte for byte.
        ByteBuf buffer = Unpooled.buffer();
        packet.encode(new FriendlyByteBuf(buffer));
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }

    /**
     * Decoding must use up every byte, and re-encoding the decoded packet must give the same
     * bytes. This catches a field that is written but never read, or read back in a different
     * order.
     */
    private static void assertRoundTrip(Villager villager) {
        byte[] bytes = encode(new SendVillagerInfoToClientPacket(UUID.randomUUID(), villager));
        ByteBuf buffer = Unpooled.wrappedBuffer(bytes);
        SendVillagerInfoToClientPacket received = new SendVillagerInfoToClientPacket(new FriendlyByteBuf(buffer));
        assertEquals(0, buffer.readableBytes());
        assertArrayEquals(bytes, encode(received));
    }

    @Test
    void infoPacketRoundTrip() {
        TestWorld world = new TestWorld("farmer", 3, ItemStack.EMPTY);
        // Slot 7, a job site and a bed with negative coordinates, and 9 beds, so each optional
        // part of the packet holds a value.
        world.serverVillager.m_35311_().setItem(7, new ItemStack(Items.BREAD, 5));
        world.serverVillager.m_6274_().setMemory(MemoryModuleType.f_26360_, new GlobalPos(new BlockPos(1, -2, 3)));
        world.serverVillager.m_6274_().setMemory(MemoryModuleType.f_26359_, new GlobalPos(new BlockPos(4, 5, -6)));
        world.comfort.bedsCount = 9;
        assertRoundTrip(world.serverVillager);
        // a name of 300 UTF-8 bytes
        world.serverVillager.setCustomName(Component.m_237113_("Brám".repeat(60)));
        assertRoundTrip(world.serverVillager);
        // no comfort capability, no job site, no bed
        assertRoundTrip(new Villager(world.server, 5, UUID.randomUUID(), world.serverVillager.m_7141_(), 0));
    }

    @Test
    void comfortLevelRefusesAnUnknownId() {
        // The test expects fromId to reject byte 0 with IllegalArgumentException rather than fall
        // back to some level.
        assertThrows(IllegalArgumentException.class, () -> ComfortLevel.fromId((byte) 0));
    }

    private static VillagerInfo info(ItemStack[] inventory, int reputation) {
        // Only the inventory and the reputation vary. The lowercase name "this villager" shows
        // whether capitalization is applied.
        return new VillagerInfo(inventory, null, null, "this villager", "farmer", "plains", 1, 0, reputation, 0, 0, 0, 0, 0, null);
    }

    @Test
    void placeholdersCapitalizeSentencesAndLeaveUnfilledTokens() {
        PlaceholderHandler handler = new PlaceholderHandler(info(new ItemStack[0], 0)).withVillagerName().withJobBlock().withCapitalization();
        // The expected text has {{villager}} filled and capitalized at each sentence start, and
        // {{job_block}} left as written although withJobBlock was added. Lowercase x and y after
        // ". " stay as they are, so capitalization touches only filled-in text.
        assertEquals("This villager works at {{job_block}}. This villager rests. x. y", handler.msg("{{villager}} works at {{job_block}}. {{villager}} rests. x. y"));
    }

    @Test
    void reputationColourBands() {
        // -100 and -99 expect different colours, so a band edge lies between them; each other
        // reputation checks one more band.
        Map<Integer, String> bands = Map.of(-100, "FFAA0000", -99, "FFFF5555", -40, "FFFF8800", 0, "FFFFEE55", 25, "FF00AA00");
        bands.forEach((reputation, colour) -> {
            List<String> drawn = TestWorld.render(new StandingTab(info(new ItemStack[0], reputation)), 0, 0);
            // The optional space before the number lets a positive value such as 25 be drawn with
            // a leading space.
            assertTrue(drawn.stream().anyMatch(line -> line.matches("text \" ?" + reputation + "\" at .* colour " + colour)), drawn.toString());
        });
    }

    @Test
    void xpLeftCountsUpToTheLevelsUpperBound() {
        // level 2 ends at 70 xp
        for (int xp : new int[] {40, 65}) {
            // xp 40 leaves 70 - 40 = 30 and xp 65 leaves 5, checked as " 30 more experience" and "
            // 5 more experience".
            VillagerInfo villager = new VillagerInfo(new ItemStack[0], null, null, "Bram", "farmer", "plains", 2, xp, 0, 0, 0, 0, 0, 0, null);
            String texts = TestWorld.texts(TestWorld.render(new StandingTab(villager), 0, 0));
            assertTrue(texts.contains(" " + (70 - xp) + " more experience"), texts);
        }
    }

    @Test
    void wrapCountsTheTextAlreadyOnTheLine() {
        // An anonymous Tab whose drawing is only one renderMultiline call, to see how wrapping
        // accounts for text already on the line.
        Tab tab = new Tab(null, null, info(new ItemStack[0], 0)) {
            @Override
            public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                renderMultiline(0, graphics, new MessageBuilder().add("Standing:").add(" word word word word word word word word"));
            }
        };
        // "Standing:" starts at x 8 and the words continue at x 62 on the same row, where only
        // three fit. The other five start again at x 8 on the next row, y 9.
        assertEquals(List.of("text \"Standing:\" at 8,0 colour 00404040", "text \"word word word\" at 62,0 colour 00404040",
                "text \"word word word word word\" at 8,9 colour 00404040"), TestWorld.render(tab, 0, 0));
    }

    private static String breeding(ItemStack... items) {
        // Places the given stacks from slot 0 into an 8-slot inventory padded with EMPTY; more
        // than 8 stacks would make arraycopy throw.
        ItemStack[] inventory = new ItemStack[8];
        Arrays.fill(inventory, ItemStack.EMPTY);
        System.arraycopy(items, 0, inventory, 0, items.length);
        return TestWorld.texts(TestWorld.render(new InfoTab(info(inventory, 0)), 0, 0));
    }

    @Test
    void breedingNeedsTwelveFoodPoints() {
        // At 4 points a bread and 1 a carrot, as vanilla villagers count them, 3 bread already
        // make 12, while 2 bread and 3 carrots make 11, one short.
        assertTrue(breeding(new ItemStack(Items.BREAD, 3), new ItemStack(Items.WHEAT, 64)).contains("has enough food"));
        assertTrue(breeding(new ItemStack(Items.BREAD, 2), new ItemStack(Items.CARROT, 3)).contains("does not have enough food"));
    }

    @Test
    void gridListSkipsAbsentItemsAndWraps() {
        // Each placed item moves 18 along, the 16 given first plus the gap of 2. The absent second
        // entry takes no cell, and the fourth placed item wraps back to x 100 one step down, at y
        // 218.
        GridList grid = new GridList(16, 2);
        List<String> placed = new ArrayList<>();
        for (boolean present : new boolean[] {true, false, true, true, true}) {
            // Each renderer returns present, and the expected positions show that a false return
            // leaves no gap.
            grid.addItem((graphics, x, y, mouseX, mouseY) -> present && placed.add(x + "," + y));
        }
        grid.renderList(new GuiGraphics(), 50, 100, 200, 0, 0);
        assertEquals(List.of("100,200", "118,200", "136,200", "100,218"), placed);
    }
}
