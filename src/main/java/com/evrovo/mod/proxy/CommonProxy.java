/*
 * Proxy for the mod's lifecycle phases; only init does work, registering a MoltenEventHandler on
 * the Forge event bus, while preInit and postInit do nothing.
 */
package com.evrovo.mod.proxy;

import com.evrovo.mod.MoltenEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {
    }

    public void init(FMLInitializationEvent event) {
        // Each call registers a new handler, so calling init twice would make every event reach
        // two handlers.
        MinecraftForge.EVENT_BUS.register(new MoltenEventHandler());
    }

    public void postInit(FMLPostInitializationEvent event) {
    }
}
