package net.calveren.diexvapocalypse.util;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Integration class for Timeless & Classics Zero (TACZ) mod support.
 * Dynamically scans for TACZ items and provides utilities for shop integration.
 */
public class TaczIntegration {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String TACZ_MODID = "tacz";
    private static final String GUN_ITEM_ID = "tacz:modern_kinetic_gun";
    private static final String AMMO_ITEM_ID = "tacz:ammo";
    private static final String ATTACHMENT_ITEM_ID = "tacz:attachment";

    /**
     * Null until isTaczLoaded runs the first time, then fixed at true or false.
     */
    private static Boolean taczLoaded = null;

    /**
     * Manually initialize TACZ shop items.
     */
    public static void initializeTaczShopItems() {
        // Without TACZ there is nothing to scan, so the classifier is never touched.
        if (!isTaczLoaded()) {
            return;
        }

        LOGGER.info("[TaczIntegration] Manually initializing TACZ shop items...");
        
        // Initialize the gun classifier
        TaczGunClassifier.initialize();
        
        // Get the scanned gun IDs and log them
        List<String> scannedIds = TaczGunClassifier.getScannedGunIds();
        // An empty scan is only logged here; the switch to the fixed list happens later in
        // getAllGunIds.
        if (!scannedIds.isEmpty()) {
            LOGGER.info("[TaczIntegration] Successfully initialized {} TACZ guns from creative tabs", scannedIds.size());
        } else {
            LOGGER.warn("[TaczIntegration] Failed to scan guns from tabs, will use hardcoded list as fallback");
        }
    }

    /**
     * Check if TACZ mod is loaded and available
     */
    public static boolean isTaczLoaded() {
        // The result is cached after the first call, so the mod list is read and the detection
        // message logged once; every public method checks this first and returns an empty stack or
        // list when TACZ is absent.
        if (taczLoaded == null) {
            taczLoaded = ModList.get().isLoaded(TACZ_MODID);
            if (taczLoaded) {
                LOGGER.info("[TaczIntegration] TACZ detected, enabling TACZ shop items");
            } else {
                LOGGER.info("[TaczIntegration] TACZ not detected, skipping TACZ shop items");
            }
        }
        return taczLoaded;
    }

    /**
     * Create a gun ItemStack with the specified GunId in NBT
     * @param gunId The TACZ gun ID (e.g., "tacz:ak47")
     * @return ItemStack with GunId NBT tag, or empty stack if TACZ not loaded or the ID is invalid
     */
    public static ItemStack createGunStack(String gunId) {
        if (!isTaczLoaded()) {
            // Every failure path returns the shared empty stack rather than null, so callers can
            // test with isEmpty.
            return ItemStack.f_41583_;
        }

        // All guns share one registered item; the specific gun is chosen only by the GunId tag
        // written below.
        Item gunItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(GUN_ITEM_ID));
        if (gunItem == null) {
            LOGGER.warn("[TaczIntegration] Gun item not found: {}", GUN_ITEM_ID);
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(gunItem);
        // This creates the tag if the stack has none, so the writes below always have a target.
        CompoundTag tag = stack.m_41784_();
        
        // Set the TACZ NBT tags for the gun
        tag.m_128359_("GunId", gunId);
        
        // Set a default fire mode based on gun type
        String defaultFireMode = getDefaultFireMode(gunId);
        // The fire mode string is stored as is, so it has to be one of the mode names the gun item
        // reads.
        tag.m_128359_("GunFireMode", defaultFireMode);
        
        // Set ammo count to 0 (player needs to buy ammo separately)
        tag.m_128405_("GunCurrentAmmoCount", 0);
        
        // No bullet chambered
        tag.m_128379_("HasBulletInBarrel", false);
        
        // The same tag object is set back on the stack so that the NBT is attached before the
        // display name is read below.
        stack.m_41751_(tag);
        
        // Verify the item was created correctly
        String displayName = stack.m_41786_().getString();
        // A stack whose id matches nothing in the loaded packs falls back to an "Unknown" name or
        // the raw translation key; either one, or an air item, means the id is rejected and the
        // caller gets an empty stack instead of a broken gun.
        if (displayName.contains("Unknown") || displayName.equals("item.tacz.modern_kinetic_gun") || stack.m_41720_() == Items.f_41852_) {
            LOGGER.warn("[TaczIntegration] ✗ Invalid gun ID: {} (display name: {})", gunId, displayName);
            return ItemStack.f_41583_;
        }

        LOGGER.info("[TaczIntegration] ✓ Created gun stack - GunId: {}, FireMode: {}, name: {}", gunId, defaultFireMode, displayName);
        return stack;
    }

