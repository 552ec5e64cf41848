package net.calveren.diexvapocalypse.shop;

/**
 * 商店物品分类备份工具类
 */
public class ShopItemClassificationBackup {
    
    /**
     * 判断是否为手枪
     */
    public static boolean isPistol(String path) {
        // equals checks need the full namespaced id, while contains checks also match variants
        // whose path holds the text.
        return path.equals("tacz:glock_17") ||
               path.contains("glock_18c") ||
               path.equals("tacz:m1911") ||
               path.equals("tacz:cz75") ||
               path.contains("deagle") ||
               path.equals("tacz:p320") ||
               path.equals("tacz:b93r") ||
               path.equals("tacz:timeless50");
    }
    
    /**
     * 判断是否为步枪
     */
    public static boolean isRifle(String path) {
        return path.equals("tacz:ak47") ||
               path.equals("tacz:m4a1") ||
               path.equals("tacz:m16a1") ||
               path.equals("tacz:m16a4") ||
               path.equals("tacz:hk_g3") ||
               path.equals("tacz:sks_tactical") ||
               path.equals("tacz:scar_h") ||
               path.equals("tacz:scar_l") ||
               path.equals("tacz:aug") ||
               path.contains("famas") ||
               path.contains("galil") ||
               path.equals("tacz:qbz_95") ||
               path.equals("tacz:qbz_191") ||
               path.contains("mk47") ||
               path.equals("tacz:hk416d") ||
               path.equals("tacz:g36k") ||
               path.equals("tacz:type_81") ||
               path.equals("tacz:fn_fal") ||
               path.equals("tacz:springfield1873");
    }
    
    /**
     * 判断是否为狙击枪
     */
    public static boolean isSniper(String path) {
        // contains("r93") matches any id that holds those characters, so its results depend on the
        // order of checks in getGunType.
        return path.equals("tacz:ai_awp") ||
               path.equals("tacz:m95") ||
               path.contains("kar98k") ||
               path.equals("tacz:m24") ||
               path.contains("mosin_nagant") ||
               path.contains("sv98") ||
               path.contains("barrett_m107") ||
               path.equals("tacz:m107") ||
               path.equals("tacz:m700") ||
               path.equals("tacz:mk14") ||
               path.equals("tacz:spr15hb") ||
               path.contains("r93");
    }
    
    /**
     * 判断是否为冲锋枪
     */
    public static boolean isSmg(String path) {
        return path.equals("tacz:hk_mp5a5") ||
               path.equals("tacz:ump45") ||
               path.equals("tacz:vector45") ||
               path.equals("tacz:p90") ||
               path.equals("tacz:uzi");
    }
    
    /**
     * 判断是否为霰弹枪
     */
    public static boolean isShotgun(String path) {
        return path.equals("tacz:m870") ||
               path.equals("tacz:m1014") ||
               path.equals("tacz:spas_12") ||
               path.contains("saiga12") ||
               path.contains("s686") ||
               path.contains("s1897") ||
               path.equals("tacz:db_long") ||
               path.equals("tacz:db_short") ||
               path.equals("tacz:aa12");
    }
    
    /**
     * 判断是否为机枪
     */
    public static boolean isMachineGun(String path) {
        // Launchers such as rpg7 and m320 are grouped here, so they are reported as MachineGun.
        return path.equals("tacz:m249") ||
               path.equals("tacz:rpk") ||
               path.contains("pkp") ||
               path.contains("dp28") ||
               path.contains("minimi") ||
               path.equals("tacz:minigun") ||
               path.equals("tacz:fn_evolys") ||
               path.equals("tacz:rpg7") ||
               path.equals("tacz:m320");
    }
    
    /**
     * 获取枪械的详细类型名称
     */
    public static String getGunType(String path) {
        // The first match wins, so an id matched by several lists gets the type checked earliest.
        if (isPistol(path)) return "Pistol";
        if (isRifle(path)) return "Rifle";
        if (isSniper(path)) return "Sniper";
        if (isSmg(path)) return "SMG";
        if (isShotgun(path)) return "Shotgun";
        if (isMachineGun(path)) return "MachineGun";
        // Ids in none of the lists, including ids without the namespace prefix for the equals
        // checks, are reported as Other.
        return "Other";
    }
}
