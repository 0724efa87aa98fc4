package me.velnetia.villagerinspector;

import com.mojang.logging.LogUtils;

import me.velnetia.villagerinspector.network.PacketHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(VillagerInspector.MODID)
public class VillagerInspector {

    // Define mod id in a common place for everything to reference
    public static final String MODID = "villager_inspector";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays false until commonSetup runs, so isVillagerComfortInstalled reports false to any
     * caller before that.
     */
    private static boolean villagerComfortInstalled = false;

    public VillagerInspector() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);
    }


    public static boolean isVillagerComfortInstalled() {
        return villagerComfortInstalled;
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Enabling VillagerInspector");

        // enqueueWork defers the registration until after the parallel setup phase and runs it on
        // the main thread.
        event.enqueueWork(PacketHandler::register);

        villagerComfortInstalled = ModList.get().isLoaded("villagercomfort");
    }

    /**
     * This method is non-static, so it only receives events because the constructor registers this
     * instance on MinecraftForge.EVENT_BUS.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

}
