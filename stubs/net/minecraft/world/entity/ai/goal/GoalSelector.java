// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    // Goals do not run here: the Molten turns through its own tick and the handler's look control.
    public void m_25352_(int priority, Goal goal) {}
}
