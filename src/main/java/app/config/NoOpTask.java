package app.config;

/**
 * Does nothing. It serves as the completion action of the challenge chain and the seed chain.
 */
public final class NoOpTask implements M6.a_2 {
  public NoOpTask() {
  }

  @Override
  public final void run() {
  }
}
