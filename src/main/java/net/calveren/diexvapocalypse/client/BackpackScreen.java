/*
 * Defines the client screen for a BackpackContainer. It reuses the vanilla 54-slot container
 * texture and sets the screen's dimensions to the full 176 × 222 region that is drawn from that
 * texture. m_7856_ positions the title and inventory labels from those dimensions. Rendering draws
 * the background, then the container, then tooltips on top.
 */
package net.calveren.diexvapocalypse.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.calveren.diexvapocalypse.item.BackpackContainer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 背包GUI界面类
 */
public class BackpackScreen extends AbstractContainerScreen<BackpackContainer> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("textures/gui/container/generic_54.png");

    public BackpackScreen(BackpackContainer container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
        // f_97726_ and f_97727_ must match the 176 × 222 area blitted from TEXTURE in m_7286_,
        // since that method centers the image with them.
        this.f_97726_ = 176;
        this.f_97727_ = 222;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 标题位置：居中
        this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        this.f_97729_ = 6;

        // 玩家物品栏标签位置
        this.f_97730_ = 8;
        // 222 − 94 puts the inventory label at y = 128, above the player inventory rows of the
        // texture.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染背景
        this.m_280273_(guiGraphics);

        // 渲染容器
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 渲染工具提示
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 使用标准的54格容器纹理
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Centers the image on screen; for a 480-wide screen, (480 − 176) / 2 = 152.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // 渲染整个背包界面背景
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 渲染背包标题
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 4210752, false);

        // 渲染物品栏标签
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }
}
