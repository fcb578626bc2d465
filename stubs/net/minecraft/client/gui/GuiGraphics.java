// Stand-in for Minecraft 1.20.1's GuiGraphics: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.gui;

public class GuiGraphics {
}
