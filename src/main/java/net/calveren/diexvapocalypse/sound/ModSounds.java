/*
 * Declares the mod's zombie horde warning sound through a deferred sound-event register, which
 * adds it to the game registry once register hooks it onto the mod event bus.
 */
package net.calveren.diexvapocalypse.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom sound definitions
 */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "diexvapocalypse");

    // Zombie horde warning sound
    public static final RegistryObject<SoundEvent> ZOMBIE_HORDE_WARNING =
        SOUND_EVENTS.register("zombie_horde_warning", () -> {
            // The supplier runs when the registry fires, and its namespace and path match the
            // register's mod id and entry name.
            return SoundEvent.m_262824_(new ResourceLocation("diexvapocalypse", "zombie_horde_warning"));
        });

    /**
     * Call this during mod setup, before registry events fire.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
