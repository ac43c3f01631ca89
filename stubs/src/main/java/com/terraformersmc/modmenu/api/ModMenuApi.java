package com.terraformersmc.modmenu.api;

/**
 * Stand-in for Mod Menu's entrypoint: where Mod Menu gets a mod's settings screen.
 */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
