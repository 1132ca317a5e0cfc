/*
 * Builds the mod's single entity type through a deferred register, supplies that type's attributes
 * when the mod bus asks for them, and puts the gameplay handler on the Forge bus on every side but
 * the sound handler only on the client.
 */
package com.evrovo.mod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entry point: registers the Molten's entity type and attributes, the server handler on
 * the Forge bus, and the client sound handler on the client only.
 */
@Mod("evrovo")
@Mod.EventBusSubscriber(modid = "evrovo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EvroVo {
    /**
     * Entries added here stay empty until the register is attached to the mod event bus in the
     * constructor, and THE_MOLTEN.get() fails before that.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "evrovo");

    /**
     * The supplier runs only when Forge fills the entity registry, so the type is built then,
     * under the id evrovo:the_molten.
     */
    public static final RegistryObject<EntityType<MoltenEntity>> THE_MOLTEN = ENTITY_TYPES.register("the_molten",
        () -> EntityType.Builder.m_20704_(MoltenEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("the_molten"));

    public EvroVo() {
        ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        MinecraftForge.EVENT_BUS.register(new MoltenEventHandler());
        // Checking the dist means a dedicated server never constructs the client sound handler.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(new MoltenClientSoundHandler());
        }
    }

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // Keyed by the registered type, so this relies on the registry having been filled first.
        // Without this entry, creating a Molten fails in its living-entity constructor.
        event.put(THE_MOLTEN.get(), Monster.m_33035_().m_22265_());
    }
}
