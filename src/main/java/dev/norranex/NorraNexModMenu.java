/*
 * Gives Mod Menu a factory that opens the config screen with the current screen as its parent.
 */
package dev.norranex;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class NorraNexModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return NorraNexConfigScreen::new;
    }
}
