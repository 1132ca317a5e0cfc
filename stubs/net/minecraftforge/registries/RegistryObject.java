// Stand-in for Forge 47, not served here.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final IForgeRegistry<? super T> registry;
    private final ResourceLocation name;

    RegistryObject(IForgeRegistry<? super T> registry, ResourceLocation name) { this.registry = registry; this.name = name; }

    @SuppressWarnings("unchecked")
    public T get() {
        // The value is looked up on each call here, while Forge's object caches it once the
        // registry is filled.
        T value = (T) registry.getValue(name);
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}
