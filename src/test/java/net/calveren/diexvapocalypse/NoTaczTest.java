/*
 * Runs the game without TaCZ loaded and checks that none of the mod's TaCZ pieces appear: no
 * console line, no shop tab, no config tab. It also checks that damage from a bullet whose type
 * carries TaCZ's id is left unscaled.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.client.main.GameConsole;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

/** Issue 9 without TaCZ: no TaCZ lines, shop tab or config tab, and bullet damage is left alone. */
class NoTaczTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    @Test
    void nothingOfTaczShowsWithoutIt() {
        // GameConsole.lines() holds everything printed since the game started.
        assertFalse(printed(GameConsole.lines(), "TACZ"));
        List<String> shop = run("/diexvshop", "tick", "render", "key escape");
        // Only two screen lines may appear: the shop opening, then no screen after escape.
        assertEquals(List.of("[screen] ShopScreen", "[screen] none"), shop.stream().filter(l -> l.startsWith("[screen]")).toList());
        assertFalse(printed(shop, "TACZ Shop"), shop.toString());
        // The config screen is rendered once and checked for the integration tab's label.
        assertFalse(printed(run("config", "render", "key escape"), "TaCZ Integration"));
    }

    @Test
    void aBulletNamedLikeTaczsHitsAsHardAsItIs() {
        run("time 18000", "/calveren_level 3", "spawn minecraft:zombie");
        // Game mode is not switched on in this class, so level 3 alone does not scale the zombie.
        Zombie zombie = game.level.m_45976_(Zombie.class, new AABB(0, 0, 0, 0, 0, 0).m_82400_(100)).get(0);
        // The bullet's type is built with TaCZ's bullet id string, and its owner is set to the
        // player.
        EntityKineticBullet bullet = EntityType.of(EntityKineticBullet::new, MobCategory.MISC, "entity.tacz.bullet").m_20615_(game.level);
        bullet.m_5602_(game.player);
        bullet.hit(zombie, 8.0f);
        // The expected 12 is 20 minus the 8 passed to hit, with no multiplier applied.
        assertEquals(12.0f, zombie.m_21223_(), 0.001f);
    }
}
