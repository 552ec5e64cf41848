/*
 * Mixin config plugin whose only real work happens in onLoad. It sets the AWT headless property to
 * false, logs a banner and starts CalverenAgent, guarded by a static flag so the start runs once
 * per class loader. Every other hook passes through: all mixins are applied as declared and none
 * are added.
 */
package net.calveren.diexvapocalypse.mixin;

import java.util.List;
import java.util.Set;

import net.calveren.diexvapocalypse.agent.CalverenAgent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * CalverenApocalypse - Early Agent Loader Plugin
 *
 * This Mixin Plugin starts the CalverenAgent once, when the Mixin system
 * calls its onLoad() method.
 */
public class EarlyAgentLoaderPlugin implements IMixinConfigPlugin {

    private static final Logger LOGGER = LogManager.getLogger("CalverenApocalypse/EarlyAgentLoader");
    /**
     * Set only after start() returns normally, so a thrown exception leaves it false and a later
     * onLoad call on this plugin would try again.
     */
    private static boolean agentLoaded = false;

    @Override
    public void onLoad(String mixinPackage) {
        if (!agentLoaded) {
            try {
                // Allow AWT windows (not headless)
                System.setProperty("java.awt.headless", "false");

                LOGGER.info("========================================");
                LOGGER.info("[EarlyAgentLoader] Mixin plugin loaded!");
                LOGGER.info("[EarlyAgentLoader] Package: {}", mixinPackage);
                LOGGER.info("[EarlyAgentLoader] Attempting to load CalverenAgent at EARLY stage...");
                LOGGER.info("========================================");

                LOGGER.info("[EarlyAgentLoader] Log capture disabled for performance optimization");

                CalverenAgent.start();
                agentLoaded = true;

                LOGGER.info("========================================");
                LOGGER.info("[EarlyAgentLoader] Agent loading completed!");
                LOGGER.info("[EarlyAgentLoader] All logs will be output to CalverenApocalypse console");
                LOGGER.info("========================================");
            } catch (Exception e) {
                LOGGER.error("[EarlyAgentLoader] Failed to load agent during mixin initialization", e);
            }
        }
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // True for every pair, so each mixin in the config is applied to its target.
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
        // No-op
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those the config lists.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // No-op
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // No-op
    }
}
