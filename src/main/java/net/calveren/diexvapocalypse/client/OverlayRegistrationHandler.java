/*
 * Adds the zombie horde countdown HUD to the GUI overlays when Forge fires the overlay
 * registration event on the mod bus; Dist.CLIENT keeps it off dedicated servers.
 */
package net.calveren.diexvapocalypse.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * GUI Overlay 注册处理器
 * 注册僵尸围城倒计时HUD
 */
@Mod.EventBusSubscriber(modid = "diexvapocalypse", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class OverlayRegistrationHandler {

    /**
     * 注册 GUI Overlay
     */
    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // registerBelowAll puts it beneath every other overlay, so the rest of the HUD draws over
        // the countdown.
        event.registerBelowAll("zombie_horde_countdown", new ZombieHordeCountdownOverlay());
    }
}
