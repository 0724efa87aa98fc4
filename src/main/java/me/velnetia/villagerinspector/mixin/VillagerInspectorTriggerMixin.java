package me.velnetia.villagerinspector.mixin;

import me.velnetia.villagerinspector.network.PacketHandler;
import me.velnetia.villagerinspector.network.packets.RequestVillagerInfoToServerPacket;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * <h1>VillagerInspectorTriggerMixin</h1>
 * This mixin adds the logic needed for actually opening the menu.
 * If a player interacts with a villager while holding a spyglass,
 * we open the menu by sending a {@link RequestVillagerInfoToServerPacket} to the server.
 * <p>
 * Additionally, this mixin contains code that prevents villagers from trading
 * when the player holds a spyglass.
 */
@Mixin(Villager.class)
public class VillagerInspectorTriggerMixin {
    /**
     * The cast goes through Object because the mixin class is not a Villager subtype at compile
     * time. At runtime this code is merged into Villager, so the cast always holds.
     */
    @Unique
    private final Villager villager_inspector$self = (Villager)(Object)this;

    /**
     * Runs at RETURN, after the normal interaction logic has finished. cancellable is required for
     * setReturnValue to replace that method's result.
     */
    @Inject(method = "mobInteract", at=@At("RETURN"), cancellable = true)
    protected void openInspectorMenuOnInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> callback) {
        ItemStack itemInHand = player.m_21205_();
        if (itemInHand.m_150930_(Items.f_151059_)) {
            // The first branch only sends the request and leaves the interaction result unchanged.
            // The other branch overrides the result.
            if (villager_inspector$self.m_9236_().m_5776_()) {
                // The nested supplier keeps client-only classes from loading on a dedicated
                // server. The inner lambda runs only on the CLIENT dist.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PacketHandler.sendToServer(new RequestVillagerInfoToServerPacket(villager_inspector$self)));
            }
            else
                callback.setReturnValue(InteractionResult.m_19078_(false));
        }
    }

    /**
     * Injects just before the setTradingPlayer call. Cancelling returns from startTrading early,
     * so neither that call nor anything after it runs.
     */
    @Inject(method = "startTrading", at=@At(value = "INVOKE", target="Lnet/minecraft/world/entity/npc/Villager;setTradingPlayer(Lnet/minecraft/world/entity/player/Player;)V"), cancellable = true)
    protected void preventTradingFromStartingWhenHoldingSpyglass(Player player, CallbackInfo callbackInfo) {
        ItemStack itemInHand = player.m_21205_();
        if (itemInHand.m_150930_(Items.f_151059_)) {
            callbackInfo.cancel();
        }
    }
}
