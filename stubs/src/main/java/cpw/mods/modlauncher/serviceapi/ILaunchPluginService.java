// Stand-in for ModLauncher's ILaunchPluginService: only what the mod's transformation implements.
package cpw.mods.modlauncher.serviceapi;

import java.util.EnumSet;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public interface ILaunchPluginService {
    String name();

    EnumSet<Phase> handlesClass(Type classType, boolean isEmpty);

    /**
     * ModLauncher's default passes the call on to the three-argument processClass; this stub just
     * returns false.
     */
    default boolean processClass(Phase phase, ClassNode classNode, Type classType, String reason) {
        return false;
    }

    enum Phase {
        BEFORE, AFTER
    }
}
