/*
 * Starts a game with the tacz mod option and checks the TaCZ integration: its join messages, the
 * shop screen driven by clicks at fixed coordinates, gun listings by category, purchases written
 * into item NBT, selling, bullet damage scaled by danger level and the config screen tab. Only the
 * shop test is ordered, because the first shop opening passes through other screens; the other
 * tests open the shop directly and close it with escape. held finds bought items in the console
 * player's inventory by registry path and NBT id, and fails the test when none match.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.calveren.diexvapocalypse.network.ModNetwork;
import net.calveren.diexvapocalypse.network.SellItemPacket;
import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.calveren.diexvapocalypse.shop.ShopItem;
import net.calveren.diexvapocalypse.shop.ShopScreen;
import net.calveren.diexvapocalypse.util.TaczIntegration;
import net.minecraft.client.main.GameConsole;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/** Issue 9: the shop, gun damage, the config tab and the join lines with the stand-in TaCZ (--mods tacz). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TaczTest extends GameTest {
    // ShopScreen's layout at 960x540: shop type buttons, the category strip, the first item, the Buy button.
    private static final String TACZ_TAB = "click 700 30";
    private static final String REGULAR_TAB = "click 600 30";
    /**
     * Category buttons sit along y 50 in the strip, and item rows start at y 80, so the ninth row
     * lies 45 pixels below the first.
     */
    private static final String ALL = "click 200 50";
    private static final String PISTOLS = "click 270 50";
    private static final String SNIPERS = "click 400 50";
    private static final String FIRST_ITEM = "click 220 80";
    private static final String NINTH_ITEM = "click 220 125";
    private static final String BUY = "click 665 280";

    @BeforeAll
    static void start() throws Exception {
        // The tacz option makes the TaCZ integration active for every test in this class.
        startGame("--mods", "tacz");
    }

    /** The first inventory stack of a TaCZ item (by path) whose NBT holds that id under the key. */
    private static ItemStack held(String path, String key, String id) {
        // Matches the registry key "tacz:" + path, then the NBT string under key; orElseThrow
        // fails the test when no stack matches.
        return game.player.m_150109_().f_35974_.stream()
                .filter(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString().equals("tacz:" + path))
                .filter(stack -> stack.m_41783_().m_128461_(key).equals(id)).findFirst().orElseThrow();
    }

    @Test
    void joiningSendsTheTaczLines() {
        // Reads every console line printed since the start, so the join messages are found
        // wherever they appeared.
        List<String> all = GameConsole.lines();
        assertTrue(printed(all, "TACZ detected! Guns are available in the shop."), all.toString());
        assertTrue(printed(all, "No extra gun packs detected."));
        assertTrue(printed(all, "switch to the TACZ tab to buy guns"));
    }

    @Test
    @Order(1) // the first opening shows the creative inventory; later ones open the shop at once
    void theShopOpensThroughTheCreativeInventoryAndSellsGunsByCategory() throws Exception {
        List<String> shown = new ArrayList<>(run("/diexvcoins set Player 5000", "/diexvshop"));
        // Ticks and sleeps 50 ms up to 100 times (about 5 seconds) until a ShopScreen is open,
        // keeping every line printed meanwhile.
        for (int i = 0; i < 100 && !(game.minecraft.f_91080_ instanceof ShopScreen); i++) {
            shown.addAll(run("tick"));
            Thread.sleep(50);
        }
        assertEquals(List.of("[screen] ShopInitScreen", "[screen] CreativeModeInventoryScreen", "[screen] none", "[screen] ShopScreen"),
                shown.stream().filter(line -> line.startsWith("[screen]")).toList());

        // The pistol category must show the Glock at 500 coins, but no rifle and no ammo.
        List<String> pistols = run(TACZ_TAB, PISTOLS, "render");
        assertTrue(printed(pistols, "text \"Glock 17\""), pistols.toString());
        assertTrue(printed(pistols, "text \"500💰\""));
        assertFalse(printed(pistols, "FAMAS"));
        assertFalse(printed(pistols, "9mm"));
        run(FIRST_ITEM, BUY, "tick");
        // Buying the Glock gives a gun whose NBT holds GunFireMode SEMI.
        assertEquals("SEMI", held("modern_kinetic_gun", "GunId", "tacz:glock_17").m_41783_().m_128461_("GunFireMode"));

        List<String> all = run(ALL, "render");
        assertTrue(printed(all, "text \"FAMAS\""), all.toString());
        // The ALL category also lists ammo; the ninth row buys 9mm ammo as one stack of 64.
        assertTrue(printed(all, "item tacz:ammo x64"));
        run(NINTH_ITEM, BUY, "tick");
        assertEquals(64, held("ammo", "AmmoId", "tacz:9mm").m_41613_());

        List<String> regular = run(REGULAR_TAB, "render");
        assertTrue(printed(regular, "item minecraft:golden_apple"), regular.toString());
        assertFalse(printed(regular, "Glock 17"));
        List<String> again = run("key escape", "/diexvshop", "tick");
        // A second opening goes straight to the ShopScreen.
        assertEquals(List.of("[screen] none", "[screen] ShopScreen"), again.stream().filter(l -> l.startsWith("[screen]")).toList());
        run("key escape");
    }

    @Test
    void theM249IsAMachineGunNotASniper() {
        List<String> snipers = run("/diexvshop", "tick", TACZ_TAB, SNIPERS, "render", "key escape");
        assertTrue(printed(snipers, "text \"AWP\""), snipers.toString());
        // The sniper category lists the AWP but not the M249.
        assertFalse(printed(snipers, "M249"));
    }

    @Test
    void aClickOnTheSearchBoxBesideTheCategoriesFocusesIt() {
        // The click at 600 50 hits the search box beside the categories, so the typed text filters
        // the list to the FAMAS.
        List<String> found = run("/diexvshop", "tick", TACZ_TAB, "click 600 50", "type famas", "render", "key escape");
        assertTrue(printed(found, "text \"FAMAS\""), found.toString());
    }

    @Test
    void sellingToAGunEntryTakesNoOtherGun() {
        run("/diexvcoins set Player 0");
        // Gives the player a Glock, then sells to the AWP's index in the TaCZ shop list; coins
        // must stay 0 and the Glock must still be held.
        game.player.m_150109_().m_36054_(TaczIntegration.createGunStack("tacz:glock_17"));
        List<ShopItem> items = ShopItem.getTaczShopItems();
        int awp = IntStream.range(0, items.size()).filter(i -> items.get(i).getName().equals("AWP")).findFirst().getAsInt();
        ModNetwork.INSTANCE.sendToServer(new SellItemPacket(awp, 1, false));
        assertEquals(0, PlayerShopData.getCoins(game.player));
        held("modern_kinetic_gun", "GunId", "tacz:glock_17");
    }

    @Test
    void aTaczBulletHitsHarderWithEachDangerLevel() {
        run("time 18000", "/calveren_level 3", "spawn minecraft:zombie");
        // The first zombie found within 100 blocks of the origin, the one just spawned.
        Zombie zombie = game.level.m_45976_(Zombie.class, new AABB(0, 0, 0, 0, 0, 0).m_82400_(100)).get(0);
        game.player.m_8061_(EquipmentSlot.MAINHAND, TaczIntegration.createGunStack("tacz:famas"));
        run("use");
        // The FAMAS deals 8; at level 3 with the default 10 % per level: 8 × 1.3.
        assertEquals(20.0f - 10.4f, zombie.m_21223_(), 0.001f);
        // A plain hit of 4 from the player brings the total lost to 14.4, so this hit is not
        // scaled by danger level.
        zombie.m_6469_(game.level.m_269111_().m_269075_(game.player), 4.0f);
        assertEquals(20.0f - 14.4f, zombie.m_21223_(), 0.001f);
    }

    @Test
    void theConfigScreenHasTheTaczTab() {
        List<String> shown = run("config", "render", "key escape");
        // The config screen must show a "TaCZ Integration" tab.
        assertTrue(printed(shown, "\"TaCZ Integration\""), shown.toString());
    }
}
