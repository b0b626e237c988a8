package com.brabevia.cbasereg;

import java.io.PrintStream;

/**
 * Format - printf-style output of a single value, used to build dates
 * and hex digits.
 */
public class Format
{
	/**
	 * Prints the value to the stream as the format string describes,
	 * for example "%02d" for an int or "%02X" for a byte.
	 */
	public static void print(PrintStream s, String format, Object value)
	{
		s.print(String.format(format, value));
	}
}
