// Stand-in for Forge and the game around the mod: loads the mod, builds a server and a client world
// from a .properties file, plays a right-click on a villager and prints what the screen draws.
package host;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import dev.ghen.villagercomfort.common.capabilty.ComfortValuesCap;
import dev.ghen.villagercomfort.common.capabilty.ModCapabilities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;

public class ExampleHost {
    private static final String MOD_CLASS = "me.velnetia.villagerinspector.VillagerInspector";
    private static final int VILLAGER_ID = 1;
    private static final int PLAYER_ID = 2;

    public static void main(String[] args) throws Exception {
        Properties world = new Properties();
        try (FileReader reader = new FileReader(args[0])) {
            world.load(reader);
        }
        boolean comfortLoaded = Boolean.parseBoolean(world.getProperty("comfort.loaded", "false"));

        // 1. the loader's part
        Class<?> modClass = Class.forName(MOD_CLASS);
        // Real Forge builds its mod list from each mod's metadata file and constructs the mod
        // class itself, rather than reading the @Mod value at run time.
        ModList.get().setLoaded(modClass.getAnnotation(Mod.class).value(), true);
        ModList.get().setLoaded("villagercomfort", comfortLoaded);
        modClass.getConstructor().newInstance();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(setup);
        setup.runEnqueuedWork();
        // A real ServerStartingEvent carries the running MinecraftServer; this one is built with
        // none.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());

        // 2. the server's world and the client's
        long dayTime = Long.parseLong(world.getProperty("world.day_time", "0"));
        UUID villagerUUID = UUID.randomUUID();
        UUID playerUUID = UUID.randomUUID();
        Level serverLevel = new Level(false, dayTime);
        Level clientLevel = new Level(true, dayTime);
        Villager serverVillager = villager(world, serverLevel, villagerUUID);
        Villager clientVillager = villager(world, clientLevel, villagerUUID);
        ServerPlayer serverPlayer = new ServerPlayer(serverLevel, PLAYER_ID, playerUUID);
        Player clientPlayer = new Player(clientLevel, PLAYER_ID, playerUUID);
        ItemStack inHand = stack(world.getProperty("player.main_hand", ""));
        serverPlayer.setMainHandItem(inHand);
        clientPlayer.setMainHandItem(inHand);
        SimpleChannel.connectedPlayer = serverPlayer;
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.windowWidth = Integer.parseInt(world.getProperty("window.width", "427"));
        minecraft.windowHeight = Integer.parseInt(world.getProperty("window.height", "240"));

        String[] inventory = world.getProperty("villager.inventory", "").split(",");
        for (int slot = 0; slot < inventory.length; slot++) {
            serverVillager.m_35311_().setItem(slot, stack(inventory[slot]));
        }
        BlockPos jobSite = pos(world.getProperty("villager.job_site"));
        if (jobSite != null) serverVillager.m_6274_().setMemory(MemoryModuleType.f_26360_, new GlobalPos(jobSite));
        BlockPos bed = pos(world.getProperty("villager.bed"));
        if (bed != null) serverVillager.m_6274_().setMemory(MemoryModuleType.f_26359_, new GlobalPos(bed));
        for (GossipType type : GossipType.values()) {
            int value = Integer.parseInt(world.getProperty("gossip." + type.name().toLowerCase(), "0"));
            if (value != 0) serverVillager.m_35517_().add(playerUUID, type, value);
        }
        if (comfortLoaded) {
            ComfortValuesCap comfort = new ComfortValuesCap();
            for (Field field : ComfortValuesCap.class.getFields()) {
                String value = world.getProperty("comfort." + field.getName());
                if (value != null) field.set(comfort, field.getType() == boolean.class ? Boolean.parseBoolean(value) : Integer.parseInt(value));
            }
            serverVillager.attachCapability(ModCapabilities.COMFORT_VALUES_CAP, comfort);
        }

        // 3. the right-click, on the client and then on the server
        System.out.println("== right-click with " + inHand + " ==");
        // In the game, the client and server calls happen on separate threads or processes; here
        // both run in turn on one thread, client first.
        System.out.println("client: " + clientVillager.mobInteract(clientPlayer, InteractionHand.MAIN_HAND)
                + ", trading: " + (clientVillager.getTradingPlayer() != null));
        System.out.println("server: " + serverVillager.mobInteract(serverPlayer, InteractionHand.MAIN_HAND)
                + ", trading: " + (serverVillager.getTradingPlayer() != null));

        // 4. the screen, if one opened: setScreen has set it up at the window's size
        Screen screen = minecraft.screen;
        if (screen == null) {
            System.out.println("no screen opened");
            return;
        }
        int mouseX = Integer.parseInt(world.getProperty("mouse.x", "0"));
        int mouseY = Integer.parseInt(world.getProperty("mouse.y", "0"));
        render(screen, mouseX, mouseY);
        for (AbstractWidget button : List.copyOf(screen.children())) {
            int x = button.m_252754_() + 1;
            int y = button.m_252907_() + 1;
            System.out.println("== click at " + x + "," + y + " ==");
            screen.mouseClicked(x, y, 0);
            render(screen, mouseX, mouseY);
        }
    }

    private static void render(Screen screen, int mouseX, int mouseY) {
        System.out.println("== \"" + screen.getTitle().getString() + "\" at " + screen.f_96543_ + "x" + screen.f_96544_ + ", mouse at " + mouseX + "," + mouseY + " ==");
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        graphics.drawn.forEach(line -> System.out.println("  " + line));
    }

    private static Villager villager(Properties world, Level level, UUID uuid) {
        VillagerData data = new VillagerData(
                new VillagerType(world.getProperty("villager.type", "plains")),
                new VillagerProfession(world.getProperty("villager.profession", "none")),
                Integer.parseInt(world.getProperty("villager.level", "1")));
        Villager villager = new Villager(level, VILLAGER_ID, uuid, data, Integer.parseInt(world.getProperty("villager.xp", "0")));
        String name = world.getProperty("villager.name");
        if (name != null) villager.setCustomName(Component.m_237113_(name));
        return villager;
    }

    /** "item:count", "item" for one, or "" for nothing. */
    private static ItemStack stack(String text) {
        if (text.isBlank()) return ItemStack.EMPTY;
        String[] parts = text.trim().split(":");
        return new ItemStack(Items.byName(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
    }

    /** "x,y,z", or null when absent. */
    private static BlockPos pos(String text) {
        if (text == null || text.isBlank()) return null;
        String[] xyz = text.split(",");
        return new BlockPos(Integer.parseInt(xyz[0].trim()), Integer.parseInt(xyz[1].trim()), Integer.parseInt(xyz[2].trim()));
    }
}
