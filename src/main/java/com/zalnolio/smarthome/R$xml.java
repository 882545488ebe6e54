/*
 * Resource ids of XML configs: file path lists, backup and data extraction rules, and network
 * security.
 */
package com.zalnolio.smarthome;

public final class R$xml {
  private R$xml() {
  }

  public static int asnp_file_paths = 2132082689;

  public static int backup_rules = 2132082690;

  public static int data_extraction_rules = 2132082692;

  public static int file_paths_public = 2132082693;

  public static int network_security_config = 2132082696;

  public static int pangle_file_paths = 2132082697;
}
