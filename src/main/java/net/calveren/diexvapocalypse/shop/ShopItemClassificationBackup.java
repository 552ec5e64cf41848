/*
 * Classifies gun id strings into six weapon types using hand-written lists. Each predicate tests
 * one type, using exact matches on tacz-namespaced ids or substring matches that accept any
 * namespace. getGunType asks the predicates in a fixed order and returns the first type that
 * matches, or "Other".
 */
package net.calveren.diexvapocalypse.shop;

/**
 * 商店物品分类备份工具类
 */
public class ShopItemClassificationBackup {
    
    /**
     * 判断是否为手枪
     */
    public static boolean isPistol(String gunId) {
        // equals needs the full "tacz:" id, while contains fires on the fragment anywhere, so
        // "othermod:deagle_gold" counts as a pistol but "othermod:m1911" does not. Both checks are
        // case-sensitive, and a null id throws NullPointerException.
        return gunId.equals("tacz:glock_17") ||
               gunId.contains("glock_18c") ||
               gunId.equals("tacz:m1911") ||
               gunId.equals("tacz:cz75") ||
               gunId.contains("deagle") ||
               gunId.equals("tacz:p320") ||
               gunId.equals("tacz:b93r") ||
               gunId.equals("tacz:timeless50");
    }
    
    /**
     * 判断是否为步枪
     */
    public static boolean isRifle(String gunId) {
        return gunId.equals("tacz:ak47") ||
               gunId.equals("tacz:m4a1") ||
               gunId.equals("tacz:m16a1") ||
               gunId.equals("tacz:m16a4") ||
               gunId.equals("tacz:hk_g3") ||
               gunId.equals("tacz:sks_tactical") ||
               gunId.equals("tacz:scar_h") ||
               gunId.equals("tacz:scar_l") ||
               gunId.equals("tacz:aug") ||
               gunId.contains("famas") ||
               gunId.contains("galil") ||
               gunId.equals("tacz:qbz_95") ||
               gunId.equals("tacz:qbz_191") ||
               gunId.contains("mk47") ||
               gunId.equals("tacz:hk416d") ||
               gunId.equals("tacz:g36k") ||
               gunId.equals("tacz:type_81") ||
               gunId.equals("tacz:fn_fal") ||
               gunId.equals("tacz:springfield1873");
    }
    
    /**
     * 判断是否为狙击枪
     */
    public static boolean isSniper(String gunId) {
        // Both "tacz:m107" and any id containing "barrett_m107" are snipers, and a short fragment
        // such as "r93" matches every id containing those three characters.
        return gunId.equals("tacz:ai_awp") ||
               gunId.equals("tacz:m95") ||
               gunId.contains("kar98k") ||
               gunId.equals("tacz:m24") ||
               gunId.contains("mosin_nagant") ||
               gunId.contains("sv98") ||
               gunId.contains("barrett_m107") ||
               gunId.equals("tacz:m107") ||
               gunId.equals("tacz:m700") ||
               gunId.equals("tacz:mk14") ||
               gunId.equals("tacz:spr15hb") ||
               gunId.contains("r93");
    }
    
    /**
     * 判断是否为冲锋枪
     */
    public static boolean isSmg(String gunId) {
        return gunId.equals("tacz:hk_mp5a5") ||
               gunId.equals("tacz:ump45") ||
               gunId.equals("tacz:vector45") ||
               gunId.equals("tacz:p90") ||
               gunId.equals("tacz:uzi");
    }
    
    /**
     * 判断是否为霰弹枪
     */
    public static boolean isShotgun(String gunId) {
        return gunId.equals("tacz:m870") ||
               gunId.equals("tacz:m1014") ||
               gunId.equals("tacz:spas_12") ||
               gunId.contains("saiga12") ||
               gunId.contains("s686") ||
               gunId.contains("s1897") ||
               gunId.equals("tacz:db_long") ||
               gunId.equals("tacz:db_short") ||
               gunId.equals("tacz:aa12");
    }
    
    /**
     * 判断是否为机枪
     */
    public static boolean isMachineGun(String gunId) {
        return gunId.equals("tacz:m249") ||
               gunId.equals("tacz:rpk") ||
               gunId.contains("pkp") ||
               gunId.contains("dp28") ||
               gunId.contains("minimi") ||
               gunId.equals("tacz:minigun") ||
               gunId.equals("tacz:fn_evolys") ||
               gunId.equals("tacz:rpg7") ||
               gunId.equals("tacz:m320");
    }
    
    /**
     * 获取枪械的详细类型名称
     */
    public static String getGunType(String gunId) {
        // Order decides ties: an id accepted by more than one predicate gets the earliest type
        // here, so reordering these lines can change results.
        if (isPistol(gunId)) return "Pistol";
        if (isRifle(gunId)) return "Rifle";
        if (isSniper(gunId)) return "Sniper";
        if (isSmg(gunId)) return "SMG";
        if (isShotgun(gunId)) return "Shotgun";
        if (isMachineGun(gunId)) return "MachineGun";
        // Type names here are capitalised ("Pistol", "SMG"), unlike the lowercase categories
        // ShopItem switches on, so the two sets of strings are not interchangeable without a
        // mapping.
        return "Other";
    }
}
