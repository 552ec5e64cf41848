/*
 * Hooks world rendering on the Forge event bus for the client only. At the
 * AFTER_TRANSLUCENT_BLOCKS stage, once f_91073_ and f_91075_ exist, it passes the pose stack and
 * the camera's world position to SupplyDropBeamRenderer.renderBeams. The renderer can therefore
 * place beams relative to the camera.
 */
package net.calveren.diexvapocalypse.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端Forge事件处理器
 */
@Mod.EventBusSubscriber(modid = "diexvapocalypse", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
class ClientForgeEventHandler {

    /**
     * 渲染关卡阶段事件
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages per frame; filtering to one stage draws the beams
        // once per frame, after translucent blocks.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.f_91075_ == null) {
                return;
            }

            // 渲染空投信标光柱
            PoseStack poseStack = event.getPoseStack();
            Vec3 cameraPosition = mc.f_91063_.m_109153_().m_90583_();
            // The camera position is passed as separate x, y, z doubles rather than as the Vec3.
            SupplyDropBeamRenderer.renderBeams(poseStack, cameraPosition.f_82479_, cameraPosition.f_82480_, cameraPosition.f_82481_);
        }
    }
}
