package app.mraid;

import Q7.z_2;

import org.jetbrains.annotations.NotNull;

public interface CommandHandler {

  /**
   * Both arguments are declared non-null; the result reports whether the command was handled.
   */
  boolean processCommand(@NotNull String name, @NotNull z_2 args);

}
