package net.calveren.diexvapocalypse.util;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * TACZ gun classifier
 * 
 * Loads the TACZ creative tabs, scans gun IDs from them and classifies guns
 * into categories, falling back to naming rules where the tabs give no answer.
 */
public class TaczGunClassifier {

    /**
     * All state below is static and unsynchronized, so the classifier assumes calls from a single
     * thread.
     */
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // TACZ creative tabs class
    private static final String TACZ_CREATIVE_TABS_CLASS = "com.tacz.guns.init.ModCreativeTabs";
    
    // Classification cache (gun ID -> category string)
    private static final Map<String, String> classificationCache = new HashMap<>();
    
    // Initialization state
    private static boolean initialized = false;
    
    // Stored TACZ creative tabs
    private static List<CreativeModeTab> taczTabs = new ArrayList<>();
    
    // Mapping from tab names to gun categories
    private static final Map<String, String> tabNameToCategory = new HashMap<>();
    
    // Scanned gun IDs
    private static List<String> scannedGunIds = new ArrayList<>();
    /**
     * Set only after a scan that reaches the end of the tab loop; if no tabs were loaded it stays
     * false and every later getScannedGunIds() call retries the scan.
     */
    private static boolean gunIdsScanned = false;
    /**
     * Limits the retry for an empty result to one extra scan per session; it is never reset.
     */
    private static boolean rescanAttempted = false;
    
    static {
        // Tab name mappings
        tabNameToCategory.put("ammo", "ammo");           // Ammo category
        tabNameToCategory.put("attachment", "attachment"); // Attachment category
        tabNameToCategory.put("gun", "gun");              // Gun category
    }

    /**
     * Initialize classifier - Find TACZ creative tabs
     */
    public static void initialize() {
        // Initialization runs at most once; every failure path also sets initialized, so a failed
        // setup is not retried.
        if (initialized) {
            return;
        }

        // Check if TACZ is loaded
        if (!TaczIntegration.isTaczLoaded()) {
            LOGGER.warn("[TaczGunClassifier] TACZ not loaded, classifier disabled");
            // Marking as initialized with no tabs makes classifyGun() skip tab lookup and go
            // straight to naming rules.
            initialized = true;
            return;
        }

        try {
            LOGGER.info("[TaczGunClassifier] Initializing TACZ gun classifier...");
            
            // Load TACZ creative tabs class
            Class<?> creativeTabsClass = Class.forName(TACZ_CREATIVE_TABS_CLASS);
            LOGGER.info("[TaczGunClassifier] Found TACZ CreativeTabs class: {}", creativeTabsClass.getName());
            
            // List all fields for debugging
            Field[] allFields = creativeTabsClass.getDeclaredFields();
            LOGGER.info("[TaczGunClassifier] Total fields in ModCreativeTabs: {}", allFields.length);
            for (Field field : allFields) {
                LOGGER.debug("[TaczGunClassifier] Field: {} - Type: {} - Modifiers: {}", 
                    field.getName(), 
                    field.getType().getName(),
                    Modifier.toString(field.getModifiers()));
            }
            
            // Find all RegistryObject fields (more generic than looking for specific names)
            for (Field field : allFields) {
                // Matching on the type name rather than on specific field names picks up every tab
                // the class declares.
                String fieldType = field.getType().getName();
                
                // Check if it's a RegistryObject
                if (fieldType.contains("RegistryObject")) {
                    try {
                        field.setAccessible(true);
                        // A null receiver works only because the fields are static; an instance
                        // field would throw here and be caught per field.
                        Object registryObject = field.get(null);
                        
                        if (registryObject != null) {
                            // RegistryObject has a get() method
                            Method getMethod = registryObject.getClass().getMethod("get");
                            // get() throws if the tab registry has not been populated yet; that
                            // failure is confined to this field by the inner catch.
                            Object tabObject = getMethod.invoke(registryObject);
                            
                            if (tabObject instanceof CreativeModeTab tab) {
                                taczTabs.add(tab);
                                LOGGER.debug("[TaczGunClassifier] Loaded tab from RegistryObject: {} -> {}", 
                                    field.getName(), tab.m_40786_().getString());
                            }
                        }
                    } catch (Exception e) {
                        // One unreadable field does not stop the remaining tabs from loading.
                        LOGGER.warn("[TaczGunClassifier] Failed to load tab from field: {}", field.getName(), e);
                    }
                }
            }
            
            LOGGER.info("[TaczGunClassifier] Successfully loaded {} TACZ creative tabs", taczTabs.size());
            initialized = true;
            
        } catch (ClassNotFoundException e) {
            LOGGER.error("[TaczGunClassifier] TACZ ModCreativeTabs class not found! Falling back to naming rules.", e);
            initialized = true;
        } catch (Exception e) {
            LOGGER.error("[TaczGunClassifier] Failed to initialize TACZ classifier! Falling back to naming rules.", e);
            initialized = true;
        }
    }

