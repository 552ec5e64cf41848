// Stand-in for Minecraft's WrappedGoal: a goal with its priority and whether it is running.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public int m_26012_() { // getPriority()
        return priority;
    }

    public Goal m_26015_() { // getGoal()
        return goal;
    }

    public boolean m_7620_() { // isRunning()
        return running;
    }

    /**
     * Unlike Minecraft, no already-running check.
     */
    void start() {
        running = true;
        goal.m_8056_();
    }

    void stop() {
        running = false;
        goal.m_8041_();
    }
}
