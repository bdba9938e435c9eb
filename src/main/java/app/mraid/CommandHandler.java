/*
 * Receives a named MRAID command with its JSON arguments and returns a boolean result.
 */
package app.mraid;

import kotlinx.serialization.json.JsonObject;

import org.jetbrains.annotations.NotNull;

public interface CommandHandler {

  boolean processCommand(@NotNull String name, @NotNull JsonObject args);

}