    /**
     * Get the default fire mode for a gun based on its ID
     */
    private static String getDefaultFireMode(String gunId) {
        // Matching is case-insensitive and by substring, so "tacz:glock_18" gives AUTO while
        // "tacz:glock_17" gives SEMI; any id that holds one of these names, even with a prefix or
        // suffix, matches the same way.
        String lowerGunId = gunId.toLowerCase();
        
        // Automatic weapons
        if (lowerGunId.contains("glock_18") || lowerGunId.contains("uzi") || lowerGunId.contains("p90") ||
            lowerGunId.contains("vector45") || lowerGunId.contains("hk_mp5a5") || lowerGunId.contains("ump45") ||
            lowerGunId.contains("m249") || lowerGunId.contains("rpk") || lowerGunId.contains("minigun") ||
            lowerGunId.contains("fn_evolys") || lowerGunId.contains("aa12")) {
            // Only these listed names fire automatically; any gun not covered here or below starts
            // in SEMI.
            return "AUTO";
        }
        
        // Burst fire weapons
        if (lowerGunId.contains("b93r")) {
            return "BURST";
        }
        
        // Default to SEMI for all other weapons
        return "SEMI";
    }

    /**
     * Create an ammo ItemStack with the specified AmmoId in NBT
     * @param ammoId The TACZ ammo ID (e.g., "tacz:556x45")
     * @param count The stack size
     * @return ItemStack with AmmoId NBT tag, or empty stack if TACZ not loaded or the ID is invalid
     */
    public static ItemStack createAmmoStack(String ammoId, int count) {
        if (!isTaczLoaded()) {
            return ItemStack.f_41583_;
        }

        // All ammo types share one item; the AmmoId tag selects the type.
        Item ammoItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(AMMO_ITEM_ID));
        if (ammoItem == null) {
            LOGGER.warn("[TaczIntegration] Ammo item not found: {}", AMMO_ITEM_ID);
            return ItemStack.f_41583_;
        }

        // The count is passed through without any range check; the item's own stack limit is not
        // applied here.
        ItemStack stack = new ItemStack(ammoItem, count);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("AmmoId", ammoId);
        stack.m_41751_(tag);
        
        // Verify the item was created correctly
        String displayName = stack.m_41786_().getString();
        // Same check as for guns: an "Unknown" name, the bare key "item.tacz.ammo" or an air item
        // means the AmmoId did not resolve, so an empty stack is returned.
        if (displayName.contains("Unknown") || displayName.equals("item.tacz.ammo") || stack.m_41720_() == Items.f_41852_) {
            LOGGER.warn("[TaczIntegration] ✗ Invalid ammo ID: {} (display name: {})", ammoId, displayName);
            return ItemStack.f_41583_;
        }

