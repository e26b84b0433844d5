/*
 * Holds one public flag, a boxed Boolean constant set to true.
 */
package com.prilania.neweditaudio1929;

public final class ConfigFlags {
  public static final Boolean enabled = true;
}
