// Stand-in for Forge 47's ModelProperty: only what awakenawakennomi calls.
package net.minecraftforge.client.model.data;

public class ModelProperty<T> {
}
