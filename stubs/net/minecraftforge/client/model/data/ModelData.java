// Stand-in for Forge 47's ModelData: only what awakenawakennomi calls.
package net.minecraftforge.client.model.data;

public class ModelData {
}
