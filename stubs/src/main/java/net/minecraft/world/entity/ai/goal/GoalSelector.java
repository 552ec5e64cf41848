// Stand-in for Minecraft's GoalSelector: the goals by priority; each tick stops, starts and ticks them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { // addGoal()
        goals.add(new WrappedGoal(priority, goal));
        // Sorted by priority here; Minecraft keeps goals in the order added and tries them in that
        // order.
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
    }

    /** removeAllGoals(): stops and removes every goal the filter accepts. */
    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(wrapped -> {
            if (!filter.test(wrapped.m_26015_())) {
                return false;
            }
            if (wrapped.m_7620_()) {
                wrapped.stop();
            }
            lockedFlags.values().removeIf(holder -> holder == wrapped);
            return true;
        });
    }

    public Set<WrappedGoal> m_148105_() { // getAvailableGoals()
        return new LinkedHashSet<>(goals);
    }

    /**
     * tick(): running goals that cannot continue stop; then, by priority, a goal that can be used starts if each
     * of its flags is free or held by an interruptable goal of a larger priority number (which is stopped);
     * then every running goal ticks.
     */
    public void m_25373_() {
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.m_7620_() && !wrapped.m_26015_().m_8045_()) {
                wrapped.stop();
            }
        }
        lockedFlags.values().removeIf(holder -> !holder.m_7620_());
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.m_7620_() || !goals.contains(wrapped) || !flagsAvailableFor(wrapped) || !wrapped.m_26015_().m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.m_26015_().m_7684_()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder.m_7620_()) {
                    holder.stop();
                }
                lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
        }
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.m_7620_()) {
                wrapped.m_26015_().m_8037_();
            }
        }
    }

    private boolean flagsAvailableFor(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.m_26015_().m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.m_7620_()
                    && (holder.m_26012_() <= candidate.m_26012_() || !holder.m_26015_().m_6767_())) {
                return false;
            }
        }
        return true;
    }
}
