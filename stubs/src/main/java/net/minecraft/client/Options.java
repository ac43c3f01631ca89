package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

/**
 * Stand-in for the game's options: the attack key and the mods' key mappings, kept in
 * options.txt in the game directory as lines of key_NAME:KEY.
 */
public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, KeyMapping.Category.MISC);
    private final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack));
    private final Path file;

    public Options(Path gameDirectory) {
        this.file = gameDirectory.resolve("options.txt");
        keyMappings.addAll(KeyMappingHelper.getRegistered());
    }

    /** Binds each mapping named in options.txt, if the file is there. */
    public void load() {
        try {
            if (!Files.exists(file)) return;
            for (String line : Files.readAllLines(file)) {
                for (KeyMapping mapping : keyMappings) {
                    String prefix = "key_" + mapping.getName() + ":";
                    if (line.startsWith(prefix)) mapping.setKey(InputConstants.getKey(line.substring(prefix.length())));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        KeyMapping.resetMapping();
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (KeyMapping mapping : keyMappings) lines.add("key_" + mapping.getName() + ":" + mapping.saveString());
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
