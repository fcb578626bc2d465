// Stand-in for Forge 47's RegisterEvent: only what awakenawakennomi calls.
package net.minecraftforge.registries;

public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {
}