    /**
     * Scan gun IDs from TACZ creative tabs,
     * after simulating the creative inventory open to force lazy loading
     */
    private static void scanGunIdsFromTabs() {
        // With no tabs, gunIdsScanned stays false, so this early return does not count as a
        // completed scan.
        if (taczTabs.isEmpty()) {
            LOGGER.warn("[TaczGunClassifier] No TACZ tabs loaded, skipping gun ID scan");
            return;
        }
        
        LOGGER.info("[TaczGunClassifier] Scanning gun IDs from {} TACZ creative tabs...", taczTabs.size());
        
        // Step 1: Simulate opening creative inventory
        simulateCreativeInventoryOpen();
        
        try {
            int totalGunsFound = 0;
            
            // Step 2: Scan each tab
            for (CreativeModeTab tab : taczTabs) {
                try {
                    String tabName = tab.m_40786_().getString();
                    LOGGER.debug("[TaczGunClassifier] Scanning tab: {}", tabName);
                    
                    // Get all items in this tab
                    Collection<ItemStack> items = tab.m_260957_();
                    
                    if (items == null || items.isEmpty()) {
                        LOGGER.warn("[TaczGunClassifier] Tab '{}' returned empty or null items list!", tabName);
                        continue;
                    }
                    
                    LOGGER.debug("[TaczGunClassifier] Tab '{}' has {} items", tabName, items.size());
                    
                    int gunsInThisTab = 0;
                    for (ItemStack stack : items) {
                        // Empty stacks have no item key worth checking.
                        if (stack.m_41619_()) continue;
                        
                        // Check if it's the modern kinetic gun
                        String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
                        // Every TACZ gun shares this one item; the individual gun is identified
                        // only by the "GunId" NBT string.
                        if (itemId.equals("tacz:modern_kinetic_gun")) {
                            // Get the gun ID from NBT
                            String gunId = stack.m_41783_() != null ? stack.m_41783_().m_128461_("GunId") : null;
                            
                            // The contains() check keeps IDs unique across tabs and across a
                            // rescan, at a linear cost per lookup.
                            if (gunId != null && !gunId.isEmpty() && !scannedGunIds.contains(gunId)) {
                                scannedGunIds.add(gunId);
                                gunsInThisTab++;
                                totalGunsFound++;
                                LOGGER.debug("[TaczGunClassifier] Found gun: {} in tab '{}'", gunId, tabName);
                            }
                        }
                    }
                    
                    if (gunsInThisTab > 0) {
                        LOGGER.info("[TaczGunClassifier] Tab '{}' contains {} guns", tabName, gunsInThisTab);
                    }
                    
                } catch (Exception e) {
                    LOGGER.warn("[TaczGunClassifier] Failed to scan tab: {}", tab.m_40786_().getString(), e);
                }
            }
            
            // Marked as scanned even when nothing was found, which is what allows the single retry
            // in getScannedGunIds().
            gunIdsScanned = true;
            LOGGER.info("[TaczGunClassifier] ===== Scan Complete =====");
            LOGGER.info("[TaczGunClassifier] Total scanned gun IDs: {}", scannedGunIds.size());
            
            if (scannedGunIds.isEmpty()) {
                LOGGER.error("[TaczGunClassifier] ⚠️ WARNING: No guns found! This might be because getDisplayItems() was called too early.");
                LOGGER.error("[TaczGunClassifier] ⚠️ The system will fall back to hardcoded gun ID list.");
            }
            
        } catch (Exception e) {
            LOGGER.error("[TaczGunClassifier] Failed to scan gun IDs from tabs", e);
        }
    }
    
