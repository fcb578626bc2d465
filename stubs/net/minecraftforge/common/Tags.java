// Stand-in for Forge 47's Tags: only what awakenawakennomi calls.
package net.minecraftforge.common;

public class Tags {

    public static class EntityTypes {
    }
}
