/*
 * Opens the shop screen on the client when the server asks for it; the packet carries no data.
 * When TaczIntegration.isTaczLoaded() is true, the first request for each world runs a timed
 * sequence: ShopInitScreen, then the creative inventory screen after 800 ms, no screen after
 * another 600 ms, and ShopScreen after 200 ms more. Later requests for a world already seen, and
 * every request when that check is false, open ShopScreen at once.
 */
package net.calveren.diexvapocalypse.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.calveren.diexvapocalypse.client.ShopInitScreen;
import net.calveren.diexvapocalypse.shop.ShopScreen;
import net.calveren.diexvapocalypse.util.TaczIntegration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class OpenShopPacket {
    /**
     * World ids whose init sequence has already started. The set is static and nothing in this
     * class removes entries, so each id gets the sequence once for as long as the class stays
     * loaded.
     */
    private static final Set<String> shownInitScreenWorlds = new HashSet<>();
    
    public OpenShopPacket() {
    }

    public static void encode(OpenShopPacket msg, FriendlyByteBuf buffer) {
    }

    public static OpenShopPacket decode(FriendlyByteBuf buffer) {
        return new OpenShopPacket();
    }

    public static void handle(OpenShopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                if (TaczIntegration.isTaczLoaded()) {
                    // When mc.m_91092_() is null, every world shares the key "multiplayer", so
                    // only the first such world gets the init sequence.
                    String worldId = mc.m_91092_() != null 
                            ? mc.m_91092_().m_129910_().m_5462_() 
                            : "multiplayer";
                    
                    // 每个世界只显示一次初始化界面
                    boolean shouldShowInitScreen = !shownInitScreenWorlds.contains(worldId);
                    
                    if (shouldShowInitScreen) {
                        // The id is recorded before the sequence starts, so another OpenShopPacket
                        // that arrives during the delays goes straight to ShopScreen.
                        shownInitScreenWorlds.add(worldId);
                        mc.m_91152_(new ShopInitScreen());
                        
                        // The waits run on background threads so the client thread is not blocked.
                        // Each screen change is posted back through mc.execute.
                        new Thread(() -> {
                            try {
                                Thread.sleep(800);
                                
                                mc.execute(() -> {
                                    // mc.f_91074_ is checked again because the value seen when the
                                    // packet arrived may no longer hold after the delay. The final
                                    // ShopScreen step repeats the same check.
                                    if (mc.f_91074_ == null) return;
                                    mc.m_91152_(new CreativeModeInventoryScreen(mc.f_91074_,
                                            mc.f_91074_.m_9236_().m_246046_(), false));
                                    
                                    new Thread(() -> {
                                        try {
                                            Thread.sleep(600);
                                            
                                            mc.execute(() -> {
                                                mc.m_91152_(null);
                                            });
                                            
                                            Thread.sleep(200);
                                            
                                            mc.execute(() -> {
                                                if (mc.f_91074_ == null) return;
                                                mc.m_91152_(new ShopScreen(mc.f_91074_.m_150109_()));
                                            });
                                        } catch (InterruptedException e) {
                                            Thread.currentThread().interrupt();
                                        }
                                    }).start();
                                });
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }).start();
                    } else {
                        // 已经显示过初始化界面，直接显示商店
                        mc.m_91152_(new ShopScreen(mc.f_91074_.m_150109_()));
                    }
                } else {
                    // TACZ未加载，直接显示商店
                    mc.m_91152_(new ShopScreen(mc.f_91074_.m_150109_()));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
