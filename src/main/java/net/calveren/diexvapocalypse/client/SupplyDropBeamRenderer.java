/*
 * Keeps a static concurrent map from block positions to wall-clock expiry times, and draws each
 * position as a tall fading white column plus a yellow outline box. Callers may add, remove or
 * clear positions at any time. renderBeams takes a pose stack and the camera position, first drops
 * expired entries, and then draws every remaining entry in camera-relative coordinates. Columns
 * and boxes use two render types from the same buffer source. For that reason renderBeams fetches
 * the column consumer again after each box, and it ends the column batch once after the loop.
 */
package net.calveren.diexvapocalypse.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * 补给箱光柱渲染器
 * 在补给箱位置显示向天空投射的光柱
 */
public class SupplyDropBeamRenderer {
    // 存储所有活跃的光柱（位置 -> 到期时间戳）
    private static final Map<BlockPos, Long> activeBeams = new ConcurrentHashMap<>();
    
    // 光柱纹理（使用Minecraft的beacon beam纹理）
    private static final ResourceLocation BEACON_BEAM_TEXTURE = 
        new ResourceLocation("minecraft", "textures/entity/beacon_beam.png");
    
    /**
     * 添加一个光柱
     */
    public static void addBeam(BlockPos pos, long durationTicks) {
        // Ticks are converted at 50 ms each; for example, 200 ticks expire 10,000 ms from now.
        long expireTime = System.currentTimeMillis() + (durationTicks * 50L); // 转换为毫秒
        // Adding a position that is already present replaces its expiry time, so a repeated call
        // extends or shortens the existing beam.
        activeBeams.put(pos, expireTime);
    }
    
    /**
     * 移除光柱
     */
    public static void removeBeam(BlockPos pos) {
        // Removing a position that is not registered leaves the map unchanged.
        activeBeams.remove(pos);
    }
    
    /**
     * 清理过期的光柱
     */
    public static void cleanupExpiredBeams() {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so a beam whose expiry equals the current millisecond survives
        // this pass and is dropped on a later one.
        activeBeams.entrySet().removeIf(entry -> currentTime > entry.getValue());
    }
    
    /**
     * 渲染所有活跃的光柱
     */
    public static void renderBeams(PoseStack poseStack, double cameraX, double cameraY, double cameraZ) {
        // Skips all client and buffer work on frames with nothing registered.
        if (activeBeams.isEmpty()) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while either client field checked here is null; expired entries are
        // then kept until a frame that passes this check.
        if (mc.f_91073_ == null || mc.m_91269_() == null) {
            return;
        }

        // 清理过期的光柱
        cleanupExpiredBeams();
        
        // 获取BufferSource并设置RenderType
        VertexConsumer vertexConsumer = mc.m_91269_().m_110104_()
            .m_6299_(RenderType.m_110460_(BEACON_BEAM_TEXTURE, false));
        
        // 渲染每个光柱
        for (Map.Entry<BlockPos, Long> entry : activeBeams.entrySet()) {
            // The concurrent map lets other threads add or remove entries during this loop without
            // an exception; such changes may or may not show up this frame.
            BlockPos pos = entry.getKey();
            // Each beam writes into the beam consumer fetched before it; the last beam batch is
            // submitted after the loop.
            renderSingleBeam(poseStack, vertexConsumer, pos, cameraX, cameraY, cameraZ);
            // 渲染立方体线框
            renderGlowingBox(poseStack, pos, cameraX, cameraY, cameraZ);
            // The box switched the buffer source to lines, which ended the beam batch; asking for
            // the beam type again ends the lines and starts a new beam batch.
            vertexConsumer = mc.m_91269_().m_110104_()
                .m_6299_(RenderType.m_110460_(BEACON_BEAM_TEXTURE, false));
        }
        
        // 提交渲染
        mc.m_91269_().m_110104_()
            .m_109912_(RenderType.m_110460_(BEACON_BEAM_TEXTURE, false));

    }
    
