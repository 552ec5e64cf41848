/*
 * Tests the shop screen, coins, kill rewards and the backpack. Each test feeds clicks, keys and
 * commands through run at fixed screen coordinates and reads back the render lines the game
 * prints. Coordinates come from the constants, cell and slotOf, all tied to the 960x540 layout.
 * Tests share one player whose inventory and coins carry over, so each sets its balance first. The
 * full-inventory test is ordered last, because the inventory stays full after it.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.item.ApocalypseBackpackItem;
import net.calveren.diexvapocalypse.item.BackpackContainer;
import net.calveren.diexvapocalypse.network.ModNetwork;
import net.calveren.diexvapocalypse.network.SellItemPacket;
import net.minecraft.client.main.GameConsole;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** The shop (ShopScreen at 960x540: grid cell (c, r) at 200 + 90c, 75 + 22r), coins and the backpack. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShopTest extends GameTest {
    /**
     * These are the click commands for the Buyable and Sellable filters, quantity plus and minus,
     * the sell-side plus, and the button that buys or sells.
     */
    static final String BUY_FILTER = "click 300 310", SELL_FILTER = "click 400 310", PLUS = "click 685 150",
            MINUS = "click 635 150", SELL_PLUS = "click 685 170", ACTION = "click 660 280";

    @BeforeAll
    static void start() throws Exception {
        startGame();
        // Game mode is on for the whole class.
        run("/calveren_game true", "tick");
    }

    @AfterEach
    void closeScreen() {
        // Passing null to m_91152_ closes any screen a test left open, including after a failed
        // assertion, and the two config fields are put back.
        game.minecraft.m_91152_(null);
        ApocalypseConfigManager.getConfig().shopEnabled = true;
        ApocalypseConfigManager.getConfig().customBossWhitelist = "";
    }

    static String cell(int column, int row) {
        // For example, cell(3, 0) gives "click 470 75" and cell(1, 2) gives "click 290 119".
        return "click " + (200 + 90 * column) + " " + (75 + 22 * row);
    }

    static List<String> frame(String... lines) {
        // The list is copied because List.of is immutable and "render" must be appended.
        List<String> all = new ArrayList<>(List.of(lines));
        all.add("render");
        return run(all.toArray(String[]::new));
    }

    static int count(Item item) {
        Inventory inventory = game.player.m_150109_();
        int total = 0;
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // Adds the stack size of every slot that holds the item, so several partial stacks are
            // summed.
            total += inventory.m_8020_(i).m_41720_() == item ? inventory.m_8020_(i).m_41613_() : 0;
        }
        return total;
    }

    /** Opens the shop, selects a grid cell of the Buyable list, raises the quantity and presses Buy. */
    static List<String> buy(int column, int row, int quantity) {
        List<String> lines = new ArrayList<>(List.of("/diexvshop", cell(column, row)));
        // The quantity starts at 1, so PLUS is clicked quantity − 1 times: buy(0, 0, 3) adds two.
        for (int i = 1; i < quantity; i++) {
            lines.add(PLUS);
        }
        lines.add(ACTION);
        return run(lines.toArray(String[]::new));
    }

    @Test
    void shopCommandOpensTheShopGridOrRefusesWhenDisabled() {
        run("/diexvcoins set Player 70");
        List<String> output = frame("/diexvshop");
        assertTrue(printed(output, "[screen] ShopScreen"), output.toString());
        assertTrue(printed(output, "item minecraft:golden_apple x1 at 188,73"));
        // The grid cell shows the name cut short with an ellipsis, plus the price.
        assertTrue(printed(output, "text \"Golden A...\" at 207,75"));
        assertTrue(printed(output, "text \"50💰\" at 207,84"));
        assertTrue(printed(output, "text \"💰 70\""));
        for (String label : List.of("Search items...", "Buyable", "Sellable", "Close", "45 items")) {
            assertTrue(printed(output, "\"" + label + "\""), label);
        }

        run("key escape");
        ApocalypseConfigManager.getConfig().shopEnabled = false;
        output = run("/diexvshop");
        assertTrue(printed(output, "商店系统已被禁用"), output.toString());
        // f_91080_ is null when the disabled shop opened no screen.
        assertNull(game.minecraft.f_91080_);
    }

    @Test
    void searchFiltersWheelScrollbarSelectionAndQuantity() {
        run("/diexvshop", "click 570 50");
        // Two buyable items match "golden".
        List<String> output = frame("type golden");
        assertTrue(printed(output, "\"2 items\""), output.toString());
        assertTrue(printed(output, "item minecraft:enchanted_golden_apple x1 at 278,73"));
        assertTrue(printed(frame(SELL_FILTER), "\"0 items\""));
        // Six backspaces delete the six letters of "golden", leaving the whole Sellable list.
        assertTrue(printed(frame("key backspace", "key backspace", "key backspace", "key backspace", "key backspace",
                "key backspace"), "\"16 items\""));
        assertTrue(printed(frame(BUY_FILTER), "\"45 items\""));

        // A wheel step of −1 moves the first visible cell on, and +1 brings the golden apple back.
        assertTrue(printed(frame("scroll 300 150 -1"), "item minecraft:cooked_porkchop x1 at 188,73"));
        assertTrue(printed(frame("scroll 300 150 1"), "item minecraft:golden_apple x1 at 188,73"));
        assertTrue(printed(frame("drag 540 100 540 290"), "item minecraft:diamond_chestplate x1 at 188,73"));

        // Three PLUS and one MINUS leave quantity 3, and the 1200 total means 400 coins each.
        output = frame(cell(0, 0), PLUS, PLUS, PLUS, MINUS);
        assertTrue(printed(output, "text \"Diamond Chestplate\""), output.toString());
        assertTrue(printed(output, "text \"Total price: 1200 coins\""));
        // Clicking the selected cell again clears the selection.
        output = frame(cell(0, 0));
        assertTrue(printed(output, "Click an item to view details"));
        assertFalse(printed(output, "Total price"));
    }

    @Test
    void buyingTakesCoinsGivesItemsAndShowsTheChange() {
        run("/diexvcoins set Player 1000");
        int apples = count(Items.f_42436_);
        // 3 × 50 = 150, and 1000 − 150 leaves 850.
        List<String> output = buy(0, 0, 3);
        assertTrue(printed(output, "Bought 3 x Golden Apple for 150 coins"), output.toString());
        assertEquals(apples + 3, count(Items.f_42436_));
        output = frame();
        assertTrue(printed(output, "text \"-150\""), output.toString());
        assertTrue(printed(output, "text \"💰 850\" at 125,10"));
    }

    @Test
    void buyingWithoutEnoughCoinsSendsNothing() {
        run("/diexvcoins set Player 499");
        // The item costs 500, one coin more than the balance.
        List<String> output = buy(1, 0, 1);
        assertTrue(printed(output, "[action bar] Not enough coins! Costs 500, you have 499"), output.toString());
        assertFalse(printed(output, "Bought"));
        assertEquals(0, count(Items.f_42437_));
        assertTrue(printed(frame(), "text \"💰 499\""));
    }

    @Test
    @Order(Integer.MAX_VALUE) // it fills the inventory for good
    void buyingWithAFullInventoryDropsTheItemsBesideThePlayer() {
        run("/diexvcoins set Player 100000");
        buy(3, 1, 40); // diamond swords, one in each free slot
        List<String> output = buy(2, 2, 2); // two diamond leggings: no slot is left
        assertTrue(printed(output, "Your inventory is full! The item was dropped at your feet."), output.toString());
        assertTrue(printed(output, "Bought 2 x Diamond Leggings"));
        // None of the leggings reached the inventory.
        assertEquals(0, count(Items.f_42474_));
        double x = game.player.m_20185_(), y = game.player.m_20186_(), z = game.player.m_20189_();
        // The box reaches 2 blocks around the player on each side and 3 blocks above their
        // position.
        List<ItemEntity> dropped = game.level.m_45976_(ItemEntity.class, new AABB(x - 2, y - 2, z - 2, x + 2, y + 3, z + 2));
        assertTrue(dropped.stream().anyMatch(e -> e.m_32055_().m_41720_() == Items.f_42474_ && e.m_32055_().m_41613_() == 2));
    }

    @Test
    void sellingTakesTheItemsAndPaysOrRefusesWithoutThem() {
        run("/diexvcoins set Player 300");
        buy(2, 5, 2); // two diamonds for 200
        // On the sell list, diamonds sit at cell (3, 0), and one SELL_PLUS gives quantity 2.
        List<String> output = run("/diexvshop", SELL_FILTER, cell(3, 0), SELL_PLUS, ACTION);
        assertTrue(printed(output, "Sold 2 x Diamond for 200 coins"), output.toString());
        assertEquals(0, count(Items.f_42415_));
        output = frame();
        assertTrue(printed(output, "text \"+200\""), output.toString());
        // 300 − 200 for the purchase, plus 200 from the sale, brings the balance back to 300.
        assertTrue(printed(output, "text \"💰 300\""));

        output = run(cell(0, 0), ACTION); // coal: none owned
        assertTrue(printed(output, "[action bar] You don't have this item"), output.toString());
        // The server's reply will be the first console line after this index.
        int before = GameConsole.lines().size();
        ModNetwork.INSTANCE.sendToServer(new SellItemPacket(30, 1, true)); // coal, as a client that counted wrong sends
        // The server refuses the sale itself, without relying on the screen's own check.
        assertTrue(GameConsole.lines().get(before).equals("You don't have this item to sell!"));
    }

    @Test
    void coinsCommandSetsAndAddsAndChecksItsArguments() {
        // Bob joins with 0 coins. The last two commands probe the lower bounds of set and add.
        List<String> output = run("/diexvcoins set Player 40", "/diexvcoins add Player 2", "join Bob",
                "/diexvcoins add Bob 5", "/diexvcoins set Player -1", "/diexvcoins add Player 0");
        assertTrue(printed(output, "Set Player's coins to 40 (was "), output.toString());
        assertTrue(printed(output, "Gave Player 2 coins (40 → 42)"));
        // Giving coins to oneself prints no "You received" line, unlike Bob's add.
        assertFalse(printed(output, "You received 2 coins"));
        assertTrue(printed(output, "Gave Bob 5 coins (0 → 5)"));
        assertTrue(printed(output, "[Bob] You received 5 coins (0 → 5)"));
        // set accepts 0 and up, while add needs at least 1.
        assertTrue(printed(output, "Integer must not be less than 0, found -1"));
        assertTrue(printed(output, "Integer must not be less than 1, found 0"));
        assertTrue(printed(frame(), "text \"💰 42\""));

        ApocalypseConfigManager.getConfig().shopEnabled = false;
        output = run("/diexvcoins set Player 7");
        // With the shop disabled, the coin command is refused as well.
        assertTrue(printed(output, "The shop system is disabled!"), output.toString());
        assertFalse(printed(output, "Set Player's coins to 7"));
    }

    @Test
    void killsPayNormalOrBossCoinsAndTheWhitelistReadsRegistryIds() {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        run("/diexvcoins set Player 0");
        // frame renders after the kill, so the +coins text is drawn.
        List<String> output = frame("spawn minecraft:zombie", "kill minecraft:zombie");
        assertTrue(printed(output, "text \"+" + config.coinPerNormalKill + "\""), output.toString());
        // Kills with the wolf and arrow sources still count, so the expected total is 3 normal
        // kills plus the dragon and wither boss kills.
        run("spawn minecraft:zombie", "kill minecraft:zombie wolf", "spawn minecraft:zombie", "kill minecraft:zombie arrow",
                "spawn minecraft:ender_dragon", "kill minecraft:ender_dragon", "spawn minecraft:wither", "kill minecraft:wither");
        assertTrue(printed(frame(), "text \"💰 " + (3 * config.coinPerNormalKill + 2 * config.coinPerBossKill) + "\""));

        // Ids are separated by comma and space. An id from another namespace in the list does not
        // stop minecraft:husk from paying the boss amount.
        config.customBossWhitelist = "othermod:titan, minecraft:husk";
        run("/diexvcoins set Player 0", "spawn minecraft:husk", "kill minecraft:husk", "spawn minecraft:zombie",
                "kill minecraft:zombie");
        assertTrue(printed(frame(), "text \"💰 " + (config.coinPerBossKill + config.coinPerNormalKill) + "\""));
    }

    /** Where the backpack screen shows an inventory slot (hotbar 0-8 at the bottom, then rows of 9). */
    static String slotOf(Item item) {
        Inventory inventory = game.player.m_150109_();
        int i = 0;
        // Scans slots from 0 until the item is found.
        while (inventory.m_8020_(i).m_41720_() != item) {
            i++;
        }
        // Slot 3 maps to "462 365" on the hotbar row, and slot 12 maps to "462 307", the first
        // main row.
        return i < 9 ? (408 + 18 * i) + " 365" : (408 + 18 * ((i - 9) % 9)) + " " + (307 + 18 * ((i - 9) / 9));
    }

    @Test
    void backpackKeepsWhatIsPutInItAndRefusesItself() {
        run("/diexvcoins set Player 1000");
        buy(2, 1, 1); // an apple
        buy(3, 0, 2); // two breads
        ItemStack backpack = game.player.m_150109_().m_8020_(0);
        assertInstanceOf(ApocalypseBackpackItem.class, backpack.m_41720_());

        List<String> output = frame("use");
        assertTrue(printed(output, "[screen] BackpackScreen"), output.toString());
        assertTrue(printed(output, "text \"Apocalypse Backpack\""));
        assertTrue(printed(output, "text \"Inventory\""));
        BackpackContainer menu = (BackpackContainer) game.player.f_36096_;
        // The menu has 54 backpack slots followed by the player's 36.
        assertEquals(54 + 36, menu.f_38839_.size());

        // The apple is shift-clicked into the backpack. The bread is picked up and then placed at
        // 426 185, which renders at 418,177.
        output = frame("click " + slotOf(Items.f_42410_) + " shift", "click " + slotOf(Items.f_42406_), "click 426 185");
        assertTrue(printed(output, "item minecraft:apple x1 at 400,177"), output.toString());
        assertTrue(printed(output, "item minecraft:bread x2 at 418,177"));
        assertEquals(0, count(Items.f_42410_) + count(Items.f_42406_));

        output = frame("click 408 365", "click 408 365 shift"); // the open backpack: neither taken nor moved
        assertTrue(printed(output, "tooltip \"Apocalypse Backpack\""), output.toString());
        assertTrue(printed(output, "tooltip \"Right-click to open\""));
        assertTrue(printed(output, "tooltip \"Capacity: 54 slots\""));
        // Slot 0 still holds the same stack, and the menu's m_142621_ is empty, so nothing is
        // being carried.
        assertEquals(backpack, game.player.m_150109_().m_8020_(0));
        assertTrue(menu.m_142621_().m_41619_());

        run("key escape");
        // After escape, the contents are read from the BackpackInventory tag of the stack's
        // m_41783_.
        String saved = backpack.m_41783_().m_128469_("BackpackInventory").toString();
        assertTrue(saved.contains("minecraft:apple") && saved.contains("minecraft:bread"), saved);
        // Reopening must show the same two stacks in the same places.
        output = frame("use");
        assertTrue(printed(output, "item minecraft:apple x1 at 400,177"), output.toString());
        assertTrue(printed(output, "item minecraft:bread x2 at 418,177"));
    }
}
