/*
 * Describes one shop entry as a template item stack, a coin price and a flag for whether players
 * may sell it back. getDefaultShopItems returns a fixed list built from the Items registry
 * constants. getTaczShopItems runs only when TACZ is loaded and builds gun, attachment and ammo
 * entries from TaczIntegration ids. Guns are priced by the category TaczGunClassifier gives them,
 * and the other kinds use flat config prices. matches decides whether a stack being sold fits an
 * entry, and matchesTaczCategory filters TACZ entries by reading id tags on the stack.
 */
package net.calveren.diexvapocalypse.shop;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.util.TaczGunClassifier;
import net.calveren.diexvapocalypse.util.TaczIntegration;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

import org.slf4j.Logger;

/**
 * 商店物品类
 */
public class ShopItem {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * This is the entry's template: constructors given a stack store that very object, while
     * Item-based ones build a new stack with a count of 1 unless a count is passed.
     */
    private final ItemStack itemStack;
    private final int price;
    private final boolean canSell; // 是否可以出售
    
    /**
     * Constructors that omit canSell default it to false, so an entry is sellable only when built
     * with true.
     */
    public ShopItem(Item item, int price) {
        this(item, price, false);
    }
    
    public ShopItem(Item item, int price, boolean canSell) {
        this.itemStack = new ItemStack(item);
        this.price = price;
        this.canSell = canSell;
    }
    
    public ShopItem(Item item, int price, int count) {
        this(item, price, count, false);
    }
    
    public ShopItem(Item item, int price, int count, boolean canSell) {
        this.itemStack = new ItemStack(item, count);
        this.price = price;
        this.canSell = canSell;
    }
    
    public ShopItem(ItemStack itemStack, int price) {
        this(itemStack, price, false);
    }
    
    /**
     * The stack is kept as given, so changing it afterwards changes this entry too.
     */
    public ShopItem(ItemStack itemStack, int price, boolean canSell) {
        this.itemStack = itemStack;
        this.price = price;
        this.canSell = canSell;
    }
    
    public ItemStack getItemStack() {
        return itemStack.m_41777_();
    }
    
    public int getPrice() {
        return price;
    }
    
    public String getName() {
        return itemStack.m_41786_().getString();
    }
    
    public boolean canSell() {
        return canSell;
    }
    
    /**
     * Whether a stack counts as this entry when selling: the same item, carrying the entry's tags
     * (a gun's or a potion's id), and maybe more.
     */
    public boolean matches(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() == itemStack.m_41720_()
                && NbtUtils.m_129235_(itemStack.m_41783_(), stack.m_41783_(), true);
    }
    
    /**
     * 获取默认商店物品列表
     */
    public static List<ShopItem> getDefaultShopItems() {
        List<ShopItem> items = new ArrayList<>();
        
        items.add(new ShopItem(Items.f_42436_, 50));
        items.add(new ShopItem(Items.f_42437_, 500));
        items.add(new ShopItem(Items.f_42580_, 5));
        items.add(new ShopItem(Items.f_42406_, 3));
        items.add(new ShopItem(Items.f_42486_, 5));
        items.add(new ShopItem(Items.f_42582_, 4));
        items.add(new ShopItem(Items.f_42410_, 2));
        items.add(new ShopItem(Items.f_42388_, 200));
        items.add(new ShopItem(Items.f_42473_, 400));
        items.add(new ShopItem(Items.f_42472_, 300));
        items.add(new ShopItem(Items.f_42474_, 350));
        items.add(new ShopItem(Items.f_42475_, 250));
        items.add(new ShopItem(Items.f_42383_, 80));
        items.add(new ShopItem(Items.f_42469_, 150));
        items.add(new ShopItem(Items.f_42740_, 60));
        items.add(new ShopItem(Items.f_42411_, 50));
        items.add(new ShopItem(Items.f_42717_, 70));
        items.add(new ShopItem(Items.f_42390_, 300));
        items.add(new ShopItem(Items.f_42391_, 280));
        items.add(new ShopItem(Items.f_42389_, 200));
        items.add(new ShopItem(Items.f_42409_, 30));
        items.add(new ShopItem(Items.f_42523_, 40));
        items.add(new ShopItem(Items.f_42415_, 100));
        items.add(new ShopItem(Items.f_42416_, 20));
        items.add(new ShopItem(Items.f_42417_, 25));
        items.add(new ShopItem(Items.f_42584_, 40));
        items.add(new ShopItem(Items.f_42585_, 15));
        items.add(new ShopItem(Items.f_42545_, 60));
        items.add(new ShopItem(Items.f_42418_, 500));
        items.add(new ShopItem(Items.f_42612_, 10));
        
        // 可出售物品
        items.add(new ShopItem(Items.f_42413_, 5, true));
        // Some items appear twice in this list, once buy-only above and once here with canSell
        // true at the same price; these are the entries priced 20, 25, 100 and 500.
        items.add(new ShopItem(Items.f_42416_, 20, true));
        items.add(new ShopItem(Items.f_42417_, 25, true));
        items.add(new ShopItem(Items.f_42415_, 100, true));
        items.add(new ShopItem(Items.f_42534_, 8, true));
        items.add(new ShopItem(Items.f_42451_, 6, true));
        items.add(new ShopItem(Items.f_42616_, 30, true));
        items.add(new ShopItem(Items.f_42692_, 12, true));
        items.add(new ShopItem(Items.f_151049_, 10, true));
        items.add(new ShopItem(Items.f_151052_, 10, true));
        items.add(new ShopItem(Items.f_42418_, 500, true));
        items.add(new ShopItem(Items.f_42525_, 8, true));
        items.add(new ShopItem(Items.f_42695_, 7, true));
        items.add(new ShopItem(Items.f_42696_, 10, true));
        items.add(new ShopItem(Items.f_42715_, 25, true));
        items.add(new ShopItem(Items.f_42716_, 200, true));
        
        // 药水类
        ItemStack regenSplashPotion = new ItemStack(Items.f_42736_);
        // The stack is changed by PotionUtils before it is wrapped, and the entry keeps this same
        // object, so whatever tag that adds is part of the template that matches compares against.
        PotionUtils.m_43549_(regenSplashPotion, Potions.f_43623_);
        items.add(new ShopItem(regenSplashPotion, 35));
        
        ItemStack regenPotion = new ItemStack(Items.f_42589_);
        PotionUtils.m_43549_(regenPotion, Potions.f_43623_);
        items.add(new ShopItem(regenPotion, 25));
        
        // The three-int constructor sets the stack count, so this price of 3 is attached to a
        // stack of 16.
        items.add(new ShopItem(Items.f_42412_, 3, 16));
        items.add(new ShopItem(Items.f_42590_, 5));
        items.add(new ShopItem(Items.f_41999_, 10));
        items.add(new ShopItem(Items.f_41996_, 25));
        items.add(new ShopItem(Items.f_42146_, 150));
        items.add(new ShopItem(Items.f_42100_, 200));
        items.add(new ShopItem(Items.f_42108_, 180));
        items.add(new ShopItem(Items.f_42065_, 1000));
        items.add(new ShopItem(Items.f_42656_, 30));
        items.add(new ShopItem(Items.f_42450_, 50));
        items.add(new ShopItem(Items.f_42747_, 300));
        items.add(new ShopItem(Items.f_42741_, 800));
        items.add(new ShopItem(Items.f_42688_, 15, 16));
        
        return items;
    }
    