    /**
     * Simulate opening creative inventory to force lazy loading
     * by calling getDisplayItems() on every tab
     */
    private static void simulateCreativeInventoryOpen() {
        LOGGER.info("[TaczGunClassifier] Simulating creative inventory open to trigger lazy loading...");
        
        try {
            // Get Minecraft instance
            Minecraft mc = Minecraft.m_91087_();
            // Without a client player, tab contents are likely not built yet, so the warm-up is
            // skipped, but the scan still proceeds.
            if (mc == null || mc.f_91074_ == null) {
                LOGGER.warn("[TaczGunClassifier] Minecraft instance or player is null, skipping simulation");
                return;
            }
            
            // Force all tabs to initialize by triggering their getDisplayItems()
            int initializedCount = 0;
            for (CreativeModeTab tab : taczTabs) {
                try {
                    // This call forces the tab to populate its items
                    Collection<ItemStack> items = tab.m_260957_();
                    // This pass only forces the tabs to build; the items are read again in
                    // scanGunIdsFromTabs().
                    if (items != null) {
                        initializedCount++;
                        LOGGER.debug("[TaczGunClassifier] Triggered lazy load for tab: {} ({} items)", 
                            tab.m_40786_().getString(), items.size());
                    }
                    
                    // Small delay between tabs
                    Thread.sleep(5);
                } catch (Exception e) {
                    // The per-tab catch also swallows an interrupted sleep, without restoring the
                    // interrupt flag.
                    LOGGER.debug("[TaczGunClassifier] Failed to trigger lazy load for tab", e);
                }
            }
            
            LOGGER.info("[TaczGunClassifier] Successfully triggered lazy loading for {} tabs", initializedCount);
            
            // Small delay after triggering all tabs
            Thread.sleep(50);
            
        } catch (Exception e) {
            LOGGER.warn("[TaczGunClassifier] Failed to simulate creative inventory open", e);
        }
    }

    /**
     * Get all scanned gun IDs from creative tabs
     * With one retry if the first scan finds nothing
     */
    public static List<String> getScannedGunIds() {
        // Lazy scan: if not scanned yet, scan now
        if (initialized && !gunIdsScanned) {
            LOGGER.info("[TaczGunClassifier] Lazy scanning gun IDs from tabs...");
            scanGunIdsFromTabs();
        }
        
        // Reached when initialize() has not run yet, or when no tabs were loaded.
        if (!gunIdsScanned) {
            LOGGER.warn("[TaczGunClassifier] Gun IDs not scanned yet, returning empty list");
            return new ArrayList<>();
        }
        
        // If scan returned empty and we haven't retried yet, try again
        if (scannedGunIds.isEmpty() && !rescanAttempted) {
            LOGGER.info("[TaczGunClassifier] First scan returned empty, attempting rescan...");
            rescanAttempted = true;
            scanGunIdsFromTabs();
            
            if (!scannedGunIds.isEmpty()) {
                LOGGER.info("[TaczGunClassifier] Rescan successful! Found {} guns", scannedGunIds.size());
            }
        }
        
        // A copy is returned so that callers cannot change the internal list.
        return new ArrayList<>(scannedGunIds);
    }

    /**
     * Classify a TACZ gun ID
     * 
     * Returns: "pistol", "rifle", "sniper", "smg", "shotgun", "machinegun" or "other"
     */
    public static String classifyGun(String gunId) {
        // Check cache first
        if (classificationCache.containsKey(gunId)) {
            return classificationCache.get(gunId);
        }

        // The result is always one of the naming categories, since every tab result is replaced
        // below.
        String category = null;
        
        // Try to classify by tab if initialized and tabs are available
        if (initialized && !taczTabs.isEmpty()) {
            // classifyByTab only ever returns "gun" or null, so the naming rules always decide the
            // final category.
            category = classifyByTab(gunId);
        }
        
        // If classification by tab failed or returned null, fall back to naming rules
        // This happens when:
        // 1. TACZ is not loaded
        // 2. TACZ initialization failed
        // 3. Tab classification returned "gun" (generic)
        // 4. Tab classification returned "other"
        if (category == null || category.equals("gun") || category.equals("other")) {
            category = classifyByNaming(gunId);
        }
        
        // Cache the result
        classificationCache.put(gunId, category);
        LOGGER.debug("[TaczGunClassifier] Classified {}: {}", gunId, category);
        
        return category;
    }

