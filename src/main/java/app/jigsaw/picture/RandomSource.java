/*
 * Wraps one java.util.Random with its default seed so that several callers can share a single
 * generator.
 */
package app.jigsaw.picture;

import java.util.Random;

public final class RandomSource
{
	public final Random random = new Random();
}
