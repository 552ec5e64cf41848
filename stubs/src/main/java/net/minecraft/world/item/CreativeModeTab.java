// Stand-in for Minecraft's CreativeModeTab: a named tab whose display items are built when the creative inventory opens.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private static final List<CreativeModeTab> TABS = new ArrayList<>();

    private final Component displayName;
    private final Consumer<List<ItemStack>> displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    /** The generator adds the tab's stacks to the list it is given, each time the contents are built. */
    public CreativeModeTab(Component displayName, Consumer<List<ItemStack>> displayItemsGenerator) {
        this.displayName = displayName;
        this.displayItemsGenerator = displayItemsGenerator;
        synchronized (TABS) {
            TABS.add(this);
        }
    }

    public Component m_40786_() { // getDisplayName()
        return displayName;
    }

    /** getDisplayItems(): the stacks from the last build; empty until the contents were built once. */
    public Collection<ItemStack> m_260957_() {
        return Collections.unmodifiableList(displayItems);
    }

    /** buildContents(): refills the display items from the generator (the creative inventory does this on opening). */
    public void buildContents() {
        List<ItemStack> built = new ArrayList<>();
        displayItemsGenerator.accept(built);
        displayItems.clear();
        displayItems.addAll(built);
    }

    /** Every tab made so far, in creation order, for the creative inventory to build. */
    public static List<CreativeModeTab> allTabs() {
        synchronized (TABS) {
            return List.copyOf(TABS);
        }
    }
}