    /**
     * Returns "gun" if the gun ID makes a valid stack and any loaded tab
     * is named like the "Gun" tab, otherwise null
     */
    private static String classifyByTab(String gunId) {
        try {
            // Create a gun stack to make sure the gun ID is valid
            ItemStack testStack = TaczIntegration.createGunStack(gunId);
            // An ID that does not produce a valid gun stack yields null here and falls through to
            // the naming rules.
            if (testStack.m_41619_()) {
                return null;
            }

            // Look for a tab whose name contains "gun" or similar keywords
            for (CreativeModeTab tab : taczTabs) {
                try {
                    // The tab title is localized, so both English and Chinese keywords are tested.
                    String tabName = tab.m_40786_().getString().toLowerCase();
                    
                    // Check if this is the "gun" tab (English or Chinese)
                    if (!tabName.contains("ammo") && !tabName.contains("弹药") &&
                        !tabName.contains("attachment") && !tabName.contains("配件")) {
                        // If it's not ammo or attachment, it should be gun
                        if (tabName.contains("gun") || tabName.contains("枪械")) {
                            return "gun";
                        }
                    }
                } catch (Exception e) {
                    LOGGER.debug("[TaczGunClassifier] Error checking tab: {}", e.getMessage());
                }
            }

            // If we couldn't determine from tab, return null to trigger fallback
            return null;
            
        } catch (Exception e) {
            LOGGER.warn("[TaczGunClassifier] Failed to classify by tab for {}: {}", gunId, e.getMessage());
            return null;
        }
    }

    /**
     * Fallback: Classify gun by naming rules
     * Used when classification by tab gives no specific category
     */
    private static String classifyByNaming(String gunId) {
        // Matching is by substring and order matters: the first category whose keyword appears
        // wins. For example, any ID containing "m4a1" is a rifle before the sniper list is
        // checked.
        String lowerGunId = gunId.toLowerCase();

        // Pistols
        if (matchesAny(lowerGunId, "glock", "m1911", "cz75", "deagle", "p320", "b93r", "timeless50")) {
            return "pistol";
        }
        
        // Rifles
        if (matchesAny(lowerGunId, "ak47", "m4a1", "m16", "scar", "aug", "famas", "galil", "qbz", 
                       "hk416", "g36", "type_81", "fn_fal", "springfield", "hk_g3", "sks", "mk47")) {
            return "rifle";
        }
        
        // Snipers ("m24" is also in the machine gun "m249")
        if (!lowerGunId.contains("m249") && matchesAny(lowerGunId, "awp", "m95", "m107", "m700", "mk14", "spr15", "kar98", "mosin", 
                       "sv98", "barrett", "r93", "m24")) {
            return "sniper";
        }
        
        // SMGs
        if (matchesAny(lowerGunId, "mp5", "ump", "vector", "p90", "uzi")) {
            return "smg";
        }
        
        // Shotguns
        if (matchesAny(lowerGunId, "m870", "m1014", "spas", "aa12", "db_", "saiga", "s686", "s1897")) {
            return "shotgun";
        }
        
        // Machine Guns
        if (matchesAny(lowerGunId, "m249", "rpk", "minigun", "evolys", "rpg", "m320", "pkp", "dp28", "minimi")) {
            return "machinegun";
        }

        // Default to "other"
        return "other";
    }

    /**
     * Check if string contains any of the given keywords
     */
    private static boolean matchesAny(String text, String... keywords) {
        // An empty keyword would match every text; none of the lists contains one.
        for (String keyword : keywords) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clear classification cache
     */
    public static void clearCache() {
        classificationCache.clear();
        LOGGER.info("[TaczGunClassifier] Classification cache cleared");
    }

    /**
     * Get cache size
     */
    public static int getCacheSize() {
        return classificationCache.size();
    }
}