        LOGGER.info("[TaczIntegration] ✓ Created ammo stack - AmmoId: {}, count: {}, name: {}", ammoId, count, displayName);
        return stack;
    }

    /**
     * Create an attachment ItemStack with the specified AttachmentId in NBT
     * @param attachmentId The TACZ attachment ID (e.g., "tacz:muzzle_silencer_ursus")
     * @return ItemStack with AttachmentId NBT tag, or empty stack if TACZ not loaded or the ID is invalid
     */
    public static ItemStack createAttachmentStack(String attachmentId) {
        if (!isTaczLoaded()) {
            return ItemStack.f_41583_;
        }

        // All attachments share one item; the AttachmentId tag selects which one.
        Item attachmentItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ATTACHMENT_ITEM_ID));
        if (attachmentItem == null) {
            LOGGER.warn("[TaczIntegration] Attachment item not found: {}", ATTACHMENT_ITEM_ID);
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(attachmentItem);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("AttachmentId", attachmentId);
        stack.m_41751_(tag);
        
        // Verify the item was created correctly
        String displayName = stack.m_41786_().getString();
        // Same check as for guns and ammo, against the bare key "item.tacz.attachment".
        if (displayName.contains("Unknown") || displayName.equals("item.tacz.attachment") || stack.m_41720_() == Items.f_41852_) {
            LOGGER.warn("[TaczIntegration] ✗ Invalid attachment ID: {} (display name: {})", attachmentId, displayName);
            return ItemStack.f_41583_;
        }

        LOGGER.info("[TaczIntegration] ✓ Created attachment stack - AttachmentId: {}, name: {}", attachmentId, displayName);
        return stack;
    }

    /**
     * Get all available gun IDs from TACZ mod using dynamic classification
     * Uses TaczGunClassifier to scan gun items
     * @return List of gun IDs (e.g., ["tacz:ak47", "tacz:m4a1"])
     */
    public static List<String> getAllGunIds() {
        // Always a new mutable list, so callers may change it without affecting the classifier's
        // scanned ids.
        List<String> gunIds = new ArrayList<>();
        
        if (!isTaczLoaded()) {
            return gunIds;
        }

        // Try to get scanned gun IDs from TaczGunClassifier (uses creative tabs)
        try {
            // The classifier is initialized again on each call; an exception from it is caught and
            // leads to the fixed list rather than failing the shop.
            TaczGunClassifier.initialize();
            List<String> scannedIds = TaczGunClassifier.getScannedGunIds();
            // An empty scan result is treated like a failure and also falls through to the fixed
            // list.
            if (!scannedIds.isEmpty()) {
                LOGGER.info("[TaczIntegration] Using {} dynamically scanned gun IDs from creative tabs", scannedIds.size());
                gunIds.addAll(scannedIds);
                return gunIds;
            }
        } catch (Exception e) {
            LOGGER.warn("[TaczIntegration] Failed to get scanned gun IDs, falling back to hardcoded list", e);
        }

        // Fallback to hardcoded list if scanning fails
        LOGGER.info("[TaczIntegration] Using hardcoded gun ID list as fallback");
        // The fixed list is returned even if some of its ids are absent from the installed packs;
        // createGunStack is the place that turns those into empty stacks.
        return getAllGunIdsHardcoded();
    }

    /**
     * Fallback hardcoded list of gun IDs (used if dynamic scanning fails)
     */
    private static List<String> getAllGunIdsHardcoded() {
        List<String> gunIds = new ArrayList<>();
        
        // Checked again because this method can be reached with TACZ absent only through its own
        // call; it keeps the fixed list empty when the mod is missing.
        if (!isTaczLoaded()) {
            return gunIds;
        }

        // Glock series
        gunIds.add("tacz:glock_17");
        // glock_18 is listed here and in getDefaultFireMode; changing an id in one place needs the
        // same change in the other to keep its fire mode.
        gunIds.add("tacz:glock_18");

        // Pistols
        gunIds.add("tacz:m1911");
        gunIds.add("tacz:cz75");
        gunIds.add("tacz:deagle");
        gunIds.add("tacz:deagle_golden");
        gunIds.add("tacz:p320");
        // b93r is the only id given BURST by getDefaultFireMode.
        gunIds.add("tacz:b93r");

        // Assault Rifles
        gunIds.add("tacz:ak47");
        gunIds.add("tacz:m4a1");
        gunIds.add("tacz:m16a1");
        gunIds.add("tacz:m16a4");
        gunIds.add("tacz:hk_g3");
        gunIds.add("tacz:sks_tactical");
        gunIds.add("tacz:scar_h");
        gunIds.add("tacz:scar_l");
        gunIds.add("tacz:hk416d");
        gunIds.add("tacz:mk14");
        gunIds.add("tacz:aug");
        gunIds.add("tacz:type_81");
        gunIds.add("tacz:qbz_95");
        gunIds.add("tacz:g36k");
        gunIds.add("tacz:spr15hb");
        gunIds.add("tacz:springfield1873");
        gunIds.add("tacz:qbz_191");
        gunIds.add("tacz:fn_fal");

        // Snipers
        gunIds.add("tacz:ai_awp");
        gunIds.add("tacz:m95");
        gunIds.add("tacz:m107");
        gunIds.add("tacz:m700");

        // SMGs
        gunIds.add("tacz:hk_mp5a5");
        gunIds.add("tacz:ump45");
        gunIds.add("tacz:vector45");
        gunIds.add("tacz:p90");
        gunIds.add("tacz:uzi");

        // Shotguns
        gunIds.add("tacz:m870");
        gunIds.add("tacz:m1014");
        gunIds.add("tacz:db_long");
        gunIds.add("tacz:db_short");
        gunIds.add("tacz:aa12");
        gunIds.add("tacz:spas12");

        // Heavy Weapons
        gunIds.add("tacz:m249");
        gunIds.add("tacz:rpk");
        gunIds.add("tacz:minigun");
        gunIds.add("tacz:fn_evolys");
        gunIds.add("tacz:rpg7");
        gunIds.add("tacz:m320");

        // Special
        gunIds.add("tacz:timeless50");

        LOGGER.info("[TaczIntegration] Loaded {} gun IDs", gunIds.size());
        return gunIds;
    }

    /**
     * Get all available ammo IDs from TACZ mod
     * @return List of ammo IDs (e.g., ["tacz:556x45", "tacz:9mm"])
     */
    public static List<String> getAllAmmoIds() {
        // A new list is built on every call and is empty when TACZ is absent; the order below is
        // the order callers receive.
        List<String> ammoIds = new ArrayList<>();
        
        if (!isTaczLoaded()) {
            return ammoIds;
        }

        // These ids are fixed; any that a pack does not define are dropped later by
        // createAmmoStack returning an empty stack.
        ammoIds.add("tacz:9mm");
        ammoIds.add("tacz:45acp");
        ammoIds.add("tacz:357mag");
        ammoIds.add("tacz:50ae");
        ammoIds.add("tacz:762x25");
        ammoIds.add("tacz:556x45");
        ammoIds.add("tacz:762x39");
        ammoIds.add("tacz:7.62x54");
        ammoIds.add("tacz:308");
        ammoIds.add("tacz:30_06");
        ammoIds.add("tacz:58x42");
        ammoIds.add("tacz:68x51fury");
        ammoIds.add("tacz:46x30");
        ammoIds.add("tacz:545x39");
        ammoIds.add("tacz:338");
        ammoIds.add("tacz:50bmg");
        ammoIds.add("tacz:12g");
        ammoIds.add("tacz:rpg_rocket");
        ammoIds.add("tacz:40mm");

        LOGGER.info("[TaczIntegration] Loaded {} ammo IDs", ammoIds.size());
        return ammoIds;
    }

    /**
     * Get all available attachment IDs from TACZ mod
     * @return List of attachment IDs (e.g., ["tacz:muzzle_silencer_ursus", ...])
     */
    public static List<String> getAllAttachmentIds() {
        // A new list is built on every call and is empty when TACZ is absent.
        List<String> attachmentIds = new ArrayList<>();
        
        if (!isTaczLoaded()) {
            return attachmentIds;
        }

        // Sights
        attachmentIds.add("tacz:sight_sro_dot");
        attachmentIds.add("tacz:sight_rmr_dot");
        attachmentIds.add("tacz:sight_552");
        attachmentIds.add("tacz:sight_uh1");
        attachmentIds.add("tacz:sight_exp3");
        attachmentIds.add("tacz:sight_coyote");
        attachmentIds.add("tacz:sight_t1");
        attachmentIds.add("tacz:sight_t2");
        attachmentIds.add("tacz:sight_acro_pistol");
        attachmentIds.add("tacz:sight_acro_rifle");
        attachmentIds.add("tacz:sight_fastfire_pistol");
        attachmentIds.add("tacz:sight_fastfire_rifle");
        attachmentIds.add("tacz:sight_deltapoint_pistol");
        attachmentIds.add("tacz:sight_deltapoint_rifle");
        attachmentIds.add("tacz:sight_okp7");
        attachmentIds.add("tacz:sight_srs_02");
        attachmentIds.add("tacz:sight_pk06_pistol");
        attachmentIds.add("tacz:sight_pk06_rifle");

        // Scopes
        attachmentIds.add("tacz:scope_lpvo_1_6");
        attachmentIds.add("tacz:scope_vudu");
        attachmentIds.add("tacz:scope_elcan_4x");
        attachmentIds.add("tacz:scope_acog_ta31");
        attachmentIds.add("tacz:scope_hamr");
        attachmentIds.add("tacz:scope_standard_8x");
        attachmentIds.add("tacz:scope_contender");
        attachmentIds.add("tacz:scope_retro_2x");
        attachmentIds.add("tacz:scope_aug_default");
        attachmentIds.add("tacz:scope_mk5hd");
        attachmentIds.add("tacz:scope_1873_6x");
        attachmentIds.add("tacz:scope_qmk152");

        // Muzzle attachments
        attachmentIds.add("tacz:muzzle_brake_cyclone_d2");
        attachmentIds.add("tacz:muzzle_brake_pioneer");
        attachmentIds.add("tacz:muzzle_brake_cthulhu");
        attachmentIds.add("tacz:muzzle_brake_trex");
        attachmentIds.add("tacz:muzzle_brake_timeless50");
        attachmentIds.add("tacz:muzzle_compensator_trident");
        attachmentIds.add("tacz:muzzle_silencer_ursus");
        attachmentIds.add("tacz:muzzle_silencer_phantom_s1");
        attachmentIds.add("tacz:muzzle_silencer_knight_qd");
        attachmentIds.add("tacz:muzzle_silencer_mirage");
        attachmentIds.add("tacz:muzzle_silencer_ptilopsis");
        attachmentIds.add("tacz:muzzle_silencer_vulture");

        // Shotgun muzzles
        attachmentIds.add("tacz:muzzle_brake_mastiff_sg");
        attachmentIds.add("tacz:muzzle_choke_sg");
        attachmentIds.add("tacz:muzzle_silencer_sg");
        attachmentIds.add("tacz:muzzle_duckbill_sg");

        // Grips
        attachmentIds.add("tacz:grip_magpul_afg_2");
        attachmentIds.add("tacz:grip_vertical_talon");
        attachmentIds.add("tacz:grip_vertical_military");
        attachmentIds.add("tacz:grip_vertical_ranger");
        attachmentIds.add("tacz:grip_osovets_black");
        attachmentIds.add("tacz:grip_rk0");
        attachmentIds.add("tacz:grip_rk6");
        attachmentIds.add("tacz:grip_rk1_b25u");
        attachmentIds.add("tacz:grip_cobra");
        attachmentIds.add("tacz:grip_td");
        attachmentIds.add("tacz:grip_se_5");
        attachmentIds.add("tacz:grip_cqr");

        // Stocks
        attachmentIds.add("tacz:stock_sba3");
        attachmentIds.add("tacz:stock_carbon_bone_c5");
        attachmentIds.add("tacz:stock_tactical_ar");
        attachmentIds.add("tacz:stock_militech_b5");
        attachmentIds.add("tacz:stock_hk_slim_line");
        attachmentIds.add("tacz:stock_ak12");
        attachmentIds.add("tacz:stock_moe");
        attachmentIds.add("tacz:stock_ripstock");
        attachmentIds.add("tacz:stock_m4ss");
        attachmentIds.add("tacz:oem_stock_heavy");
        attachmentIds.add("tacz:oem_stock_light");
        attachmentIds.add("tacz:oem_stock_tactical");
        attachmentIds.add("tacz:stock_heavy_spas_12");
        attachmentIds.add("tacz:stock_tactical_spas_12");

        // Extended magazines
        attachmentIds.add("tacz:extended_mag_1");
        attachmentIds.add("tacz:extended_mag_2");
        attachmentIds.add("tacz:extended_mag_3");
        attachmentIds.add("tacz:light_extended_mag_1");
        attachmentIds.add("tacz:light_extended_mag_2");
        attachmentIds.add("tacz:light_extended_mag_3");
        attachmentIds.add("tacz:sniper_extended_mag_1");
        attachmentIds.add("tacz:sniper_extended_mag_2");
        attachmentIds.add("tacz:sniper_extended_mag_3");
        attachmentIds.add("tacz:shotgun_extended_mag_1");
        attachmentIds.add("tacz:shotgun_extended_mag_2");
        attachmentIds.add("tacz:shotgun_extended_mag_3");

        // Lasers
        attachmentIds.add("tacz:laser_compact");
        attachmentIds.add("tacz:laser_lopro");
        attachmentIds.add("tacz:laser_nightstick");

        // Ammo mods
        attachmentIds.add("tacz:ammo_mod_fmj");
        attachmentIds.add("tacz:ammo_mod_he");
        attachmentIds.add("tacz:ammo_mod_hp");
        attachmentIds.add("tacz:ammo_mod_i");
        attachmentIds.add("tacz:ammo_mod_slug");

        // Bayonets
        attachmentIds.add("tacz:bayonet_6h3");
        attachmentIds.add("tacz:bayonet_m9");

        LOGGER.info("[TaczIntegration] Loaded {} attachment IDs", attachmentIds.size());
        return attachmentIds;
    }
}