    /**
     * 渲染单个光柱
     */
    private static void renderSingleBeam(PoseStack poseStack, VertexConsumer vertexConsumer, BlockPos pos, 
                                        double cameraX, double cameraY, double cameraZ) {
        Minecraft mc = Minecraft.m_91087_();
        // Re-checks the field tested by renderBeams, so the method returns nothing to draw when
        // called with no world.
        if (mc.f_91073_ == null) {
            return;
        }
        
        // The +0.5 on x and z centres the column on the block, and y starts at the block's bottom
        // face. Subtracting the camera position makes the coordinates camera-relative; for
        // example, block x 100 with camera x 98.3 gives 2.2.
        double x = pos.m_123341_() - cameraX + 0.5;
        double y = pos.m_123342_() - cameraY;
        double z = pos.m_123343_() - cameraZ + 0.5;
        
        // 光柱高度（向上256格）
        int beamHeight = 256;
        
        // The translation is applied between this call and the matching one at the end, so the
        // caller's pose is restored for the next beam and box.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        
        // 获取变换矩阵
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // 纯白色，80%不透明度
        float red = 1.0f;
        float green = 1.0f;
        float blue = 1.0f;
        float alpha = 0.8f;
        
        // 绘制光柱（使用四个平面组成一个柱体）
        float beamWidth = 0.2f; // 光柱半宽
        
        // 绘制四个侧面
        for (int i = 0; i < 4; i++) {
            // Steps of 90 degrees give the corners (0.2, 0), (0, 0.2), (-0.2, 0) and (0, -0.2).
            // The column is therefore a square turned 45 degrees, with a half-diagonal of 0.2 and
            // sides of about 0.28 blocks.
            float angle1 = (float)(i * Math.PI / 2);
            float angle2 = (float)((i + 1) * Math.PI / 2);
            
            float x1 = (float)(Math.cos(angle1) * beamWidth);
            float z1 = (float)(Math.sin(angle1) * beamWidth);
            float x2 = (float)(Math.cos(angle2) * beamWidth);
            float z2 = (float)(Math.sin(angle2) * beamWidth);
            
            // 分多个段绘制，以便应用渐变
            for (int h = 0; h < beamHeight; h += 16) {
                float y1 = h;
                // The 256-block height splits into 16 segments of 16 blocks. Because 256 is a
                // multiple of 16, y2 is always h + 16; the min only matters for other heights.
                float y2 = Math.min(h + 16, beamHeight);
                
                // 计算渐变透明度（底部不透明，顶部透明）
                float heightAlpha = alpha * (1.0f - (float)h / beamHeight);
                
                // 四边形的四个顶点
                vertexConsumer.m_252986_(matrix, x1, y1, z1)
                    .m_85950_(red, green, blue, heightAlpha)
                    .m_7421_(0.0f, 0.0f)
                    .m_85969_(240) // 全亮度，不受环境光影响
                    .m_5601_(0.0f, 1.0f, 0.0f)
                    .m_5752_();
                
                // The four vertices go bottom-left, bottom-right, top-right, top-left around the
                // face. Each segment maps the full 0 to 1 texture range, so the texture repeats
                // every 16 blocks.
                vertexConsumer.m_252986_(matrix, x2, y1, z2)
                    .m_85950_(red, green, blue, heightAlpha)
                    .m_7421_(1.0f, 0.0f)
                    .m_85969_(240)
                    .m_5601_(0.0f, 1.0f, 0.0f)
                    .m_5752_();
                
                // The top vertices take the alpha at the segment's top, so the column fades in one
                // gradient from bottom to top.
                vertexConsumer.m_252986_(matrix, x2, y2, z2)
                    .m_85950_(red, green, blue, alpha * (1.0f - y2 / beamHeight))
                    .m_7421_(1.0f, 1.0f)
                    .m_85969_(240)
                    .m_5601_(0.0f, 1.0f, 0.0f)
                    .m_5752_();
                
                vertexConsumer.m_252986_(matrix, x1, y2, z1)
                    .m_85950_(red, green, blue, alpha * (1.0f - y2 / beamHeight))
                    .m_7421_(0.0f, 1.0f)
                    .m_85969_(240)
                    .m_5601_(0.0f, 1.0f, 0.0f)
                    .m_5752_();
            }
        }
        
        // Restores the pose that was pushed at the start, undoing this beam's translation.
        poseStack.m_85849_();
    }
    
