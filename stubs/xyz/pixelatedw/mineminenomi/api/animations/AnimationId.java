// Stand-in for Mine Mine no Mi's AnimationId: the registered id of an animation and the factory making it.
package xyz.pixelatedw.mineminenomi.api.animations;

import net.minecraft.resources.ResourceLocation;

public class AnimationId<A> {

    @FunctionalInterface
    public interface IAnimationFactory<A> {
        A create(AnimationId<A> id);
    }

    private final ResourceLocation id;
    private final IAnimationFactory<A> factory;

    public AnimationId(ResourceLocation id, IAnimationFactory<A> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public String toString() {
        return "AnimationId[" + this.id + "]";
    }
}