    /**
     * 获取TACZ枪械商店物品列表
     * 动态地添加所有TACZ内容包中的枪械、配件和弹药
     */
    public static List<ShopItem> getTaczShopItems() {
        List<ShopItem> items = new ArrayList<>();
        
        // Without TACZ an empty ArrayList comes back rather than null, so callers can iterate or
        // add to it directly.
        if (!TaczIntegration.isTaczLoaded()) {
            LOGGER.info("[ShopItem] TACZ not loaded, returning empty shop list");
            return items;
        }
        
        LOGGER.info("[ShopItem] Building TACZ shop item list...");
        
        // 初始化TACZ商店物品
        try {
            // A failed initialisation is only logged, and building carries on with whatever ids
            // TaczIntegration still returns.
            TaczIntegration.initializeTaczShopItems();
        } catch (Exception e) {
            LOGGER.warn("[ShopItem] Failed to initialize TACZ shop items, will use fallback", e);
        }
        
        // 添加TACZ物品到商店
        addTaczItemsToShop(items);
        
        return items;
    }
    
    /**
     * 将TACZ物品（枪械、配件、弹药）添加到商店列表
     */
    private static void addTaczItemsToShop(List<ShopItem> items) {
        // Prices are read from the config once per build and stored as ints in each entry, so a
        // config change affects only entries built afterwards.
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        
        LOGGER.info("[ShopItem] Starting to add TACZ items to shop...");
        
        // 初始化枪械分类系统
        TaczGunClassifier.initialize();
        
        // 1. 添加枪械
        List<String> gunIds = TaczIntegration.getAllGunIds();
        if (!gunIds.isEmpty()) {
            LOGGER.info("[ShopItem] Adding {} TACZ guns to shop", gunIds.size());
            
            for (String gunId : gunIds) {
                try {
                    ItemStack gunStack = TaczIntegration.createGunStack(gunId);
                    
                    // An empty gun stack is skipped silently, without a warning or a failure
                    // count, unlike attachments and ammo.
                    if (!gunStack.m_41619_()) {
                        String category = TaczGunClassifier.classifyGun(gunId);
                        // Categories match only as these exact lowercase strings; any other result
                        // from the classifier falls to taczOtherGunPrice.
                        int price = switch (category) {
                            case "pistol" -> config.taczPistolPrice;
                            case "rifle" -> config.taczRiflePrice;
                            case "sniper" -> config.taczSniperPrice;
                            case "smg" -> config.taczSmgPrice;
                            case "shotgun" -> config.taczShotgunPrice;
                            case "machinegun" -> config.taczMachineGunPrice;
                            default -> config.taczOtherGunPrice;
                        };
                        
                        items.add(new ShopItem(gunStack, price));
                        LOGGER.debug("[ShopItem] Added gun: {} - Category: {} - Price: {}", gunId, category, price);
                    }
                } catch (Exception e) {
                    // Each gun is tried on its own, so one bad id is logged and the rest are still
                    // added.
                    LOGGER.error("[ShopItem] Failed to add gun: {}", gunId, e);
                }
            }
        }
        
        // 2. 添加配件
        List<String> attachmentIds = TaczIntegration.getAllAttachmentIds();
        if (!attachmentIds.isEmpty()) {
            LOGGER.info("[ShopItem] Adding {} TACZ attachments to shop", attachmentIds.size());
            int successCount = 0;
            int failCount = 0;
            
            for (String attachmentId : attachmentIds) {
                try {
                    ItemStack attachmentStack = TaczIntegration.createAttachmentStack(attachmentId);
                    
                    if (!attachmentStack.m_41619_()) {
                        items.add(new ShopItem(attachmentStack, config.taczAttachmentPrice));
                        successCount++;
                        LOGGER.debug("[ShopItem] Added attachment: {} - Price: {}", attachmentId, config.taczAttachmentPrice);
                    } else {
                        failCount++;
                        LOGGER.warn("[ShopItem] Failed to create attachment stack (empty): {}", attachmentId);
                    }
                } catch (Exception e) {
                    failCount++;
                    LOGGER.error("[ShopItem] Failed to add attachment: {}", attachmentId, e);
                }
            }
            
            LOGGER.info("[ShopItem] Attachments added: {} success, {} failed", successCount, failCount);
        }
        
        // 3. 添加弹药
        List<String> ammoIds = TaczIntegration.getAllAmmoIds();
        if (!ammoIds.isEmpty()) {
            LOGGER.info("[ShopItem] Adding {} TACZ ammo types to shop", ammoIds.size());
            int successCount = 0;
            int failCount = 0;
            
            for (String ammoId : ammoIds) {
                try {
                    // 先获取物品的最大堆叠数量
                    ItemStack testStack = TaczIntegration.createAmmoStack(ammoId, 1);
                    if (testStack.m_41619_()) {
                        failCount++;
                        LOGGER.warn("[ShopItem] Failed to create ammo stack (empty): {}", ammoId);
                        continue;
                    }
                    
                    // The one-count stack only probes the maximum stack size, and the entry itself
                    // is a full stack; a maximum of 64 yields one entry of 64 items for
                    // taczAmmoPrice.
                    int maxStackSize = testStack.m_41741_();
                    ItemStack ammoStack = TaczIntegration.createAmmoStack(ammoId, maxStackSize);
                    
                    // This is checked again because the resized stack is created anew and may come
                    // back empty even when the probe did not.
                    if (!ammoStack.m_41619_()) {
                        items.add(new ShopItem(ammoStack, config.taczAmmoPrice));
                        successCount++;
                        LOGGER.debug("[ShopItem] Added ammo: {} - Price: {} (x{} stack)", ammoId, config.taczAmmoPrice, maxStackSize);
                    } else {
                        failCount++;
                        LOGGER.warn("[ShopItem] Failed to create ammo stack (empty after resize): {}", ammoId);
                    }
                } catch (Exception e) {
                    failCount++;
                    LOGGER.error("[ShopItem] Failed to add ammo: {}", ammoId, e);
                }
            }
            
            LOGGER.info("[ShopItem] Ammo added: {} success, {} failed", successCount, failCount);
        }
        
        // items starts empty in getTaczShopItems, so its size is the number actually added. The
        // three figures in parentheses are id counts, including failures, and need not add up to
        // it.
        int totalAdded = items.size();
        LOGGER.info("[ShopItem] Total TACZ items added to shop: {} ({} guns + {} attachments + {} ammo)", 
            totalAdded, gunIds.size(), attachmentIds.size(), ammoIds.size());
    }
    
    /**
     * 检查TACZ物品是否匹配指定分类
     */
    public boolean matchesTaczCategory(String category) {
        // category must not be null, since equals is called on it first; "all" accepts every
        // entry, TACZ or not.
        if (category.equals("all")) {
            return true;
        }
        
        // 获取物品ID
        String itemName = getName().toLowerCase();
        String gunId = getItemStack().m_41784_().m_128461_("GunId").toLowerCase();
        String ammoId = getItemStack().m_41784_().m_128461_("AmmoId").toLowerCase();
        String attachmentId = getItemStack().m_41784_().m_128461_("AttachmentId").toLowerCase();
        
        // 弹药分类
        if (category.equals("ammo")) {
            return !ammoId.isEmpty();
        }
        
        // 配件分类
        if (category.equals("attachment")) {
            return !attachmentId.isEmpty();
        }
        
        // 枪械分类 - 使用TaczGunClassifier进行分类
        if (!gunId.isEmpty()) {
            String classifiedCategory = TaczGunClassifier.classifyGun(gunId);
            return classifiedCategory.equals(category);
        }
        
        return false;
    }
}