    /**
     * 渲染立方体线框
     */
    private static void renderGlowingBox(PoseStack poseStack, BlockPos pos, double cameraX, double cameraY, double cameraZ) {
        // Fetches its own line consumer for every beam, which ends the beam batch; renderBeams
        // ends these lines when it asks for the beam consumer again.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.m_91269_() == null) {
            return;
        }
        
        // 获取 VertexConsumer
        VertexConsumer vertexConsumer = mc.m_91269_().m_110104_()
            .m_6299_(RenderType.m_110504_());
        
        // There is no +0.5 here, because the box vertices span 0 to 1 from the block's corner.
        double x = pos.m_123341_() - cameraX;
        double y = pos.m_123342_() - cameraY;
        double z = pos.m_123343_() - cameraZ;
        
        poseStack.m_85836_();
        
        // 平移到方块位置
        poseStack.m_85837_(x, y, z);
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // 纯黄色（无闪烁效果）
        float red = 1.0f;
        float green = 0.9f;
        float blue = 0.2f;
        // The colour is a fixed yellow at 80% opacity, written identically on every vertex.
        float alpha = 0.8f;
        
        // 微小的边距
        float margin = 0.05f;
        
        // 计算立方体的边界坐标（宽 1.0，高 0.9，深 1.0，外加边距）
        float x0 = -margin;
        float y0 = -margin;
        float z0 = -margin;
        float x1 = 1.0f + margin;
        float y1 = 0.9f + margin;
        // With the margin the box spans -0.05 to 1.05 on x and z, and -0.05 to 0.95 on y.
        float z1 = 1.0f + margin;
        
        // 底面棱线（4 条边）- 使用 LINE 模式，每条边 2 个顶点
        // 前底边
        vertexConsumer.m_252986_(matrix, x0, y0, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        // Vertices are consumed in pairs, each pair forming one segment. Shared corners are
        // therefore written once per edge, giving 24 vertices for the 12 edges.
        vertexConsumer.m_252986_(matrix, x1, y0, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 右底边
        vertexConsumer.m_252986_(matrix, x1, y0, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x1, y0, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 后底边
        vertexConsumer.m_252986_(matrix, x1, y0, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x0, y0, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 左底边
        vertexConsumer.m_252986_(matrix, x0, y0, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x0, y0, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 顶面棱线（4 条边）
        // 前顶边
        vertexConsumer.m_252986_(matrix, x0, y1, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x1, y1, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 右顶边
        vertexConsumer.m_252986_(matrix, x1, y1, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x1, y1, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 后顶边
        vertexConsumer.m_252986_(matrix, x1, y1, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x0, y1, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 左顶边
        vertexConsumer.m_252986_(matrix, x0, y1, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x0, y1, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 垂直棱线（4 条）
        // 左前
        vertexConsumer.m_252986_(matrix, x0, y0, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        // Each vertical edge runs from y0 to y1, one block tall including both margins. Like every
        // other vertex, it carries the same upward normal regardless of the edge direction.
        vertexConsumer.m_252986_(matrix, x0, y1, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 右前
        vertexConsumer.m_252986_(matrix, x1, y0, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x1, y1, z0).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 右后
        vertexConsumer.m_252986_(matrix, x1, y0, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x1, y1, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // 左后
        vertexConsumer.m_252986_(matrix, x0, y0, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, x0, y1, z1).m_85950_(red, green, blue, alpha).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        
        // Restores the caller's pose. The line batch stays open until renderBeams asks for the
        // column consumer again.
        poseStack.m_85849_();
    }
    
    /**
     * 清除所有光柱
     */
    public static void clearAllBeams() {
        // After clearing, the next renderBeams returns at its empty check.
        activeBeams.clear();
    }
}
