// Stand-in for Forge 47's ForgeConfigSpec: only what awakenawakennomi calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {

    public static class Builder {
    }

    public static class IntValue {
    }

    public static class BooleanValue {
    }
}
